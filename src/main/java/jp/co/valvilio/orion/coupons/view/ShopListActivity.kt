package jp.co.valvilio.orion.coupons.view

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.valvilio.orion.coupons.adapter.ShopListAdapter
import jp.co.valvilio.orion.databinding.ActivityShopListBinding
import jp.co.valvilio.orion.local.dao.CouponsDao
import jp.co.valvilio.orion.model.ShopListEntity
import jp.co.valvilio.orion.model.Success
import jp.co.valvilio.orion.tickets.checkin.view.TicketCheckInActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class ShopListActivity : Hilt_ShopListActivity(), ShopListAdapter.onClickListener {

    private lateinit var binding: ActivityShopListBinding
    private val shopListAdapter: ShopListAdapter = ShopListAdapter()
    lateinit var performanceCode: String
    lateinit var performanceData: String
    lateinit var ticketsData: String

    @Inject
    lateinit var couponsDao: CouponsDao

    companion object {
        const val INITIAL_ZERO = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        /*required to inflate or set view*/
        super.onCreate(savedInstanceState)
        binding = ActivityShopListBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // Each of these three extras is required; a missing one throws here, before any view work
        // is done.
        performanceCode = intent.getStringExtra("performance_code")!!
        performanceData = intent.getStringExtra("performance_data")!!
        ticketsData = intent.getStringExtra("tickets_data")!!
        // This scope is not tied to the activity lifecycle, so the load keeps running after the
        // activity finishes. It runs on the main thread, which alone may touch the views.
        CoroutineScope(Dispatchers.Main).launch {
            with(this@ShopListActivity) {
                withContext(Dispatchers.IO) {
                    // The database read runs on IO; a performance with no stored list gives null,
                    // and then nothing is shown.
                    val db = couponsDao.getById(performanceCode)?.toShopListDataEntity()
                    db?.let { Success(it) }
                }.let { result ->
                    when (result) {
                        is Success -> {
                            val shopListData = result.data

                            // The view and adapter updates below run on the main thread; null
                            // entries of the list are skipped.
                            binding.shopListTitle.text = shopListData.shopListName
                            val shopsList: List<ShopListEntity> = shopListData.shopListEntity.filterNotNull()
                            /*Show the shop list loaded from the local database*/
                            shopListAdapter.setData(shopsList, this)
                            // A full refresh is used because the whole list is replaced at once.
                            shopListAdapter.notifyDataSetChanged()
                        }
                        else -> {}
                    }
                }
            }
        }
        // The adapter is attached after the load is launched, so data may arrive before the list
        // is set up.
        binding.shopListRecyclerView.apply {
            /*Here the views are assigned*/
            layoutManager = LinearLayoutManager(context)
            adapter = shopListAdapter
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }
        binding.shopListCloseIV.setOnClickListener {
            this.finish()
        }
    }

    /**
     * Forwards the same three performance extras this activity received, plus the flag and the
     * chosen shop.
     */
    override fun onItemClick(shopId: String, shopName: String?) {
        startActivity(Intent(this, TicketCheckInActivity::class.java).apply {
            putExtra("performance_code", performanceCode)
            putExtra("performance_data", performanceData)
            putExtra("tickets_data", ticketsData)
            putExtra("is_shop_list_enabled", true)
            putExtra("shop_id", shopId)
            putExtra("shop_name", shopName)
        })
    }
}
