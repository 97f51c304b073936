/*
 * Runs the ID SDK login flow: onCreate sends a Login click event and at once starts
 * LoginActivityIDSdk with request code 101, and onActivityResult sends the returned token through
 * LoginViewModel. Observing viewState routes the outcome. A clean success stores tsCode and opens
 * either HomeNavigationActivity with review extras or RegisterPhoneNumberActivity. A success
 * carrying an error message, or an ERROR status, shows a dialog, and a non-OK SDK result goes
 * straight home. The success branches and navigateToHome finish this activity, so it does not stay
 * on the back stack.
 */
package jp.co.valvilio.orion.alternateLogin.view

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.valvilio.tech.mobile.analytics.Event
import jp.co.valvilio.orion.R
import jp.co.valvilio.orion.alternateLogin.idsdk.LoginActivityIDSdk
import jp.co.valvilio.orion.alternateLogin.presentation.LoginViewModel
import jp.co.valvilio.orion.analytics.RATAnalytics
import jp.co.valvilio.orion.base.ViewState
import jp.co.valvilio.orion.dialog.ErrorDialogFragment
import jp.co.valvilio.orion.home.view.HomeNavigationActivity
import jp.co.valvilio.orion.interaction.login.LoginParam
import jp.co.valvilio.orion.startup.StartupSharedPreferences
import jp.co.valvilio.orion.utils.AndroidUtils

class UpdatedLoginActivity : Hilt_UpdatedLoginActivity() {
    private lateinit var loginViewModel: LoginViewModel
    /**
     * Read from the launching intent in onCreate; after a clean login it chooses between home,
     * with the flag passed on, and phone-number registration.
     */
    private var loginTabOrderReview = false
    companion object {
        private const val defaultValue = 0
    }

    /**
     * Serves as the handler for each ErrorDialogFragment shown here and for a non-OK SDK result;
     * CLEAR_TOP drops activities above an existing HomeNavigationActivity, and finish removes this
     * screen.
     */
    fun navigateToHome() {
        val intent =
            Intent(this@UpdatedLoginActivity, HomeNavigationActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_updated_login)

        loginViewModel = ViewModelProvider(this)[LoginViewModel::class.java]

        // Reads the activity's launching intent; the local val intent declared below shadows that
        // property for the rest of onCreate.
        loginTabOrderReview = intent.getBooleanExtra("login_tab_order_review", false)

        val map: MutableMap<String, String> = HashMap()
        map["Button"] = "Login"
        Event("click", map).send()

        val intent = Intent(this@UpdatedLoginActivity, LoginActivityIDSdk::class.java)
        // Request code 101 is matched in onActivityResult, and results with any other code go to
        // super.
        startActivityForResult(intent, 101)
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                // An OK result without data or without a token string makes no login call and
                // shows nothing.
                if (data != null) {
                    val accessToken = data.getStringExtra("token")
                    if (accessToken != null) {
                        // Headers stay empty; the SDK token travels only in the body, under
                        // access_token.
                        val headers: MutableMap<String, String> = HashMap()
                        val body: MutableMap<String, String> = HashMap()
                        body["access_token"] = accessToken
                        val loginParam = LoginParam(headers, body)
                        loginViewModel.doLogin(loginParam)

                        // The observer is registered after doLogin starts and is bound to this
                        // activity's lifecycle; it checks three outcomes in order.
                        loginViewModel.viewState.observe(this) { resource ->
                            if (resource.status == ViewState.Status.SUCCESS
                                && resource.data?.error?.errorMessage == null
                            ) {
                                // tsCode may be null; it is saved to StartupSharedPreferences and,
                                // in the review case, also passed to home as ts_code_data.
                                val tsCodeData = resource.data?.tsCode
                                StartupSharedPreferences.getInstance()
                                    .setTsCodeData(tsCodeData, this@UpdatedLoginActivity)
                                RATAnalytics.trackLogin("", true)
                                if (loginTabOrderReview) {
                                    val intent =
                                        Intent(this@UpdatedLoginActivity, HomeNavigationActivity::class.java)
                                    intent.putExtra("login_tab_order_review", true)
                                    intent.putExtra("ts_code_data", tsCodeData)
                                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    startActivity(intent)
                                    finish()
                                } else {
                                    val intent =
                                        Intent(
                                            this@UpdatedLoginActivity,
                                            RegisterPhoneNumberActivity::class.java
                                        )
                                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    startActivity(intent)
                                    finish()
                                }
                            } else if (resource.status == ViewState.Status.SUCCESS
                                && resource.data != null
                                && resource.data?.error?.errorMessage != null
                            ) {
                                // A SUCCESS status can still carry an error object; a non-null
                                // errorMessage counts as a failed login and is tracked before a
                                // dialog is chosen.
                                RATAnalytics.trackLogin(resource.data?.error?.errorMessage, false)
                                // Error code 7102 shows the logout dialog instead of the error
                                // dialog, and return@observe ends handling of this emission there.
                                if (resource.data?.error?.errorCode == 7102) {
                                    AndroidUtils.showLogoutDialog(
                                        this@UpdatedLoginActivity,
                                        resource.data?.error?.errorMessage
                                    )
                                    return@observe
                                }
                                val message =
                                    resource.data!!.error!!.errorMessage
                                if (message != null) {
                                    val errorDialog: ErrorDialogFragment.Builder = ErrorDialogFragment.Builder(this)
                                    errorDialog.setErrorDialogResultHandler { navigateToHome() }
                                        .setMessage(message)
                                        .isCancelable()
                                        .build()
                                        .show(supportFragmentManager, "ErrorDialog")
                                }
                            } else if (resource.status == ViewState.Status.ERROR) {
                                // For an ERROR status, the errorResponse code OfflineErr selects
                                // the no-internet message and any other code selects the
                                // server-error message; both dialogs go home when they report
                                // back.
                                RATAnalytics.trackLogin(resource.errorResponse?.message, false)
                                if (resource.errorResponse?.code == "OfflineErr") {
                                    val errorDialog: ErrorDialogFragment.Builder = ErrorDialogFragment.Builder(this)
                                    errorDialog.setErrorDialogResultHandler { navigateToHome() }
                                        .setMessageResId(R.string.error_no_internet)
                                        .isCancelable()
                                        .build()
                                        .show(supportFragmentManager, "ErrorDialog")
                                } else {
                                    val errorDialog: ErrorDialogFragment.Builder = ErrorDialogFragment.Builder(this)
                                    errorDialog.setErrorDialogResultHandler { navigateToHome() }
                                        .setMessageResId(R.string.error_server)
                                        .isCancelable()
                                        .build()
                                        .show(supportFragmentManager, "ErrorDialog")
                                }
                            }
                        }
                    }
                }
            } else {
                // Any non-OK result from the SDK, such as the user backing out, skips login and
                // goes home.
                navigateToHome()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
