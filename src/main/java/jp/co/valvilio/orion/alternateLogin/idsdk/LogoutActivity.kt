package jp.co.valvilio.orion.alternateLogin.idsdk

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.AndroidEntryPoint
import jp.co.valvilio.orion.R
import kotlinx.coroutines.cancel

@AndroidEntryPoint
/**
 * This class is responsible for logout actions that use IDSDK
 */
class LogoutActivity : Hilt_LogoutActivity() {

    lateinit var mIdSdkViewModel: IDSDKViewModel

    lateinit var mIdSDKManager: IDSDKManager


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_id_sdk)

        // create id SDK view model
        mIdSdkViewModel = ViewModelProvider(this)[IDSDKViewModel::class.java]
        // Observers are attached before the manager is created and started, so an event it raises
        // during subscribe or init is not missed.
        observeLoginEvents()
        // This activity is passed both as the activity and as the lifecycle owner, and the manager
        // runs in logout mode.
        mIdSDKManager = IDSDKManager(this, this, mIdSdkViewModel,IDSDKManager.Type.LOGOUT)
        mIdSDKManager.subscribe()
        mIdSDKManager.init()
    }
    override fun onDestroy() {
        super.onDestroy()
        // Cancels the manager's pending work when the activity is destroyed, so no result is
        // delivered to a finished activity.
        mIdSDKManager.cancel()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Hands the new intent to the manager, which is how a result returned to this activity
        // reaches it.
        mIdSDKManager.onNewIntent(intent)
    }

    /**
     * this method setup the Observers
     */
    private fun observeLoginEvents() = with(mIdSdkViewModel) {

        // observable fot id sdk user not authenticated
        userNotAuthenticated.observe(this@LogoutActivity, Observer {
            // A user who is not authenticated counts as logged out, so this ends with OK as well.
            finishWithOk(this@LogoutActivity)
        })

        // observable for id sdk error event
        onError.observe(this@LogoutActivity, Observer {
            finishWithCancel(this@LogoutActivity)
        })

        // observable for id sdk user cancelled error event
        onUserCancelledError.observe(this@LogoutActivity, Observer {
            finishWithCancel(this@LogoutActivity)
        })

        // observable for id sdk logout event
        onLogOut.observe(this@LogoutActivity, Observer {
            // Only SUCCESS finishes the activity; other statuses leave it open.
            if (it.status == StateData.DataStatus.SUCCESS) {
                finishWithOk(this@LogoutActivity)
            }
        })
    }

    companion object {
        /**
         * this method used finished with ok
         */
        private fun finishWithOk(activity: LogoutActivity) {
            activity.setResultOk()
        }
        /**
         * this method used finished with Cancel
         */
        private fun finishWithCancel(activity: LogoutActivity) {
            activity.setResultCancelled()
        }
    }

    /**
     * this used to set result Ok
     */
    private fun setResultOk() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * this used to set result Cancelled
     */

    private fun setResultCancelled() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * Back is reported as a cancelled logout rather than using the default behaviour.
     */
    override fun onBackPressed() {
        setResultCancelled()
    }
}
