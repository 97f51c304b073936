/*
 * Shows the tickets of one performance, chosen by the "performance_code" intent extra, and runs
 * check-in, resale, transfer and revoke actions from that list. onCreate and onNewIntent put the
 * performance code on TicketListViewModel and call loadTicketsIfNeeded. That method first syncs
 * pending tickets when the database holds any with API status 1 and the network is up, and
 * otherwise goes straight to loadTicketList. The LiveData from either load reaches onChanged,
 * which calls updateTicketViews to set up the adapter, check-in bar, resale button, tooltip and
 * coupon shop request. Flags such as isAdapterSet, isCheckedIn and shareTicketButtonTapped live in
 * the view model, so they carry across these callbacks. ErrorManager callbacks report failures,
 * and when no data is available the screen falls back to the local database.
 */
package jp.co.valvilio.orion.tickets.ticketlist.view

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import dagger.hilt.android.AndroidEntryPoint

import java.util.ArrayList
import java.util.Arrays
import java.util.Collections

import jp.co.valvilio.orion.DrawerActivity
import jp.co.valvilio.orion.R
import jp.co.valvilio.orion.analytics.RATAnalytics
import jp.co.valvilio.orion.common.CommonUtils
import jp.co.valvilio.orion.common.ErrorManager
import jp.co.valvilio.orion.coupons.presentation.CouponsViewModel
import jp.co.valvilio.orion.database.EventDatabaseHandler
import jp.co.valvilio.orion.databinding.TicketListBinding
import jp.co.valvilio.orion.interaction.coupons.CouponParam
import jp.co.valvilio.orion.performance.model.PerformanceResponseModel
import jp.co.valvilio.orion.resale.resaleselection.view.ResaleSelectActivity
import jp.co.valvilio.orion.settings.SettingsResponseModel
import jp.co.valvilio.orion.startup.StartupSharedPreferences
import jp.co.valvilio.orion.ticketreceive.UserInputActivity
import jp.co.valvilio.orion.base.ViewState
import jp.co.valvilio.orion.tickets.OrganizationsResponseModel
import jp.co.valvilio.orion.tickets.ticketdetail.MailSendResponseModel
import jp.co.valvilio.orion.tickets.ticketlist.model.TicketListResponseModel
import jp.co.valvilio.orion.tickets.ticketlist.repository.TicketListRepository
import jp.co.valvilio.orion.tickets.ticketlist.viewmodel.TicketListViewModel
import jp.co.valvilio.orion.utils.AndroidUtils

/**
 * The activity is its own LiveData observer for ticket loads, the adapter's check-in and share
 * callback, and the ErrorManager callback and listener passed into every view model load.
 */
@AndroidEntryPoint
class TicketListActivity : Hilt_TicketListActivity(),
    TicketListAdapter.CheckInButtonCallBack, TicketListAdapter.TicketShareCallback,
    ErrorManager.ErrorCallback, ErrorManager.ErrorListener, Observer<TicketListResponseModel?> {

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    /**
     * Assigned in onCreate before any load runs; every other method reads its flags and lists, so
     * it must be set before anything else touches it.
     */
    lateinit var viewModel: TicketListViewModel
    lateinit var binding: TicketListBinding
    /**
     * Null until the first updateTicketViews pass with isAdapterSet false; later passes only
     * refresh this instance unless isAdapterSet is reset.
     */
    private var adapter: TicketListAdapter? = null
    private lateinit var couponsViewModel : CouponsViewModel
    /**
     * Kept as a field so the dismiss button can close it and a later updateTicketViews pass can
     * close a tooltip that is still showing.
     */
    private var tooltipWindow: PopupWindow? = null
    @JvmField var organizationsResponse: OrganizationsResponseModel? = null

    /**
     * With noDataAvailable, the screen falls back to local data: the performance comes from
     * EventDatabaseHandler for the current isPast mode and the tickets from TicketListRepository.
     * Otherwise it hides the list and check-in bar, then either closes the screen or shows the
     * manager's error.
     */
    override fun onError(errorManager: ErrorManager, noDataAvailable: Boolean) {
        hideProgress()
        if (noDataAvailable) {
            val performanceCode = viewModel.performanceCode
            TicketListRepository()
            viewModel.performanceResponseModel = EventDatabaseHandler(this).findPerformance(performanceCode, viewModel.isPast)
            TicketListRepository()
            EventDatabaseHandler(this).findTicketListShopEnabled(performanceCode)
            // A failing local load yields null tickets instead of an exception escaping this
            // callback.
            val tickets = try {
                TicketListRepository().loadTicketList(this, performanceCode)
            } catch (e: Exception) { null }
            viewModel.tickets = tickets
            binding.ticketDetailRecyclerView.visibility = View.VISIBLE
            binding.emptyText.visibility = View.GONE
            // updateTicketViews does nothing if the database had no matching performance.
            updateTicketViews(viewModel.performanceResponseModel)
        } else {
            binding.ticketDetailRecyclerView.visibility = View.GONE
            binding.emptyText.visibility = View.VISIBLE
            binding.emptyText.text = ""
            binding.submitCheckinLayout.visibility = View.GONE
            if (viewModel.isDataNotFoundErrorOccurred) {
                finish()
            } else {
                showErrorFromManager(errorManager)
            }
        }
    }

    /**
     * isCheckedIn is set only by onActivityResult when it starts a pending-ticket sync, so a
     * failure during that sync still reloads the list and clears the flag, letting a later result
     * start a new sync.
     */
    override fun onErrorReceived(errorManager: ErrorManager) {
        hideProgress()
        showErrorFromManager(errorManager)
        if (viewModel.isCheckedIn) {
            loadTicketList()
            viewModel.setIsCheckedIn(false)
        }
    }

    /**
     * NEW_TASK with CLEAR_TASK removes this task's back stack, so DrawerActivity becomes the only
     * screen; isPast travels as the "past" extra.
     */
    fun returnToDrawer() {
        val intent = Intent().apply {
            putExtra("past", viewModel.isPast)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            setClass(this@TicketListActivity, DrawerActivity::class.java)
        }
        startActivity(intent)
        finish()
    }

    /**
     * Receives results of both loadTicketList and loadPastTicketList. The value itself is ignored,
     * and the screen is redrawn from viewModel.performanceResponseModel, which the view model
     * fills during the load.
     */
    override fun onChanged(
        ticketListResponseModel: TicketListResponseModel?
    ) {
        hideProgress()
        updateTicketViews(viewModel.performanceResponseModel)
    }

    // the mail draft's answer (and a collect's) goes to handleMailSendResponse, or reloads the list
    @JvmField val transferObserver: Observer<Any?> = unnamed.TicketStateObserver(this, 2)

    /**
     * Hides the progress bar and repeats the pending-ticket check, so a sync runs again if
     * status-1 tickets remain.
     */
    private val resellCheckInObserver = Observer<Any?> {
        hideProgress()
        loadTicketsIfNeeded()
    }

    /**
     * Used by handleMailSendResponse for non-transfer statuses. The mail composer opens only when
     * the response is both successful and ismSubmit, using the title and body saved on the view
     * model before the request, with an empty recipient. A null response only hides the progress
     * bar.
     */
    private val sendMailDoneObserver = Observer<Any?> {
        val response = it as SettingsResponseModel?
        hideProgress()
        response?.let {
            if (response.isSuccess && response.ismSubmit()) {
                AndroidUtils.sendEmail(this, viewModel.title, viewModel.body, "")
            }
        }
    }

    /**
     * Runs after loadPendingTickets finishes. Resetting isAdapterSet makes the next
     * updateTicketViews build a fresh adapter for the synced tickets. Clearing isCheckedIn lets
     * onCreate and onActivityResult start loads again.
     */
    private val checkInDoneObserver = Observer<Any?> {
        hideProgress()
        loadTicketList()
        viewModel.setIsAdapterSet(false)
        viewModel.setIsCheckedIn(false)
    }

    /**
     * Outcomes: status-1 tickets and online leads to a sync and then a reload through
     * checkInDoneObserver. Status-1 tickets while offline, or no status-1 tickets, lead to
     * loadTicketList directly.
     */
    fun loadTicketsIfNeeded() {
        //API needs to be hit if Tickets are in DB with status == 1
        val isTicketExist = viewModel.getTicketsWithAPIStatusOne(this)
        if (isTicketExist) {
            //If network available API call will be hit first then displayTickets else which is there in DB will be displayed
            if (AndroidUtils.isNetworkAvailable(this)) {
                showProgress()
                viewModel.loadPendingTickets(
                    this, this
                ).observe(this, checkInDoneObserver)
            } else {
                loadTicketList()
            }
        } else {
            loadTicketList()
        }
    }

    /**
     * Past lists record a "past_ticket" page view and use loadPastTicketList. Current lists also
     * observe organizationsLiveEvent through TicketStateObserver with argument 0. Both ticket
     * results arrive in onChanged.
     */
    fun loadTicketList() {
        showProgress()
        if (viewModel.isPast) {
            RATAnalytics.trackPageView("past_ticket", "past_ticket")
            viewModel.loadPastTicketList(this, viewModel.performanceCode, this).observe(this, this)
        } else {
            viewModel.organizationsLiveEvent.observe(this, unnamed.TicketStateObserver(this, 0))
            viewModel.loadTicketList(this, viewModel.performanceCode, this).observe(this, this)
        }
    }

    /**
     * Does nothing while the activity is not alive or the performance is null. The steps run in
     * order: offline warning, list head entry, declaration questions, coupon shop request,
     * adapter, check-in bar, tooltip, resale button, check-in styling, then the test-ticket
     * message, which must come after the styling because it overwrites that text.
     */
    fun updateTicketViews(performance: PerformanceResponseModel?) {
        if (CommonUtils.isActivityAlive(this) && performance != null) {

            if (!AndroidUtils.isNetworkAvailable(this)) {
                // The no-internet dialog appears only for current performances whose offline
                // support is disabled; past lists show whatever was loaded without a warning.
                if (performance.isOfflineSupportDisabled && !viewModel.isPast) {
                    AndroidUtils.showErrorDialog(this, getString(R.string.error_no_internet))
                }
            }

            // Placeholder entry at the top of the list
            viewModel.tickets.add(0, null)

            performance.isDeclarationEnabled.let {
                // Questions load only for performances with declaration enabled; the result is not
                // used here.
                if (it)  viewModel.loadQuestions(this, performance.code, this).observe(this) { }
            }

            // Fetch the coupon shop list when the shop list is enabled
            val shopEnabled = viewModel.loadShopEnabled(this)
            shopEnabled?.let {
                if (shopEnabled.isShopListEnabled) {
                    // An HTTP header value cannot hold a raw line break, so newlines in the stored
                    // key become spaces. A null key becomes an empty header value at the next
                    // step.
                    val xAppKey = StartupSharedPreferences.getInstance().getXAppKey(this).let { appKey ->
                        val xAppKeyValue = if (!TextUtils.isEmpty(appKey)) {
                            appKey?.replace("\n", " ")
                        } else {
                            appKey
                        }
                        xAppKeyValue
                    }
                    val headers = hashMapOf("x-app-key" to (xAppKey ?: ""))

                    val queries = hashMapOf("version" to AndroidUtils.getAppVersionName(this), "ostype" to AndroidUtils.getOsType(), "performance_code" to viewModel.performanceCode)
                    // This checks the view model's performance, not the parameter; both are the
                    // same when called from onChanged or onError.
                    if (viewModel.performanceResponseModel != null) {
                        val couponParams = CouponParam(viewModel.performanceCode, headers, queries)
                        couponsViewModel.fetchShopList(couponParams)
                    }
                }
            }

            //At the time of check_in loading the adapter again
            if (!viewModel.isAdapterSet) {
                // Selections are cleared before the new adapter is attached so it starts with no
                // tickets ticked.
                binding.ticketDetailRecyclerView.visibility = View.VISIBLE
                binding.emptyText.visibility = View.GONE
                if(viewModel.checkedTickets != null && viewModel.checkedTickets.size > 0) {
                    viewModel.checkedTickets.clear()
                }
                adapter = TicketListAdapter(viewModel, this)
                binding.ticketDetailRecyclerView.adapter = adapter
                viewModel.setIsAdapterSet(true)
            } else if (adapter != null) {
                // Rebuilds the per-row check flags at the current list size, all false. For
                // example, a size of 3 gives [false, false, false]. The adapter is then redrawn so
                // every checkbox shows unticked.
                viewModel.ticketCheckList = ArrayList(Arrays.asList(*arrayOfNulls<Boolean>(viewModel.ticketListSize)))
                Collections.fill(viewModel.ticketCheckList, false)
                adapter!!.notifyDataSetChanged()
            }

            // The check-in bar appears only for current performances that have at least one unused
            // ticket.
            binding.submitCheckinLayout.visibility =
                if (viewModel.unUsedTicketList != null
                    && viewModel.unUsedTicketList!!.isNotEmpty()
                    && !viewModel.isPast) View.VISIBLE else View.GONE

            // Show the resale tooltip only once
            val showTooltip = viewModel.hasDeclarableTickets() &&
                StartupSharedPreferences.getPreferences(this).getBoolean("TOOL_TIP_RESALE", true)
            // The tooltip needs declarable tickets and a TOOL_TIP_RESALE preference still at its
            // default of true. Writing false afterwards makes later passes take the else branch,
            // which closes a tooltip that is still open. apply writes the preference in the
            // background.
            if (showTooltip) {
                val view = (getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    .inflate(R.layout.resell_tooltip_layout, null)
                tooltipWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                view.findViewById<TextView>(R.id.resell_tooltip_dismiss).setOnClickListener {
                    tooltipWindow?.dismiss()
                }
                tooltipWindow?.contentView = view
                tooltipWindow?.showAsDropDown(binding.ticketDetailResell)
                val preferences = StartupSharedPreferences.getInstance()
                val editor = StartupSharedPreferences.getPreferences(this).edit()
                preferences.editor = editor
                editor.putBoolean("TOOL_TIP_RESALE", false)
                editor.apply()
            } else if (tooltipWindow?.isShowing == true) {
                tooltipWindow?.dismiss()
            }

            // The resale button is enabled at full opacity with the "on" icon only when declarable
            // tickets exist; otherwise it is disabled at 0.3 alpha with the "off" icon.
            val isResell = viewModel.hasDeclarableTickets()
            binding.ticketDetailResell.isEnabled = isResell
            binding.ticketDetailResell.alpha = if (isResell) 1f else .3f
            binding.ticketDetailResell.setImageResource(if (isResell) R.drawable.resale_toggle_on else R.drawable.resale_toggle_off)

            // VK or RE organizations never get the active check-in bar. Others get it once
            // checkedTicketList has at least one entry.
            val showChecked = if(viewModel.isVkOrReOrganization()){
                false
            }else{
                viewModel.checkedTicketList?.isNotEmpty() == true
            }
            // Check-in text uses the performance's check-in flag or whether now falls between its
            // start and end time. Either one is enough to show the "please select" wording.
            val checkInEnabled = viewModel.performanceResponseModel.isCheckinEnabled
            TicketListViewModel.isWithinDateRange(performance.startTime, performance.endTime).let {
                onCheckInClick(
                    showChecked,
                    checkInEnabled, it)
            }
            // Any unused test ticket on a current performance replaces the check-in text with the
            // "please select tickets" message, even when onCheckInClick chose another message.
            var showMsgResell = false
            viewModel.unUsedTicketList?.let {
                if (!it.isNullOrEmpty()) {
                    for (ticket in it) {
                        if (ticket.isTestTicket && !viewModel.isPast) {
                            showMsgResell = true
                            break
                        }
                    }
                }
            }
            if (showMsgResell) {
                binding.submitCheckinText.text = getString(R.string.please_select_tickets)
            }
        }
    }

    /**
     * Acts only when the response succeeds, isSubmit is true and a result exists. Empty title,
     * body and tCode become null, and an empty recipient becomes "". Transfer statuses open the
     * composer at once with that recipient. Other statuses save the title and body on the view
     * model and send tCode to sendMailDone, whose observer opens the composer later. A failure
     * with no error message shows nothing.
     */
    fun handleMailSendResponse(
        ticketStatus: Int,
        performanceCode: String?,
        mailSendResponse: MailSendResponseModel
    ) {
        if (mailSendResponse.isSuccess) {
            if (mailSendResponse.isSubmit) {
                val result = mailSendResponse.mailSendResult
                result?.let {
                    val title = if (!TextUtils.isEmpty(it.title)) it.title else null
                    val body = if (!TextUtils.isEmpty(it.body)) it.body else null
                    val to = if (!TextUtils.isEmpty(it.tCode)) it.tCode else null
                    val recipient = if (!TextUtils.isEmpty(it.recipient)) it.recipient else ""
                    if (TicketListViewModel.isTransferStatus(ticketStatus)) {
                        AndroidUtils.sendEmail(this, title, body, recipient)
                    } else {
                        showProgress()
                        viewModel.title = title
                        viewModel.body = body
                        val liveData = viewModel.sendMailDone(
                            this, performanceCode, to, this
                        )
                        liveData.observe(this, sendMailDoneObserver)
                    }
                }
            }
        } else if (!mailSendResponse.errorMessage.isNullOrEmpty()) {
            val title = getString(R.string.event_gate)
            showErrorDialog(title, mailSendResponse.errorMessage)
        }
    }

    /**
     * Every result clears selected tickets and resets the row flags. An OK result for request
     * 1203, while online and with no sync already flagged, hides the list and syncs pending
     * tickets. isCheckedIn stops a second sync from starting while one is running. All other
     * results go through loadTicketsIfNeeded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(viewModel.checkedTickets != null && viewModel.checkedTickets.size > 0) {
            viewModel.checkedTickets.clear()
        }
        if (viewModel.ticketCheckList != null && !viewModel.ticketCheckList.isNullOrEmpty()) {
            Collections.fill(viewModel.ticketCheckList, false)
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 1203) {
            if (!viewModel.isCheckedIn && AndroidUtils.isNetworkAvailable(this)) {
                viewModel.setIsCheckedIn(true)
                binding.ticketDetailRecyclerView.visibility = View.GONE
                binding.emptyText.visibility = View.VISIBLE
                binding.emptyText.text = ""
                binding.submitCheckinLayout.visibility = View.GONE
                showProgress()
                viewModel.loadPendingTickets(
                    this, this
                ).observe(this, checkInDoneObserver)

            } else {
                loadTicketsIfNeeded()
            }
        } else {
            loadTicketsIfNeeded()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before any view is touched, and both view models must exist
        // before the first load below.
        binding = TicketListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        couponsViewModel = ViewModelProvider(this).get(CouponsViewModel::class.java)

        viewModel = ViewModelProvider(this).get(TicketListViewModel::class.java)

        binding.screenHeader.titleText.text = resources.getString(R.string.ticket_list)

        val layoutManagerTicketList = LinearLayoutManager(this)
        binding.ticketDetailRecyclerView.layoutManager = layoutManagerTicketList
        binding.ticketDetailRecyclerView.itemAnimator = DefaultItemAnimator()

        intent?.let {
            // The performance code and past flag change only when the extra is present; otherwise
            // they keep their view model values.
            if (intent.getStringExtra("performance_code") != null) {
                viewModel.performanceCode = intent.getStringExtra("performance_code")
                viewModel.setIsPast(intent)
            }
        }

        // Close this screen when the intent carries the TICKET_DESCRIPTION flag
        if (intent.getBooleanExtra("TICKET_DESCRIPTION", false)) {
            finish()
        }
        // A view model from ViewModelProvider survives configuration changes, so after a rotation
        // during a check-in sync the flag is still true. Loading again here would then duplicate
        // the request that checkInDoneObserver will finish.
        if (!viewModel.isCheckedIn) loadTicketsIfNeeded()

        binding.screenHeader.backImage.setOnClickListener { onBackPressed() }
        binding.submitCheckinLayout.setOnClickListener {
            // Offline taps show the "OfflineErr" dialog instead of running TicketListClickListener
            // with argument 1.
            if (AndroidUtils.isNetworkAvailable(this)) {
                unnamed.TicketListClickListener(this, 1).onClick(it)
            } else {
                val title = getString(R.string.event_gate)
                showErrorDialog(title, "OfflineErr")
            }
        }
        binding.ticketDetailResell.setOnClickListener { displayReselectDialog(this) }

    }

    /**
     * The resale toggle opens the resale selection for this performance's unused tickets, with the
     * organization's resale charges and ticket level (TicketListClickListener's resale mode).
     */
    fun displayReselectDialog(activity: TicketListActivity) {
        unnamed.TicketListClickListener(activity, 2).onClick(binding.ticketDetailResell)
    }

    /**
     * A new performance code replaces the old one, and resetting isAdapterSet makes the next
     * updateTicketViews attach a fresh adapter instead of refreshing the old one.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            viewModel.setIsAdapterSet(false)
            viewModel.performanceCode = intent.getStringExtra("performance_code")
        }
        loadTicketsIfNeeded()
    }

    override fun onPause() {
        super.onPause()
        // Must stay paired with the registration in onResume so the receiver is active only while
        // the screen is in the foreground.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(offlineCheckInReceiver)
    }

    /**
     * The receiver is registered here to match the unregister in onPause.
     */
    override fun onResume() {
        super.onResume()
        updateTicketBanner(binding.ticketReceive.acceptLayout, this)
        LocalBroadcastManager.getInstance(this).registerReceiver(
                offlineCheckInReceiver, IntentFilter("offline_checked_in")
        )
        // For receive flow
        if (UserInputActivity.ticketProcessed) {
            loadTicketsIfNeeded()
        }
    }

    /**
     * An "offline_checked_in" broadcast reloads the list directly, without the pending-ticket
     * sync.
     */
    private val offlineCheckInReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            loadTicketList()
        }
    }

    /**
     * With showChecked, the bar is enabled in purple with the proceed text. Otherwise it is
     * disabled and greyed, and the text is the VK/RE message at the 15sp dimension, "please select
     * tickets" when check-in is enabled or the date range holds, or the cannot-enter message.
     * getDimension returns pixels, which is why the size unit is COMPLEX_UNIT_PX.
     */
    override fun onCheckInClick(showChecked: Boolean, checkInEnabled: Boolean, isWithinDateRanges: Boolean) {
        if (showChecked) {
            binding.submitCheckinLayout.isEnabled = true
            binding.submitCheckinLayout.setBackgroundColor(resources.getColor(R.color.purple_color))
            binding.submitCheckinText.text = getString(R.string.proceed_to_entry_screen)
            binding.submitCheckinText.setTextColor(resources.getColor(R.color.white_color))
        } else {
            if(viewModel.isVkOrReOrganization()){
                binding.submitCheckinText.text = getString(R.string.vk_re_checkin_msg)
                binding.submitCheckinText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_15sp))
            }else {
                if (checkInEnabled || isWithinDateRanges) {
                    binding.submitCheckinText.text = getString(R.string.please_select_tickets)
                } else {
                    binding.submitCheckinText.text = getString(R.string.cannot_enter_check_in_screen)
                }
            }
            binding.submitCheckinLayout.isEnabled = false
            binding.submitCheckinLayout.setBackgroundColor(resources.getColor(R.color.resell_disable))
            binding.submitCheckinText.setTextColor(resources.getColor(R.color.text_disable))
        }
    }

    /**
     * shareTicketButtonTapped ignores repeat taps until it is reset. The restriction dialog, both
     * buttons of each prompt and the offline path reset it. The prompts cannot be cancelled, so
     * the user must press OK or Cancel, and either one clears the flag.
     */
    override fun onShareTicket(ticketCode: String?, ticketStatus: Int, isTransferRestricted: Boolean) {
        if (!viewModel.shareTicketButtonTapped) {
            viewModel.setShareTicketButtonTapped(true)
            if (AndroidUtils.isNetworkAvailable(this)) {
                if (!isFinishing) {
                    if (isTransferRestricted) {
                        val navigator = AlertDialog.Builder(this)
                        navigator.setTitle(R.string.event_gate)
                        navigator.setCancelable(false)
                        navigator.setMessage(R.string.transfer_restriction_error)
                        navigator.setPositiveButton(R.string.ok) { _, _ -> }
                        navigator.create().show()
                        viewModel.setShareTicketButtonTapped(false)
                    } else {
                        // Transfer status tickets get the revoke prompt, which collects the
                        // ticket back; others the transfer prompt, which sends the mail draft request.
                        if (TicketListViewModel.isTransferStatus(ticketStatus)) {
                            // The revoke prompt calls collectTicket on OK. Its result goes to
                            // transferObserver, the same observer used for the mail draft.
                            val builder = AlertDialog.Builder(this)
                            builder.setTitle(R.string.event_gate)
                            builder.setCancelable(false)
                            builder.setMessage(R.string.alert_confirm_ticket_revoke)
                            builder.setPositiveButton(R.string.ok) { _, _ ->
                                showProgress()
                                viewModel.collectTicket(this, ticketStatus, ticketCode, this)
                                    .observe(this, transferObserver)
                                viewModel.setShareTicketButtonTapped(false)
                            }
                            builder.setNegativeButton(R.string.cancel) { _, _ -> viewModel.setShareTicketButtonTapped(false) }
                            builder.create().show()
                        } else {
                            val builder = AlertDialog.Builder(this)
                            builder.setTitle(R.string.event_gate)
                            builder.setCancelable(false)
                            builder.setMessage(R.string.alert_confirm_ticket_transfer)
                            builder.setPositiveButton(R.string.ok) { _, _ ->
                                showProgress()
                                viewModel.sendMailDraft(this, ticketStatus, ticketCode, this)
                                    .observe(this, transferObserver)
                                viewModel.setShareTicketButtonTapped(false)
                            }
                            builder.setNegativeButton(R.string.cancel) { _, _ -> viewModel.setShareTicketButtonTapped(false) }
                            builder.create().show()
                        }
                    }
                }
            } else {
                val title = getString(R.string.event_gate)
                showErrorDialog(title, "OfflineErr")
                viewModel.setShareTicketButtonTapped(false)
            }
        }
    }

    /**
     * Called at the start of every error and success callback so the bar from showProgress does
     * not stay visible.
     */
    fun hideProgress() {
        binding.progressBar.hide()
    }

    fun showProgress() {
        binding.progressBar.show()
    }

    /**
     * Back always returns to DrawerActivity through returnToDrawer, which clears the task instead
     * of popping to the previous screen.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        returnToDrawer()
    }
}
