/*
 * Drives the screen where a user confirms a ticket waiting to be received, or in recollect mode
 * reviews a ticket already held. onCreate checks stored credentials, takes the pending ticket code
 * from a notification bundle or from the first entry of the locally saved JSON list, and fetches
 * account details. That reply feeds submitUserInput, whose reply fills the ticket, performance and
 * deadline views. When the intent carries a ticket id and performance code, a ticket-show request
 * fills the same views and the screen switches to recollect controls. Requests built here go onto
 * the ApiManager queue with a Volley DefaultRetryPolicy from environment settings, and inner
 * listener classes handle replies by updating the binding, reporting failures to analytics and
 * pruning the saved list through removeSavedTicket.
 */
package jp.co.valvilio.orion.ticketreceive;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.valvilio.tech.mobile.analytics.RatTracker;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import jp.co.valvilio.orion.ApiManager;
import jp.co.valvilio.orion.EventGateApp;
import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.TicketReceiveInfoListToken;
import jp.co.valvilio.orion.alternateLogin.view.RegisterPhoneNumberActivity;
import jp.co.valvilio.orion.analytics.RATAnalytics;
import jp.co.valvilio.orion.common.CommonUtils;
import jp.co.valvilio.orion.common.ErrorManager;
import jp.co.valvilio.orion.databinding.UserInputBinding;
import jp.co.valvilio.orion.environment.EnvironmentService;
import jp.co.valvilio.orion.performance.model.PerformanceResponseModel;
import jp.co.valvilio.orion.revoke.RejectRequest;
import jp.co.valvilio.orion.settings.AccountDetailsResponseModel;
import jp.co.valvilio.orion.settings.SettingsResponseModel;
import jp.co.valvilio.orion.settings.UserBirthModel;
import jp.co.valvilio.orion.settings.UserResponseModel;
import jp.co.valvilio.orion.startup.InvalidFields;
import jp.co.valvilio.orion.startup.StartupSharedPreferences;
import jp.co.valvilio.orion.tickets.ticketdetail.TicketCollectRequest;
import jp.co.valvilio.orion.tickets.ticketdetail.TicketCollectResponseModel;
import jp.co.valvilio.orion.tickets.ticketdetail.TicketDetailQRCodeRequest;
import jp.co.valvilio.orion.tickets.ticketdetail.TicketDetailQRCodeResponseModel;
import jp.co.valvilio.orion.tickets.ticketdetail.TicketUtils;
import jp.co.valvilio.orion.tickets.ticketlist.model.Ticket;
import jp.co.valvilio.orion.ui.BaseActivity;
import jp.co.valvilio.orion.utils.AndroidUtils;
import jp.co.valvilio.orion.utils.TicketReceiveInfo;
import jp.co.valvilio.orion.volley.BaseRequest;

public class UserInputActivity extends BaseActivity {

    /**
     * Created in onCreate rather than at declaration, so all three are null until onCreate has
     * run. submitUserInput and requestAccountDetails hand userInputListener and
     * accountDetailsListener to their requests.
     */
    public AccountDetailsResponseListener accountDetailsListener;
    public UserInputResponseListener userInputListener;
    public TicketCollectResponseListener ticketCollectListener;
    /**
     * Id of the ticket on screen, written by bindTicket and posted as ticket_id by returnTicket.
     */
    public String ticketId;
    /**
     * Result of the last successful user-input reply, assigned before its null check, so it can be
     * null.
     */
    public UserInputResultModel userInputResult;
    /**
     * Ticket code of the pending receive. It comes from the push bundle or the first saved entry
     * and is posted as tcode. It is replaced by an empty string for revoke requests once account
     * details arrive. removeSavedTicket uses it as the key for dropping saved entries.
     */
    public String tCode;
    /**
     * Profile values copied from the first account record in AccountDetailsResponseListener and
     * then posted unchanged by submitUserInput; prefectureId is sent as its decimal string.
     */
    public int prefectureId;
    public String lastName;
    public String firstName;
    public String nickName;
    public String gender;
    public String birthDay;
    public String birthYear;
    public String birthMonth;
    /**
     * Banner inputs taken from the first performance in the user-input reply. showPerformanceDate
     * reads both, so they must be set before it runs, and they stay false and 0 unless that reply
     * set them.
     */
    public boolean canReceive;
    public int daysToGo;
    /**
     * True only when the notification bundle carries FROM_PUSH_NOTIFICATION as true; false when no
     * bundle is present.
     */
    public boolean fromPushNotification;
    /**
     * When true, back finishes the screen and the back view is shown; when false, onBackPressed
     * does nothing. onCreate sets it true only in recollect mode.
     */
    public boolean finishOnBack;
    public UserInputBinding binding;

    /**
     * Handles the account-details reply. A success copies the first account's profile into the
     * activity fields and chains straight into submitUserInput. A failed reply is reported and its
     * message shown, and transport errors are routed by their message code.
     */
    public class AccountDetailsResponseListener implements Response.Listener, Response.ErrorListener {
        @Override
        public void onResponse(Object body) {
            AccountDetailsResponseModel model = (AccountDetailsResponseModel) body;
            binding.progressBar.setVisibility(View.GONE);
            if (model != null) {
                // Both flags must be true. A reply with either one false goes to the else branch,
                // which shows a dialog only while the activity is still alive.
                if (model.isSuccess() && model.isSubmit()) {
                    if (model.getUserResultModel() != null) {

                        List<UserResponseModel> detailsResponseModelList = model.getUserResultModel().getUserResponseModel();
                        if (detailsResponseModelList != null && !detailsResponseModelList.isEmpty()) {

                            //Here we are getting only the first account related details
                            UserResponseModel detailsResponseModel = detailsResponseModelList.get(0);
                            if (detailsResponseModel != null) {
                                String gender = detailsResponseModel.getGender();

                                UserBirthModel userBirthModel = detailsResponseModel.getUserBirthModel();
                                // When the birth data is missing nothing is copied and no submit
                                // is sent, so the flow stops here with the spinner already hidden.
                                if (userBirthModel != null) {
                                    birthDay = userBirthModel.getDay();
                                    birthMonth = userBirthModel.getMonth();
                                    birthYear = userBirthModel.getYear();
                                    firstName = detailsResponseModel.getFirstName();
                                    lastName = detailsResponseModel.getLastName();
                                    nickName = detailsResponseModel.getNickName();
                                    UserInputActivity.this.gender = gender;
                                    prefectureId = detailsResponseModel.getPrefectureId();
                                    // The flag is read when the reply arrives, not when the
                                    // request was sent; a revoke request submits with an empty
                                    // tcode.
                                    if (isRevokeRequest) {
                                        tCode = "";
                                    }
                                    submitUserInput(birthDay, birthYear, birthMonth, prefectureId, firstName, lastName, nickName, UserInputActivity.this.gender, tCode);
                                }
                            }
                        }
                    }
                } else if (CommonUtils.isActivityAlive(UserInputActivity.this)) {
                    reportFailure(model.getErrorMessage());
                    showErrorDialog(UserInputActivity.this, UserInputActivity.this, model.getErrorMessage());
                }
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            binding.progressBar.setVisibility(View.GONE);
            if (error != null) {
                // Analytics get the cause's message when a cause exists, otherwise the top-level
                // message, which is the same string the checks below compare against.
                String errorRecord = error.getCause() != null ? error.getCause().getMessage() : error.getMessage();
                reportFailure(errorRecord);

                // The top-level message acts as a routing code: TokenExpireErr, ApiExpireErr and
                // 7105 each get their own dialog, and anything else goes through ErrorManager.
                if ("TokenExpireErr".equals(error.getMessage())) {
                    AndroidUtils.showMessageDialog(UserInputActivity.this, errorRecord);
                } else if ("ApiExpireErr".equals(error.getMessage())) {
                    AndroidUtils.showUpdateDialog(UserInputActivity.this, errorRecord);
                } else if ("7105".equals(error.getMessage())) {
                    AndroidUtils.showAlertOnce(UserInputActivity.this, error.getCause().getMessage());
                } else {
                    showErrorFromManager(new ErrorManager(UserInputActivity.this, error));
                }
            }
        }
    }

    /**
     * Handles the user-input reply and fills the screen from the first owner, the first
     * performance and the first ticket it returns; later list entries are ignored. Error code 4001
     * gets a non-cancelable dialog wired to action 5 of UserInputDialogClickListener. Other error
     * messages hide the layout and clear saved receive data before showing the message.
     */
    public class UserInputResponseListener implements Response.Listener, Response.ErrorListener {
        @Override
        public void onResponse(Object body) {
            UserInputResponseModel model = (UserInputResponseModel) body;
            binding.progressBar.setVisibility(View.GONE);
            if (model != null) {
                UserInputResultModel userInputResultModel;
                if (model.isSuccess() && model.isSubmit()) {
                    userInputResultModel = model.getUserInputResultModel();
                    userInputResult = userInputResultModel;
                    if (userInputResultModel != null) {

                        binding.userInputLayout.setVisibility(View.VISIBLE);
                        List<OwnerResponseModel> ownerResponseModel = userInputResultModel.getOwnerResponseModels();

                        if (ownerResponseModel != null && !ownerResponseModel.isEmpty()) {
                            OwnerResponseModel ownerModel = ownerResponseModel.get(0);
                            if (ownerModel != null) {

                                String ownerName;
                                // The sender line stays hidden in both branches; when a nickname
                                // exists its text is prepared, but the view is not made visible.
                                if (!TextUtils.isEmpty(ownerModel.getNickName())) {
                                    ownerName = ownerModel.getNickName();
                                    binding.ticketReceiveText1.setVisibility(View.GONE);
                                    binding.ticketReceiveText1.setText(String.format(getString(R.string.ticket_receive_text_from), ownerName));
                                } else {
                                    binding.ticketReceiveText1.setVisibility(View.GONE);
                                }
                            }
                        }

                        // The deadline string is shown as the receive date; a null or unparsable
                        // value leaves that text unchanged.
                        showReceiveDate(UserInputActivity.this, userInputResultModel.getDeadLine());

                        List<PerformanceResponseModel> performances = userInputResultModel.getPerformanceResponseModelList();
                        if (performances != null && !performances.isEmpty()) {
                            PerformanceResponseModel performanceResponseModel = performances.get(0);
                            String eventName = performanceResponseModel.getEventName();
                            String siteName = performanceResponseModel.getSiteName();
                            String startTime = performanceResponseModel.getStartTime();
                            binding.cornerCountBadge.setText(performanceResponseModel.getTicketCount());
                            binding.ticketHeader.performanceName.setText(eventName);
                            binding.ticketHeader.siteName.setText(siteName);

                            // These two are assigned before showPerformanceDate below, which
                            // passes them to the today-banner visibility check.
                            canReceive = performanceResponseModel.isShowBanner();
                            daysToGo = performanceResponseModel.getDaysToGo();
                            // A resource id of 0 clears any background drawable on the header.
                            binding.ticketHeader.headerLayout.setBackgroundResource(0);
                            showPerformanceDate(UserInputActivity.this, performanceResponseModel);
                        }

                        List<Ticket> tickets = userInputResultModel.getTicketList();
                        if (tickets != null && !tickets.isEmpty()) {
                            Ticket ticket = tickets.get(0);
                            bindTicket(UserInputActivity.this, ticket);
                        }
                    }
                } else if (model.getErrorCode() == 4001) {
                    if (!isFinishing()) {
                        String message = model.getErrorMessage();
                        reportFailure(message);
                        AlertDialog.Builder builder = new AlertDialog.Builder(UserInputActivity.this);
                        builder.setCancelable(false);
                        builder.setTitle(R.string.event_gate);
                        builder.setMessage(model.getErrorMessage());
                        builder.setCancelable(false);
                        builder.setPositiveButton(R.string.ok, new UserInputDialogClickListener(UserInputActivity.this, 5));
                        builder.create().show();
                    }
                } else if (!TextUtils.isEmpty(model.getErrorMessage())) {
                    binding.userInputLayout.setVisibility(View.GONE);
                    String message = model.getErrorMessage();
                    reportFailure(message);
                    StartupSharedPreferences.getInstance().clearTicketReceive(UserInputActivity.this);
                    showErrorDialog(UserInputActivity.this, UserInputActivity.this, message);
                }
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            binding.progressBar.setVisibility(View.GONE);
            if (error != null) {
                // Unlike AccountDetailsResponseListener, these branches take the dialog text from
                // the error's cause, unmatched errors show the raw message in a plain alert, and
                // analytics are reported after the dialog.
                if ("TokenExpireErr".equals(error.getMessage())) {
                    AndroidUtils.showMessageDialog(UserInputActivity.this, error.getCause().getMessage());
                } else if ("ApiExpireErr".equals(error.getMessage())) {
                    AndroidUtils.showUpdateDialog(UserInputActivity.this, error.getCause().getMessage());
                } else if ("7105".equals(error.getMessage())) {
                    AndroidUtils.showAlertOnce(UserInputActivity.this, error.getCause().getMessage());
                } else {
                    showAlertDialog(getString(R.string.event_gate), error.getMessage());
                }
                String errorRecord = error.getCause() != null ? error.getCause().getMessage() : error.getMessage();
                reportFailure(errorRecord);
            }
        }
    }

    /**
     * Handles the receive reply. The saved entry for the current tCode is removed before the reply
     * is inspected, so it goes on success and on every failed reply. Success opens
     * TicketReceiveActivity with the performance code and closes this screen. Code 7404 triggers a
     * follow-up collect request, and other failures show the message or the tcode field error.
     */
    public class TicketCollectResponseListener implements Response.ErrorListener, Response.Listener {
        @Override
        public void onResponse(Object body) {
            TicketReceiveResponseModel model = (TicketReceiveResponseModel) body;
            binding.progressBar.setVisibility(View.GONE);
            removeSavedTicket(UserInputActivity.this);
            if (model != null) {
                TicketReceiveResultModel result;

                if (model.isSuccess() && model.isSubmit()) {
                    result = model.getTicketReceiveResultModel();
                    if (result != null) {
                        String code = result.getPerformanceCode();
                        // Only type 01 records a success event. ticketType must be non-null here,
                        // because equals is called on it.
                        if (ticketType.equals("01")) {
                            RATAnalytics.getInstance().trackTicketReceive(code, true);
                        }
                        Intent intent = new Intent(UserInputActivity.this, TicketReceiveActivity.class);
                        intent.putExtra("performance_code", code);
                        startActivity(intent);
                        // finish() does not end this method, so ticketProcessed is still set. The
                        // field is static, so its value outlives this activity instance.
                        finish();
                        ticketProcessed = true;
                    }
                } else if (model.getErrorCode() == 7404) {
                    if (!TextUtils.isEmpty(ticket.getTickedId())) {
                        String errorMessage = model.getErrorMessage();
                        reportFailure(errorMessage);
                        String ticketId = ticket.getTickedId();
                        binding.progressBar.setVisibility(View.VISIBLE);
                        TicketRevokeResponseListener revokeResponseListener = new TicketRevokeResponseListener();
                        revokeResponseListener.errorMessage = errorMessage;
                        ApiManager apiManager = EventGateApp.getInstance().getApiManager();
                        EnvironmentService environmentService = EventGateApp.getInstance().getEnvironmentService();
                        String version = AndroidUtils.getAppVersionName(UserInputActivity.this);
                        String appKey = StartupSharedPreferences.getInstance().getXAppKey(UserInputActivity.this);
                        Uri.Builder uriBuilder = environmentService.getUriBuilder();
                        uriBuilder.appendEncodedPath("api/ticket/collect");
                        String url = uriBuilder.build().toString();
                        BaseRequest.Settings settings = new BaseRequest.Settings(1, url);
                        settings.setPostParam("ostype", AndroidUtils.getOsType());
                        settings.setPostParam("version", version);
                        settings.setPostParam("ticket_id", ticketId);
                        TicketCollectRequest request = new TicketCollectRequest(settings, revokeResponseListener, revokeResponseListener);
                        // Every whitespace character in the app key becomes a plain space, so a
                        // tab or line break does not reach the header value; appKey must be
                        // non-null here.
                        request.setRequestHeader("x-app-key", appKey.replaceAll("\\s", " "));
                        request.setShouldCache(false);
                        int serverTimeoutInMS = environmentService.getServerTimeoutInMS();
                        int requestRetryCount = environmentService.getRequestRetryCount();
                        float requestBackoffMultiplier = environmentService.getRequestBackoffMultiplier();
                        // DefaultRetryPolicy grows the timeout by the multiplier on each retry.
                        // With a 10000 ms timeout, one retry and multiplier 1.0, the retry waits
                        // 20000 ms.
                        request.setRetryPolicy(new DefaultRetryPolicy(serverTimeoutInMS, requestRetryCount, requestBackoffMultiplier));
                        apiManager.requestQueue.add(request);
                    }
                } else if (!TextUtils.isEmpty(model.getErrorMessage())) {
                    String message = model.getErrorMessage();
                    reportFailure(message);
                    showEventGateDialog(message);
                } else {
                    InvalidFields invalidFields = model.getInvalidFields();
                    if (invalidFields != null && !TextUtils.isEmpty(invalidFields.getTCode())) {
                        String tCodeError = invalidFields.getTCode();
                        reportFailure(tCodeError);
                        showEventGateDialog(tCodeError);
                    }
                }
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            binding.progressBar.setVisibility(View.GONE);
            if (error != null) {
                if ("TokenExpireErr".equals(error.getMessage())) {
                    AndroidUtils.showMessageDialog(UserInputActivity.this, error.getCause().getMessage());
                } else if ("ApiExpireErr".equals(error.getMessage())) {
                    AndroidUtils.showUpdateDialog(UserInputActivity.this, error.getCause().getMessage());
                } else if ("7105".equals(error.getMessage())) {
                    AndroidUtils.showAlertOnce(UserInputActivity.this, error.getCause().getMessage());
                } else {
                    // Only this generic branch removes the saved entry; the three coded errors
                    // leave the saved list as it was.
                    showAlertDialog(getString(R.string.event_gate), error.getMessage());
                    removeSavedTicket(UserInputActivity.this);
                }

                String errorRecord = error.getCause() != null ? error.getCause().getMessage() : error.getMessage();
                reportFailure(errorRecord);
            }
        }
    }

    /**
     * Handles the follow-up collect call sent after a 7404 receive failure. Both callbacks first
     * remove the current tCode from the saved list and hide the spinner.
     */
    public class TicketRevokeResponseListener implements Response.ErrorListener, Response.Listener<Object> {

        /**
         * Message from the failed receive reply. It is set before the request is queued and shown
         * only when the follow-up collect succeeds.
         */
        public String errorMessage = null;

        @Override
        public void onErrorResponse(VolleyError error) {
            removeSavedTicket(UserInputActivity.this);
            binding.progressBar.setVisibility(View.GONE);
            if (error != null) {
                if ("TokenExpireErr".equals(error.getMessage())) {
                    AndroidUtils.showMessageDialog(UserInputActivity.this, error.getCause().getMessage());
                } else if ("ApiExpireErr".equals(error.getMessage())) {
                    AndroidUtils.showUpdateDialog(UserInputActivity.this, error.getCause().getMessage());
                } else if ("7105".equals(error.getMessage())) {
                    AndroidUtils.showAlertOnce(UserInputActivity.this, error.getCause().getMessage());
                } else {
                    showAlertDialog(getString(R.string.event_gate), error.getMessage());
                }
            }
        }

        @Override
        public void onResponse(Object response) {
            removeSavedTicket(UserInputActivity.this);
            binding.progressBar.setVisibility(View.GONE);
            // Replies of any other type are ignored. A successful collect surfaces the stored
            // receive error, while a failed one shows its own message.
            if (response != null && response instanceof TicketCollectResponseModel) {
                TicketCollectResponseModel ticketCollectModel = (TicketCollectResponseModel) response;
                if (ticketCollectModel.isSuccess() && ticketCollectModel.isSubmit()) {
                    showErrorDialog(UserInputActivity.this, UserInputActivity.this, errorMessage);
                } else if (!TextUtils.isEmpty(ticketCollectModel.getErrorMessage())) {
                    showAlertDialog(getString(R.string.event_gate), ticketCollectModel.getErrorMessage());
                }
            }
        }
    }

    public int selectedIndex = 0;
    public String ticketType;

    /**
     * Writes the ticket's product, item, seat and price into the views and records the ticket in
     * ticket and ticketId. The status string is parsed as an index into TicketStatus.values(), so
     * a non-numeric status throws NumberFormatException and an out-of-range one throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void bindTicket(UserInputActivity activity, final Ticket ticket) {
        if (ticket != null) {
            activity.ticket = ticket;
            activity.setProductName(activity.binding.productName, ticket.getProductName());
            activity.setItemName(activity.binding.itemName, ticket.isSet(), ticket.getItemName());
            activity.setSeatName(activity.binding.seatName, ticket.getSeatName());
            activity.setProductPrice(activity.binding.productPrice, ticket.getProductPrice());

            activity.ticketId = ticket.getTickedId();
            // For example, status "0" picks the first declared constant. An unused ticket hides
            // the reject button. Otherwise reject shows only while returnTicket is hidden, and
            // onCreate hides returnTicket only outside recollect mode.
            if (TicketUtils.TicketStatus.values()[Integer.parseInt(ticket.getStatus())]
                    == TicketUtils.TicketStatus.UN_USED) {
                activity.binding.rejectTicket.setVisibility(View.GONE);
            } else {
                if (activity.binding.returnTicket.getVisibility()
                        == View.GONE) {
                    activity.binding.rejectTicket.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Rewrites the saved JSON list without any entry whose tCode equals activity.tCode. Filtering
     * works on a copy, so the loop over temp is not disturbed, and each match removes that entry
     * from the copy. Duplicates all go: saved codes A, B, A with tCode A leave just B. An empty
     * stored string or an empty list writes nothing, and every entry needs a non-null tCode.
     */
    public static void removeSavedTicket(UserInputActivity activity) {
        StartupSharedPreferences preferences = StartupSharedPreferences.getInstance();
        String localTickets = preferences.getTicketReceive(activity);
        if (!TextUtils.isEmpty(localTickets)) {
            Type type = new TicketReceiveInfoListToken().getType();
            List<TicketReceiveInfo> temp = new Gson().fromJson(localTickets, type);
            List<TicketReceiveInfo> finalTempList = new ArrayList<>(temp);
            if (temp != null && !temp.isEmpty()) {
                for (int i = 0; i < temp.size(); i++) {
                    TicketReceiveInfo info = temp.get(i);
                    if (info.getTCode().equals(activity.tCode)) {
                        finalTempList.remove(info);
                    }
                }
                String json = new Gson().toJson(finalTempList);
                StartupSharedPreferences.getInstance().setTicketReceive(activity, json);
            }
        }
    }

    /**
     * Shows a non-cancelable message dialog whose OK runs action 0 of
     * UserInputDialogClickListener, and shows nothing once the activity is finishing. The first
     * argument is checked for finishing and receives the click; the second supplies the dialog
     * context.
     */
    public static void showErrorDialog(final UserInputActivity userInputActivity, UserInputActivity context, final String message) {
        if (!userInputActivity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.event_gate);
            builder.setCancelable(false);
            builder.setMessage(message);
            builder.setPositiveButton(R.string.ok, new UserInputDialogClickListener(userInputActivity, 0));
            builder.create().show();
        }
    }

    /**
     * Routes a failure text to analytics by mode. Recollect mode sends a ticket_recollect_failure
     * page-view event. Otherwise type 01 calls trackTicketReceive with false, and type 02 sends a
     * ticket_transfer_receive_failure page-view event. Any other type reports nothing, and outside
     * recollect mode ticketType must be non-null.
     */
    public final void reportFailure(String record) {
        if (isRecollect) {
            RATAnalytics.getInstance();
            HashMap map = new HashMap<>();
            map.put("ssc", "ticket_recollect_failure");
            map.put("msg", record);
            map.put("pgn", "ticket_recollect_screen");
            RatTracker.createEvent("pv", map).send();
        } else {
            if (ticketType.equals("01")) {
                RATAnalytics.getInstance().trackTicketReceive(record, false);
            } else if (ticketType.equals("02")) {
                RATAnalytics.getInstance();
                HashMap map = new HashMap<>();
                map.put("ssc", "ticket_transfer_receive_failure");
                map.put("msg", record);
                map.put("pgn", "ticket_transfer_receive_screen");
                RatTracker.createEvent("pv", map).send();
            }
        }
    }

    /**
     * Parses a yyyy-MM-dd HH:mm:ss string with the English locale. It writes year, month, day,
     * short weekday and HH:mm into the receive-date text through the ticket_receive_date_text
     * format. A null value does nothing, and a parse failure prints the stack trace and leaves the
     * text unchanged.
     */
    public static void showReceiveDate(UserInputActivity activity, String dateValue) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        if (dateValue != null) {
            try {
                // The returned Date is discarded; the values are read below from the formatter's
                // own calendar, which parse fills with the parsed fields.
                dateFormat.parse(dateValue);
            } catch (ParseException e) {
                e.printStackTrace();
                return;
            }
            Calendar calendar = dateFormat.getCalendar();
            String day = new SimpleDateFormat("dd").format(calendar.getTime());
            String month = new SimpleDateFormat("MM").format(calendar.getTime());
            // Year comes from the calendar field, while day, month and time are formatted strings,
            // so a day of 5 is shown as 05.
            String year = String.valueOf(calendar.get(Calendar.YEAR));
            String time = new SimpleDateFormat("HH:mm").format(calendar.getTime());

            if (!TextUtils.isEmpty(year) && !TextUtils.isEmpty(month) && !TextUtils.isEmpty(day)) {
                activity.binding.ticketReceiveText2.setText(String.format(activity.getString(R.string.ticket_receive_date_text), year, month, day, AndroidUtils.getShortWeekdayName(activity, calendar), time));
            } else {
                activity.binding.ticketReceiveText2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the header's date line and event-time line from the performance start time, then
     * decides the today banner. Unlike showReceiveDate, the format here uses the default locale.
     * An empty start time changes nothing, and a parse failure stops before any view is touched.
     */
    public static void showPerformanceDate(UserInputActivity activity, PerformanceResponseModel performanceResponseModel) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            if (!TextUtils.isEmpty(performanceResponseModel.getStartTime())) {
                Date startDate = dateFormat.parse(performanceResponseModel.getStartTime());
                Calendar calendar = dateFormat.getCalendar();
                String day = new SimpleDateFormat("dd").format(calendar.getTime());
                String month = new SimpleDateFormat("MM").format(calendar.getTime());
                String year = String.valueOf(calendar.get(Calendar.YEAR));

                String displayDate = String.format(activity.getResources().getString(R.string.performance_date), year, month, day,
                        AndroidUtils.getShortWeekdayName(activity, calendar));

                activity.binding.ticketHeader.listItemDate.setText(displayDate);

                String eventTime = AndroidUtils.formatEventTimes(activity, performanceResponseModel.getOpenTime(), performanceResponseModel.getStartTime(), performanceResponseModel.getEndTime());

                activity.binding.ticketHeader.eventTime.setText(eventTime);
                // The banner check receives canReceive and daysToGo from the activity fields and
                // the start instant in epoch milliseconds, so those fields must be current before
                // this call.
                BaseActivity.updateVisibility(activity, activity.binding.ticketHeader.todayBanner, activity.canReceive, activity.daysToGo, startDate.getTime());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the ticket-show reply used in recollect mode. It binds the first ticket, names the
     * sender from that ticket's owner name, and fills the header from the first performance, using
     * the performance start time as the receive date. A failure message hides the layout, clears
     * saved receive data and shows the message.
     */
    public class TicketDetailQRCodeResponseListener implements Response.Listener, Response.ErrorListener {
        @Override
        public void onResponse(Object body) {
            TicketDetailQRCodeResponseModel model = (TicketDetailQRCodeResponseModel) body;
            binding.progressBar.setVisibility(View.GONE);
            if (model != null) {

                if (model.isSuccess() && model.isSubmit()) {
                    if (model.getResult() != null) {
                        binding.userInputLayout.setVisibility(View.VISIBLE);
                        List<Ticket> ticketList = model.getResult().getTicketList();
                        List<PerformanceResponseModel> performances = model.getResult().getPerformancesList();
                        if (ticketList != null && !ticketList.isEmpty()) {
                            Ticket ticket = ticketList.get(0);
                            bindTicket(UserInputActivity.this, ticketList.get(0));
                            String ownerName = ticket.getOwnerName();
                            // Unlike the user-input path, a non-empty owner name sets the text
                            // without changing visibility, and an empty one hides the line.
                            if (!TextUtils.isEmpty(ownerName)) {
                                binding.ticketReceiveText1.setText(String.format(getString(R.string.ticket_receive_text_from), ownerName));
                            } else {
                                binding.ticketReceiveText1.setVisibility(View.GONE);
                            }
                        }

                        if (performances != null && !performances.isEmpty()) {
                            PerformanceResponseModel performanceResponseModel = performances.get(0);
                            showReceiveDate(UserInputActivity.this, performanceResponseModel.getStartTime());
                            // The performance name is written twice; the event name set two lines
                            // down is what stays on screen. canReceive and daysToGo are not
                            // updated on this path before showPerformanceDate runs.
                            binding.ticketHeader.performanceName.setText(performanceResponseModel.getName());
                            binding.cornerCountBadge.setText(performanceResponseModel.getTicketCount());
                            binding.ticketHeader.performanceName.setText(performanceResponseModel.getEventName());
                            binding.ticketHeader.siteName.setText(performanceResponseModel.getSiteName());
                            showPerformanceDate(UserInputActivity.this, performanceResponseModel);
                        }
                    }
                } else if (!TextUtils.isEmpty(model.getErrorMessage())) {
                    binding.userInputLayout.setVisibility(View.GONE);
                    String message = model.getErrorMessage();
                    reportFailure(message);
                    StartupSharedPreferences.getInstance().clearTicketReceive(UserInputActivity.this);
                    showErrorDialog(UserInputActivity.this, UserInputActivity.this, message);
                }
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            binding.progressBar.setVisibility(View.GONE);
            if (error != null) {
                if ("TokenExpireErr".equals(error.getMessage())) {
                    AndroidUtils.showMessageDialog(UserInputActivity.this, error.getCause().getMessage());
                } else if ("ApiExpireErr".equals(error.getMessage())) {
                    AndroidUtils.showUpdateDialog(UserInputActivity.this, error.getCause().getMessage());
                } else if ("7105".equals(error.getMessage())) {
                    AndroidUtils.showAlertOnce(UserInputActivity.this, error.getCause().getMessage());
                } else {
                    showAlertDialog(getString(R.string.event_gate), error.getMessage());
                }
                String errorRecord = error.getCause() != null ? error.getCause().getMessage() : error.getMessage();
                reportFailure(errorRecord);
            }
        }
    }

    /**
     * Ticket last passed to bindTicket; the 7404 branch of the receive reply reads its id.
     */
    public Ticket ticket;
    /**
     * These two are created with the instance, unlike the three listeners built in onCreate, so
     * they exist before onCreate runs.
     */
    public final RejectResponseListener rejectListener = new RejectResponseListener();
    public final TicketDetailQRCodeResponseListener ticketDetailQRCodeListener = new TicketDetailQRCodeResponseListener();
    /**
     * Static, so every instance shares it and it survives this activity finishing; it is set true
     * after a successful receive or return.
     */
    public static boolean ticketProcessed;

    /**
     * isRecollect is true only when the intent carries both ticket_id and performance_code, and it
     * switches reportFailure to recollect events. isRevokeRequest comes from the revoke_request
     * extra and empties tCode before the user-input submit.
     */
    public boolean isRecollect;
    public boolean isRevokeRequest;

    /**
     * Handles the reply to returnTicket. The saved tCode entry is removed before anything else. A
     * success sets ticketProcessed and closes the screen, and a failure message goes to the error
     * dialog.
     */
    public class RejectResponseListener implements Response.ErrorListener, Response.Listener {
        @Override
        public void onResponse(Object body) {
            SettingsResponseModel model = (SettingsResponseModel) body;
            binding.progressBar.setVisibility(View.GONE);
            removeSavedTicket(UserInputActivity.this);
            if (model != null) {
                // A reply that is not a success and carries no message does nothing beyond hiding
                // the spinner and removing the entry.
                if (model.isSuccess() && model.ismSubmit()) {
                    ticketProcessed = true;
                    finish();
                } else if (!TextUtils.isEmpty(model.getErrorMessage())) {
                    showErrorDialog(UserInputActivity.this, UserInputActivity.this, model.getErrorMessage());
                }
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            binding.progressBar.setVisibility(View.GONE);
            if (error != null) {
                // Here analytics are reported before the dialog, and only the generic branch
                // removes the saved entry.
                String record = error.getCause() != null ? error.getCause().getMessage() : error.getMessage();
                reportFailure(record);
                if ("TokenExpireErr".equals(error.getMessage())) {
                    AndroidUtils.showMessageDialog(UserInputActivity.this, error.getCause().getMessage());
                } else if ("ApiExpireErr".equals(error.getMessage())) {
                    AndroidUtils.showUpdateDialog(UserInputActivity.this, error.getCause().getMessage());
                } else if ("7105".equals(error.getMessage())) {
                    AndroidUtils.showAlertOnce(UserInputActivity.this, error.getCause().getMessage());
                } else {
                    showAlertDialog(getString(R.string.event_gate), error.getMessage());
                    removeSavedTicket(UserInputActivity.this);
                }
            }
        }
    }

    /**
     * The item name is shown only for set tickets; otherwise the view is hidden and its text is
     * left as it was.
     */
    private void setItemName(TextView fields, boolean isSet, String setDescription) {
        if (isSet) {
            fields.setVisibility(View.VISIBLE);
            fields.setText(setDescription);
        } else {
            fields.setVisibility(View.GONE);
        }
    }

    private void setProductName(TextView fields, String ticketName) {
        fields.setText(ticketName);
    }

    private void setSeatName(TextView fields, String seatName) {
        fields.setText(seatName);
    }

    /**
     * A non-empty price is comma-formatted and followed by the circle string; an empty one shows
     * the no_setting text without changing visibility.
     */
    private void setProductPrice(TextView fields, String productPrice) {
        if (!TextUtils.isEmpty(productPrice)) {
            fields.setVisibility(View.VISIBLE);
            fields.setText(AndroidUtils.formatNumberWithComma(productPrice) + getResources().getString(R.string.circle));
        } else {
            fields.setText(getString(R.string.no_setting));
        }
    }

    /**
     * Posts the bound ticketId, the given type and the login token to api/ticket/return_ticket,
     * and rejectListener handles the reply. The token travels as a post parameter.
     */
    public final void returnTicket(String type) {
        binding.progressBar.setVisibility(View.VISIBLE);
        ApiManager apiManager = EventGateApp.getInstance().getApiManager();
        EnvironmentService environmentService = EventGateApp.getInstance().getEnvironmentService();
        String returnedTicketId = ticketId;
        String token = StartupSharedPreferences.getInstance().getToken(this);
        StartupSharedPreferences.getInstance().getXAppKey(this);
        Uri.Builder uriBuilder = environmentService.getUriBuilder();
        uriBuilder.appendEncodedPath("api/ticket/return_ticket");
        String url = uriBuilder.build().toString();
        BaseRequest.Settings settings = new BaseRequest.Settings(1, url);
        settings.setPostParam("ticket_id", returnedTicketId);
        settings.setPostParam("type", type);
        settings.setPostParam("token", token);
        Request request = new RejectRequest(settings, rejectListener, rejectListener);
        request.setShouldCache(false);
        int serverTimeoutInMS = environmentService.getServerTimeoutInMS();
        int requestRetryCount = environmentService.getRequestRetryCount();
        float requestBackoffMultiplier = environmentService.getRequestBackoffMultiplier();
        request.setRetryPolicy(new DefaultRetryPolicy(serverTimeoutInMS, requestRetryCount, requestBackoffMultiplier));
        apiManager.requestQueue.add(request);
    }

    /**
     * Posts the profile values and tCode to api/user/input with skip set to the string true. The
     * reply goes to userInputListener, which must already exist from onCreate. The spinner is
     * shown here and hidden by that listener.
     */
    public final void submitUserInput(String birthDay, String birthYear, String birthMonth, int prefectureId, String firstName,
                                      String lastName, String nickName, String gender, String tCode) {
        binding.progressBar.setVisibility(View.VISIBLE);
        ApiManager apiManager = EventGateApp.getInstance().getApiManager();
        UserInputResponseListener listener = userInputListener;
        EnvironmentService environmentService = EventGateApp.getInstance().getEnvironmentService();
        String version = AndroidUtils.getAppVersionName(this);
        String appKey = StartupSharedPreferences.getInstance().getXAppKey(this);
        Uri.Builder uriBuilder = environmentService.getUriBuilder();
        uriBuilder.appendEncodedPath("api/user/input");
        String url = uriBuilder.build().toString();
        BaseRequest.Settings settings = new BaseRequest.Settings(1, url);
        settings.setPostParam("version", version);
        settings.setPostParam("ostype", AndroidUtils.getOsType());
        settings.setPostParam("user[birth][day]", birthDay);
        settings.setPostParam("user[birth][year]", birthYear);
        settings.setPostParam("user[birth][month]", birthMonth);
        settings.setPostParam("user[prefecture_id]", String.valueOf(prefectureId));
        settings.setPostParam("user[first_name]", firstName);
        settings.setPostParam("user[last_name]", lastName);
        settings.setPostParam("user[nickname]", nickName);
        settings.setPostParam("user[gender]", gender);
        settings.setPostParam("skip", String.valueOf(true));
        settings.setPostParam("tcode", tCode);
        UserInputRequest request = new UserInputRequest(settings, listener, listener);
        request.setRequestHeader("x-app-key", appKey.replaceAll("\\s", " "));
        request.setShouldCache(false);
        int serverTimeoutInMS = environmentService.getServerTimeoutInMS();
        int requestRetryCount = environmentService.getRequestRetryCount();
        float requestBackoffMultiplier = environmentService.getRequestBackoffMultiplier();
        request.setRetryPolicy(new DefaultRetryPolicy(serverTimeoutInMS, requestRetryCount, requestBackoffMultiplier));
        apiManager.requestQueue.add(request);
    }

    /**
     * Starts the chain: the account reply, handled by accountDetailsListener, calls
     * submitUserInput, whose reply fills the screen. It is called from onCreate for a pending
     * ticket and again after a successful result for request code 77.
     */
    public final void requestAccountDetails() {
        binding.progressBar.setVisibility(View.VISIBLE);
        ApiManager apiManager = EventGateApp.getInstance().getApiManager();
        AccountDetailsResponseListener listener = accountDetailsListener;
        EnvironmentService environmentService = EventGateApp.getInstance().getEnvironmentService();
        String version = AndroidUtils.getAppVersionName(this);
        apiManager.fetchAccountDetails(listener, listener, environmentService, version,
                StartupSharedPreferences.getInstance().getXAppKey(this));
    }

    @Override
    public final void onBackPressed() {
        if (finishOnBack) {
            finish();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 77 && resultCode == RESULT_OK) {
            requestAccountDetails();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = UserInputBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        ticketCollectListener = new TicketCollectResponseListener();
        userInputListener = new UserInputResponseListener();
        accountDetailsListener = new AccountDetailsResponseListener();

        // Present only when the activity is launched from a notification. Its presence alone
        // decides whether the saved list is read at all.
        Bundle bundle = this.getIntent().getBundleExtra("NOTIFICATION_BUNDLE");

        final String tsCode = StartupSharedPreferences.getInstance().getTsCode(this);
        final String xAppKey = StartupSharedPreferences.getInstance().getXAppKey(this);

        if (TextUtils.isEmpty(tsCode)) {
            AndroidUtils.clearUserDataAndLogin(this, false);
        } else if (!TextUtils.isEmpty(tsCode) && TextUtils.isEmpty(xAppKey)) {
            Intent intent = new Intent(UserInputActivity.this, RegisterPhoneNumberActivity.class);
            startActivity(intent);
        } else {
            if (bundle != null) {
                fromPushNotification = bundle.getBoolean("FROM_PUSH_NOTIFICATION", false);
                // A bundle whose flag is false loads nothing: no code is set and no request is
                // sent.
                if (fromPushNotification) {
                    tCode = bundle.getString("T_CODE");
                    ticketType = bundle.getString("TICKET_TYPE");
                    requestAccountDetails();
                }
            } else {
                fromPushNotification = false;
                StartupSharedPreferences preferences = StartupSharedPreferences.getInstance();
                String localTickets = preferences.getTicketReceive(this);
                Type type = new TicketReceiveInfoListToken().getType();
                // Gson returns null for a null or empty string, and the null check below covers
                // that case.
                List<TicketReceiveInfo> temp = new Gson().fromJson(localTickets, type);
                if (temp != null && !temp.isEmpty()) {
                    // The header shows how many receives are pending, seeNextTicket appears only
                    // when more than one is saved, and the first entry is the one processed. Three
                    // saved entries give a count of 3, a visible next button, and the first
                    // entry's code.
                    binding.ticketReceiveHeaderText.setText(String.format(getString(R.string.ticket_receive_header), temp.size()));

                    boolean hasNext = temp.size() > 1;
                    if (hasNext) {
                        binding.seeNextTicket.setVisibility(View.VISIBLE);
                    } else {
                        binding.seeNextTicket.setVisibility(View.GONE);
                    }
                    tCode = temp.get(0).getTCode();
                    ticketType = temp.get(0).getTicketType();
                    requestAccountDetails();
                } else {
                    // With nothing saved, the header shows a count of 0 and no request is sent.
                    binding.ticketReceiveHeaderText.setText(String.format(getString(R.string.ticket_receive_header), 0));
                }
            }

            String ticketIdFromPush = getIntent().getStringExtra("ticket_id");
            String perFormanceCode = getIntent().getStringExtra("performance_code");
            isRevokeRequest = getIntent().getBooleanExtra("revoke_request", false);
            // Both extras must be non-empty to enter recollect mode. This check runs whether or
            // not a pending-receive request was already sent above.
            if (!TextUtils.isEmpty(ticketIdFromPush) && !TextUtils.isEmpty(perFormanceCode)) {
                binding.progressBar.setVisibility(View.VISIBLE);
                ApiManager apiManager = EventGateApp.getInstance().getApiManager();
                EnvironmentService environmentService = EventGateApp.getInstance().getEnvironmentService();
                String version = AndroidUtils.getAppVersionName(this);
                String appKey = StartupSharedPreferences.getInstance().getXAppKey(this);
                Uri.Builder uriBuilder = environmentService.getUriBuilder();
                uriBuilder.appendEncodedPath("api/ticket/show");
                String url = uriBuilder.build().toString();
                BaseRequest.Settings settings = new BaseRequest.Settings(1, url);
                settings.setPostParam("version", version);
                settings.setPostParam("ostype", AndroidUtils.getOsType());
                settings.setPostParam("performance_code", perFormanceCode);
                settings.setPostParam("ticket_id", ticketIdFromPush);
                // The ticket-show reply goes to ticketDetailQRCodeListener, which exists from
                // construction.
                TicketDetailQRCodeRequest request = new TicketDetailQRCodeRequest(settings, ticketDetailQRCodeListener, ticketDetailQRCodeListener);
                request.setRequestHeader("x-app-key", appKey.replaceAll("\\s", " "));
                request.setShouldCache(false);
                int serverTimeoutInMS = environmentService.getServerTimeoutInMS();
                int requestRetryCount = environmentService.getRequestRetryCount();
                float requestBackoffMultiplier = environmentService.getRequestBackoffMultiplier();
                request.setRetryPolicy(new DefaultRetryPolicy(serverTimeoutInMS, requestRetryCount, requestBackoffMultiplier));
                apiManager.requestQueue.add(request);
                // Recollect mode swaps the receive controls for revoke and return controls, hides
                // navigation to further saved tickets, and makes back finish the screen.
                binding.ticketReceiveTitle.setText(getString(R.string.ticket_collect_confirmation));
                binding.rejectTicket.setVisibility(View.GONE);
                binding.revokeReject.setVisibility(View.VISIBLE);
                binding.returnTicket.setVisibility(View.VISIBLE);
                binding.receiveLater.setVisibility(View.GONE);
                binding.seeNextTicket.setVisibility(View.GONE);
                binding.ticketReceive.setVisibility(View.GONE);
                isRecollect = true;
                finishOnBack = true;

            } else {
                binding.revokeReject.setVisibility(View.GONE);
                binding.returnTicket.setVisibility(View.GONE);
                finishOnBack = false;
                isRecollect = false;
            }

            // The back view is only made visible here, never hidden, so outside recollect mode it
            // keeps its layout default.
            if (finishOnBack) {
                binding.back.setVisibility(View.VISIBLE);
            }
            binding.ticketHeader.headerLayout.setBackgroundResource(0);
        }
        // The index selects the action each view triggers in the shared click listener
        binding.receiveLater.setOnClickListener(new UserInputClickListener(this, 1));
        // These listeners are attached even when onCreate sent the user to login or phone
        // registration above.
        binding.ticketReceive.setOnClickListener(new UserInputClickListener(this, 0));
        binding.seeNextTicket.setOnClickListener(new UserInputClickListener(this, 2));
        binding.back.setOnClickListener(new UserInputClickListener(this, 3));
        binding.rejectTicket.setOnClickListener(new UserInputClickListener(this, 4));
        binding.revokeReject.setOnClickListener(new UserInputClickListener(this, 5));
        binding.returnTicket.setOnClickListener(new UserInputClickListener(this, 6));
    }
}
