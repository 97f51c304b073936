/*
 * Carries out the action confirmed in a dialog on the user-input screen, chosen by the code given
 * at construction. Every branch casts target to UserInputActivity, so any other target type fails
 * with a ClassCastException. Codes 1 and 4 delegate to returnTicket with a type string, code 2
 * builds and enqueues a reject request through Volley, code 3 starts the ticket receive call, and
 * code 0 finishes the activity. Codes 1, 2 and 4 act only when a user-input result exists and a
 * ticket id is set; otherwise the click does nothing.
 */
package jp.co.valvilio.orion.ticketreceive;

import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.DefaultRetryPolicy;

import jp.co.valvilio.orion.ApiManager;
import jp.co.valvilio.orion.EventGateApp;
import jp.co.valvilio.orion.environment.EnvironmentService;
import jp.co.valvilio.orion.revoke.RevokeRejectRequest;
import jp.co.valvilio.orion.startup.StartupSharedPreferences;
import jp.co.valvilio.orion.utils.AndroidUtils;
import jp.co.valvilio.orion.volley.BaseRequest;

public final class UserInputDialogClickListener implements DialogInterface.OnClickListener
{
    /**
     * Fixed per instance; it selects the branch in onClick.
     */
    public final int action;
    /**
     * Declared as Object but always cast to UserInputActivity before use.
     */
    public final Object target;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.action)
        {
            case 0:
                ((UserInputActivity) this.target).finish();
                return;
            case 1:
            {
                final UserInputActivity userInputActivity = (UserInputActivity) this.target;
                // Nothing is returned until the user-input result is loaded and a ticket id is
                // known.
                if (userInputActivity.userInputResult != null && !TextUtils.isEmpty(userInputActivity.ticketId)) {
                    userInputActivity.returnTicket("transfer");
                }
                return;
            }
            case 2:
            {
                final UserInputActivity userInputActivity = (UserInputActivity) this.target;
                if (userInputActivity.userInputResult != null && !TextUtils.isEmpty(userInputActivity.ticketId)) {
                    // The progress bar is shown before the request is queued; the request itself
                    // runs asynchronously on the ApiManager queue.
                    userInputActivity.binding.progressBar.setVisibility(View.VISIBLE);
                    final ApiManager apiManager = EventGateApp.getInstance().getApiManager();
                    final EnvironmentService environmentService = EventGateApp.getInstance().getEnvironmentService();
                    final String ticketId = userInputActivity.ticketId;
                    final String xAppKey = StartupSharedPreferences.getInstance().getXAppKey(userInputActivity);
                    // Build and enqueue the ticket reject request
                    final Uri.Builder uriBuilder = environmentService.getUriBuilder();
                    // The path is appended as given to the environment's base URI, so the endpoint
                    // is relative to whichever server the environment service supplies.
                    uriBuilder.appendEncodedPath("api/ticket/collect_reject");
                    final String url = uriBuilder.build().toString();
                    final BaseRequest.Settings settings = new BaseRequest.Settings(1, url);
                    settings.setPostParam("ticket_id", ticketId);
                    final UserInputActivity.RejectResponseListener rejectListener = userInputActivity.rejectListener;
                    // The same listener object receives both the success and the error callback.
                    final RevokeRejectRequest request = new RevokeRejectRequest(settings, rejectListener, rejectListener);
                    // Every whitespace character, including tabs and line breaks, becomes a plain
                    // space, so the key stays a single-line header value.
                    request.setRequestHeader("x-app-key", xAppKey.replaceAll("\\s", " "));
                    // Volley's response cache is turned off, so each reject reaches the server.
                    request.setShouldCache(false);
                    final int serverTimeoutInMS = environmentService.getServerTimeoutInMS();
                    final int requestRetryCount = environmentService.getRequestRetryCount();
                    final float requestBackoffMultiplier = environmentService.getRequestBackoffMultiplier();
                    // Volley's DefaultRetryPolicy takes the initial timeout in milliseconds, the
                    // maximum retries and the backoff multiplier, all read from the environment
                    // service.
                    request.setRetryPolicy(new DefaultRetryPolicy(serverTimeoutInMS, requestRetryCount, requestBackoffMultiplier));
                    apiManager.requestQueue.add(request);
                }
                return;
            }
            case 3:
            {
                final UserInputActivity userInputActivity = (UserInputActivity) this.target;
                userInputActivity.binding.progressBar.setVisibility(View.VISIBLE);
                final ApiManager apiManager = EventGateApp.getInstance().getApiManager();
                final UserInputActivity.TicketCollectResponseListener listener = userInputActivity.ticketCollectListener;
                final EnvironmentService environmentService = EventGateApp.getInstance().getEnvironmentService();
                final String appVersionName = AndroidUtils.getAppVersionName(userInputActivity);
                final String ticketId = userInputActivity.ticketId;
                final String tCode = userInputActivity.tCode;
                // The listener is passed twice, as both success and error callback, and the
                // x-app-key is read from preferences at click time.
                apiManager.receiveTicket(listener, listener, environmentService, appVersionName, ticketId, tCode, StartupSharedPreferences.getInstance().getXAppKey(userInputActivity));
                return;
            }
            case 4:
            {
                final UserInputActivity userInputActivity = (UserInputActivity) this.target;
                if (userInputActivity.userInputResult != null && !TextUtils.isEmpty(userInputActivity.ticketId)) {
                    // Uses the same guard as code 1; only the type string sent to returnTicket
                    // differs.
                    userInputActivity.returnTicket("revoke");
                }
                return;
            }
            default:
            {
                // The default action hides the input form and clears the stored user data.
                final UserInputActivity userInputActivity = (UserInputActivity) this.target;
                userInputActivity.binding.userInputLayout.setVisibility(View.GONE);
                StartupSharedPreferences.getInstance().clearUserData(userInputActivity);
            }
        }
    }

    public UserInputDialogClickListener(final Object target, final int action) {
        this.action = action;
        this.target = target;
    }
}
