/*
 * Shows a ticket resale confirmation list and submits the resale. onCreate binds the layout and
 * gets ResaleConfirmViewModel; when its display state succeeds, the activity stores the DTO and
 * builds a ResaleConfirmAdapter. The adapter calls back here for name and email edits, help and
 * policy links, cancel and the policy checkbox. Edit screens return through two result launchers,
 * which update the DTO before the list is redrawn. Checking the policy sends the DTO to the view
 * model; its submit state then either opens the success screen or turns the error code into a
 * dialog.
 */
package jp.co.valvilio.orion.resale.ui

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.android.volley.VolleyError

import java.util.Collections
import java.util.HashMap

import jp.co.valvilio.orion.EventGateApp
import jp.co.valvilio.orion.R
import jp.co.valvilio.orion.analytics.RATAnalytics
import jp.co.valvilio.orion.base.ViewState
import jp.co.valvilio.orion.common.CommonUtils
import jp.co.valvilio.orion.common.ErrorManager
import jp.co.valvilio.orion.databinding.ActivityResaleConfirmBinding
import jp.co.valvilio.orion.dialog.ErrorDialogFragment
import jp.co.valvilio.orion.interaction.resale.ResaleTicketSubmitParam
import jp.co.valvilio.orion.resale.adapter.ResaleConfirmAdapter
import jp.co.valvilio.orion.resale.dto.ResaleConfirmDTO
import jp.co.valvilio.orion.resale.viewmodel.ResaleConfirmViewModel
import jp.co.valvilio.orion.startup.StartupSharedPreferences
import jp.co.valvilio.orion.utils.AndroidUtils
import jp.co.valvilio.orion.web.WebViewActivity

import unnamed.ErrorDialogCallbackHandler
import unnamed.ResaleConfirmResultHandler

class ResaleConfirmActivity : Hilt_ResaleConfirmActivity(),
    ResaleConfirmAdapter.OnResaleItemClickListener {

    /**
     * Inflated in onCreate before any other view access; the progress bar and recycler view are
     * reached through it.
     */
    private lateinit var binding: ActivityResaleConfirmBinding
    private lateinit var viewModel: ResaleConfirmViewModel
    lateinit var adapter: ResaleConfirmAdapter
    /**
     * Assigned only when displayDataViewState reports success, and the adapter is built from it at
     * that moment. So the adapter callbacks that read it, such as the policy toggle, can only
     * arrive after it is set.
     */
    lateinit var resaleConfirmDTO: ResaleConfirmDTO

    companion object {
        const val defaultResult = 0
    }

    // The edit screens return "email_result", "lastName_result" and "firstName_result";
    // ResaleConfirmResultHandler writes them into the DTO (kind 0 the email, 1 the names).
    private val emailEditLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), ResaleConfirmResultHandler(this, 0)
    )

    private val nameEditLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), ResaleConfirmResultHandler(this, 1)
    )

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityResaleConfirmBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Scoped to this activity, so the same view model and its LiveData survive configuration
        // changes.
        viewModel = ViewModelProvider(this)[ResaleConfirmViewModel::class.java]
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.resaleRecyclerView.layoutManager = layoutManager
        binding.resaleRecyclerView.itemAnimator = DefaultItemAnimator()
        binding.backIv.setOnClickListener {
            finish()
        }

        // Each successful display state replaces the DTO and attaches a fresh adapter; states that
        // are not successful or carry null data are ignored and leave the list as it was.
        viewModel.displayDataViewState.observe(this, Observer { state: ViewState<ResaleConfirmDTO?> ->
            if (state.status == ViewState.Status.SUCCESS && state.data != null) {
                resaleConfirmDTO = state.data!!
                adapter = ResaleConfirmAdapter(resaleConfirmDTO, this@ResaleConfirmActivity)
                binding.resaleRecyclerView.adapter = adapter
            }
        })
        val intent = intent
        // Loading starts from the launching intent only after the display observer is registered.
        viewModel.initData(intent)
    }

    override fun onNameChangeClick(lastName: String, firstName: String) {
        val intent = Intent(this, ResaleEditNameActivity::class.java)
        intent.putExtra("lastName", lastName)
        intent.putExtra("firstName", firstName)
        // Launched through nameEditLauncher, so the returned last and first names are handled by
        // the name result kind.
        nameEditLauncher.launch(intent)
    }

    override fun onEmailChangeClick(email: String) {
        val intent = Intent(this, ResaleEditEmailActivity::class.java)
        intent.putExtra("email", email)
        // Launched through emailEditLauncher, so the returned address goes to the email result
        // kind.
        emailEditLauncher.launch(intent)
    }

    override fun onResaleHelpClick() {
        // The help page opens in the in-app web view only when the device reports a network;
        // otherwise the no-internet error is shown instead.
        if (AndroidUtils.isNetworkAvailable(this)) {
            val resaleHelpLink =
                "https://help.bank.example/faq/show/6690?category_id=196&site_domain=business"
            startActivity(
                WebViewActivity.newIntent(
                    "",
                    resaleHelpLink
                )
            )
        } else {
            showNoInternetError()
        }
    }

    /**
     * Wraps the no-internet string in a VolleyError so this case goes through the same
     * ErrorManager path as real request failures.
     */
    private fun showNoInternetError() {
        showErrorFromManager(
            ErrorManager(
                this,
                VolleyError(getString(R.string.error_no_internet))
            )
        )
    }

    override fun onHowToReceiveMoneyClick() {
        // Same network gate as the help link, leading to a different guide page.
        if (AndroidUtils.isNetworkAvailable(this)) {
            val howToReceiveMoneyLink =
                "https://www.bank.example/guide/transfer/mailmoney/receive.html"
            startActivity(
                WebViewActivity.newIntent(
                    "",
                    howToReceiveMoneyLink
                )
            )
        } else {
            showNoInternetError()
        }
    }

    override fun onPolicyCheckChanged(isChecked: Boolean) {
        if (isChecked) {
            // The spinner stays visible until the submit observer receives any state, success or
            // failure.
            binding.progressBar.visibility = View.VISIBLE
            // Common request headers for the submit call
            val headerParams: MutableMap<String, String> = HashMap()
            headerParams["user-agent"] = CommonUtils.getUserAgentInfo()
            headerParams["x-app-key"] =
                StartupSharedPreferences.getInstance().getXAppKey(this)
                    .replace("\\s+".toRegex(), " ")
            // The submit call sends no body parameters, only the headers.
            val params: Map<String, String> = Collections.emptyMap()
            val orionSubmitParam = ResaleTicketSubmitParam(headerParams, params)
            // Called on every checked toggle, so checking the box again sends the submit request
            // again.
            viewModel.submitResaleTicket(resaleConfirmDTO, orionSubmitParam)
            // The observer is attached only on the first checked policy toggle, so each later state
            // change reaches a single observer and earlier states are not delivered again.
            if (!viewModel.resaleSubmitViewState.hasObservers())
            viewModel.resaleSubmitViewState.observe(
                this,
                Observer { state: ViewState<Boolean?> ->
                    binding.progressBar.visibility = View.GONE
                    if (state.status == ViewState.Status.SUCCESS && state.data != null) {
                        val resaleSuccessIntent = Intent()
                        resaleSuccessIntent.putExtra(
                            "resale_start_end_date",
                            AndroidUtils.formatPerformanceDate(this,
                                resaleConfirmDTO.perfResponseModel?.resaleStartAt,
                                resaleConfirmDTO.perfResponseModel?.resaleEndAt, false, true)
                        )
                        // NEW_TASK with CLEAR_TASK empties the current task, so the success screen
                        // becomes its only activity and Back cannot return to this confirmation.
                        resaleSuccessIntent.flags =
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        resaleSuccessIntent.setClass(this, ResaleSuccessActivity::class.java)
                        startActivity(resaleSuccessIntent)
                    } else {
                        val errorInfo = state.errorResponse
                        if (errorInfo != null) {
                            val errorCode = errorInfo.code
                            val errorMessage = errorInfo.message
                            // Analytics records the server's own message, before the 1003/1004
                            // substitution below.
                            RATAnalytics.trackCustomEvent(errorMessage,
                                    "resale_ticket_failure",
                                    "resale_ticket",
                                    "resale_ticket_event")
                            var updatedMessage = errorMessage
                            // Codes 1003 and 1004 replace the server text with local name or email
                            // error strings. For example, code "1003" is not 7105, parses to 1003,
                            // matches no case below and so reaches the else branch, which shows
                            // resale_name_error in the generic dialog.
                            if (errorCode == "1003") {
                                updatedMessage = getString(R.string.resale_name_error)
                            } else if (errorCode == "1004") {
                                updatedMessage = getString(R.string.resale_email_error)
                            }
                            // Compared as a string before parsing, so 7105 shows a one-time alert
                            // and never reaches the dialog logic.
                            if ("7105" == errorCode) {
                                AndroidUtils.showAlertOnce(this@ResaleConfirmActivity,
                                    updatedMessage)
                            } else {
                                val intErrorCode = Integer.parseInt(errorCode)
                                // When the activity is not resumed, or the flag is already set,
                                // the error is dropped without any dialog. Once the flag is set,
                                // later failures open no further dialog while it stays true.
                                if (activityResumed && !dialogShowing) {
                                    dialogShowing = true
                                    val builder: ErrorDialogFragment.Builder =
                                        ErrorDialogFragment.Builder(this)
                                    // Callback kind 3 is handed to the shared dialog callback
                                    // handler together with this activity.
                                    builder.callback =
                                        ErrorDialogCallbackHandler(this@ResaleConfirmActivity, 3)
                                    // Not cancelable, so the dialog can only be closed through its
                                    // own buttons.
                                    builder.cancelable = false

                                    // 403, 404, 409, 500, 503 and 504 all show the generic server
                                    // error; 999 shows the no-internet text. For example,
                                    // errorCode "503" parses to 503 and shows error_server, not
                                    // the server's message.
                                    when (intErrorCode) {
                                        403,
                                        404,
                                        409,
                                        500 -> {
                                            builder.setMessage(R.string.error_server)
                                            builder.setTitleToEventGate()
                                            builder.build()
                                                .show(supportFragmentManager, "ErrorDialog")
                                        }

                                        999 -> {
                                            builder.setMessage(R.string.error_no_internet)
                                            builder.setTitleToEventGate()
                                            builder.build()
                                                .show(supportFragmentManager, "ErrorDialog")
                                        }

                                        // These three codes hand the possibly substituted message
                                        // to AndroidUtils helpers, and the builder prepared above
                                        // is not shown.
                                        4031 -> {
                                            AndroidUtils.showUpdateDialog(this@ResaleConfirmActivity,
                                                updatedMessage)
                                        }

                                        7102 -> {
                                            AndroidUtils.showMessageDialog(this@ResaleConfirmActivity,
                                                updatedMessage)
                                        }

                                        7114 -> {
                                            AndroidUtils.showLogoutDialog(this@ResaleConfirmActivity,
                                                updatedMessage)
                                        }

                                        503,
                                        504 -> {
                                            builder.setMessage(R.string.error_server)
                                            builder.setTitleToEventGate()
                                            builder.build()
                                                .show(supportFragmentManager, "ErrorDialog")
                                        }

                                        else -> {
                                            // Any other code shows the message text itself: the
                                            // server's message, or the local name or email string
                                            // for 1003 and 1004.
                                            builder.message = updatedMessage
                                            builder.setTitleToEventGate()
                                            builder.build()
                                                .show(supportFragmentManager, "ErrorDialog")
                                        }
                                    }
                                }
                            }
                        }
                    }
                })
        } else {
            // Unchecking the policy sends nothing and explains that the policy must be accepted.
            showErrorDialog(
                "",
                resources.getString(R.string.resale_policy_check_message)
            )
        }
    }

    /**
     * The parameter shadows the adapter field, so this redraws whichever adapter the caller
     * passes.
     */
    fun updateResaleConfirmAdapter(adapter: ResaleConfirmAdapter) {
        // The adapter shows resaleConfirmDTO itself, so the new name and email are already in its
        // data. The whole list is redrawn because the name and email rows are not tracked by
        // position here.
        adapter.notifyDataSetChanged()
    }

    override fun onCancelClick() {
        finish()
    }

    override fun onResalePolicyClick() {
        if (AndroidUtils.isNetworkAvailable(this)) {
            val resalePolicyUrl =
                EventGateApp.getInstance().environmentService.uriBuilder
            // Appends the policy path, unencoded, to the environment's base URI, so the page host
            // follows the configured environment.
            resalePolicyUrl.appendEncodedPath("info/resale_policy")
            startActivity(
                WebViewActivity.newIntent(
                    getString(R.string.resale_policy),
                    resalePolicyUrl.build().toString()
                )
            )
        } else {
            showNoInternetError()
        }
    }
}
