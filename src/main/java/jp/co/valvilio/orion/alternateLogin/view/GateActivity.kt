/*
 * Shows no UI of its own. onCreate starts HomeNavigationActivity and finishes, so Back from the
 * home screen does not return here.
 */
package jp.co.valvilio.orion.alternateLogin.view

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import jp.co.valvilio.orion.home.view.HomeNavigationActivity

/**
 * Way out of the phone registration to the app's home: opens HomeNavigationActivity and closes
 * itself.
 */
class GateActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(this, HomeNavigationActivity::class.java))
        finish()
    }
}
