/*
 * Runs a login screen that always ends with a result: RESULT_OK with a token extra, or
 * RESULT_CANCELED with a msg extra. onCreate gets the view model and attaches its observers, and
 * only then builds the manager with that same view model. Errors, cancellation and token results
 * each finish the activity. An unauthenticated signal triggers the launch stream instead. A new
 * intent goes to the manager, and a retry flag builds a fresh manager.
 */
package jp.co.valvilio.orion.alternateLogin.idsdk

import android.content.Intent
import android.os.Bundle
import android.view.Window
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.AndroidEntryPoint
import jp.co.valvilio.orion.R
import kotlinx.coroutines.cancel

@AndroidEntryPoint
class LoginActivityIDSdk : Hilt_LoginActivityIDSdk(){
    lateinit var mIdSdkViewModel: IDSDKViewModel
    lateinit var mIdSDKManager: IDSDKManager

    private fun setResultFailed(msg: String) {
        val intent = Intent()
        intent.putExtra("msg", msg)
        setResult(RESULT_CANCELED, intent)
        finish()
    }

    private fun setResultOk(token: String) {
        val intent = Intent()
        intent.putExtra("token", token)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Reassigns mIdSDKManager, so after a retry onDestroy cancels only the newest manager.
     */
    fun initManager() {
        mIdSDKManager = IDSDKManager(
            activity = this,
            lifecycleOwner = this,
            idSdkViewModel = mIdSdkViewModel,
            type = IDSDKManager.Type.LOGIN
        )
        mIdSDKManager.subscribe()
        mIdSDKManager.init()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        setResultFailed("Cancelled")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        setContentView(R.layout.activity_login_id_sdk)

        // The provider is scoped to this activity, so the manager sees the very instance observed
        // below.
        mIdSdkViewModel = ViewModelProvider(this)[IDSDKViewModel::class.java]

        // Only the first delivery of each Event ends the activity; for example, NETWORK becomes
        // the msg extra.
        mIdSdkViewModel.onError.observe(this) {
            it.getContentIfNotHandled()?.let { type ->
                setResultFailed(type.name)
            }
        }
        // Does not finish; it requests the launch through stateLaunchRIdLogin instead.
        mIdSdkViewModel.userNotAuthenticated.observe(this) {
            if (it.getContentIfNotHandled() == true) {
                mIdSdkViewModel.stateLaunchRIdLogin.value = null
            }
        }
        // The payload is ignored, so any emission cancels.
        mIdSdkViewModel.onUserCancelledError.observe(this) {
            setResultFailed("Cancelled")
        }
        // A SUCCESS with null data does nothing, and an empty token fails with the error text,
        // which the template renders as null when error is null.
        mIdSdkViewModel.stateNewToken.observe(this) {
            if (it.status == StateData.DataStatus.ERROR) {
                setResultFailed("${it.error?.message}")
            }else if (it.status == StateData.DataStatus.SUCCESS) {
                it.data?.let { token ->
                    if (token.isNotEmpty()) {
                        setResultOk(token)
                    }else {
                        setResultFailed("${it.error?.message}")
                    }
                }
            }
        }
        initManager()
    }

    override fun onDestroy() {
        super.onDestroy()
        this.mIdSDKManager.cancel()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        mIdSDKManager.onNewIntent(intent)
        // A null intent or a missing extra both count as no retry.
        val isRetry = intent?.getBooleanExtra("retry", false) ?: false
        if (isRetry) {
            initManager()
        }
    }

}
