/*
 * Shows the screen after a resale succeeds, with the resale period from the intent shown only when
 * it is present. A ResaleSuccessClickListener handles each of the two buttons by action code 0 or
 * 1. The system back button goes to DrawerActivity rather than the previous screen, while the top
 * back icon only finishes this screen.
 */
package jp.co.valvilio.orion.resale.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import dagger.hilt.android.AndroidEntryPoint
import jp.co.valvilio.orion.DrawerActivity
import jp.co.valvilio.orion.databinding.ActivityResaleSuccessBinding
import unnamed.ResaleSuccessClickListener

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
        val resaleDate = intent?.getStringExtra("resale_start_end_date") ?: ""
        // A missing extra already became an empty string above, so either a missing or an empty
        // date hides the text view.
        if (TextUtils.isEmpty(resaleDate)) {
            binding.resaleDateTv.visibility = View.GONE
        } else {
            binding.resaleDateTv.visibility = View.VISIBLE
            binding.resaleDateTv.text = resaleDate
        }
        // finish() before startActivity so this screen leaves the back stack and back from
        // DrawerActivity never returns here; the resale button opens the drawer on the resale
        // status.
        binding.returnToMyTicket.setOnClickListener(ResaleSuccessClickListener(this, 0))
        binding.returnToResale.setOnClickListener(ResaleSuccessClickListener(this, 1))
        binding.backIv.setOnClickListener { finish() }
    }

    override fun onBackPressed() {
        val intent = Intent(this, DrawerActivity::class.java)
        finish()
        startActivity(intent)
    }
}
