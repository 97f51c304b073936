package jp.co.valvilio.orion.resale.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import dagger.hilt.android.AndroidEntryPoint
import jp.co.valvilio.orion.DrawerActivity
import jp.co.valvilio.orion.databinding.ActivityResaleSuccessBinding

@AndroidEntryPoint
class ResaleSuccessActivity : Hilt_ResaleSuccessActivity() {

    lateinit var binding: ActivityResaleSuccessBinding
    companion object {
        const val REQUEST_CODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityResaleSuccessBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing intent or extra becomes an empty string, which hides the date row.
        val resaleDate = intent?.getStringExtra("resale_start_end_date") ?: ""
        if (TextUtils.isEmpty(resaleDate)) {
            binding.resaleDateTv.visibility = View.GONE
        } else {
            binding.resaleDateTv.visibility = View.VISIBLE
            binding.resaleDateTv.text = resaleDate
        }
        binding.returnToMyTicket.setOnClickListener {
            // finish() before startActivity so this screen leaves the back stack and back from
            // DrawerActivity never returns here.
            val intent = Intent(this, DrawerActivity::class.java)
            finish()
            startActivity(intent)
        }
        binding.returnToResale.setOnClickListener { finish() }
        binding.backIv.setOnClickListener { finish() }
    }

    /**
     * System back opens DrawerActivity, like returnToMyTicket, while the back arrow only finishes.
     */
    override fun onBackPressed() {
        val intent = Intent(this, DrawerActivity::class.java)
        finish()
        startActivity(intent)
    }
}
