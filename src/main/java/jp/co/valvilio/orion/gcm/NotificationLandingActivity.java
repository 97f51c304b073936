/*
 * Handles a tap on a push notification by turning the url_scheme extra into a launch of the right
 * screen. The scheme string is parsed as a URI. If it matches the environment's base scheme, the
 * host picks the target activity and the extras it needs; a missing URI or an unknown host falls
 * back to routeIntent, which chooses login, phone registration or home from the stored
 * credentials. If starting the chosen activity throws ActivityNotFoundException, the intent is
 * re-routed through routeIntent and started again. When the activity has a launch intent it
 * finishes itself after launching, and onActivityResult separately handles a logout result.
 */
package jp.co.valvilio.orion.gcm;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;

import jp.co.valvilio.orion.DrawerActivity;
import jp.co.valvilio.orion.EventGateApp;
import jp.co.valvilio.orion.alternateLogin.view.RegisterPhoneNumberActivity;
import jp.co.valvilio.orion.alternateLogin.view.UpdatedLoginActivity;
import jp.co.valvilio.orion.environment.ProductionEnvironmentService;
import jp.co.valvilio.orion.notification.view.ui.NotificationDetailActivity;
import jp.co.valvilio.orion.resale.NotificationResaleDetailActivity;
import jp.co.valvilio.orion.startup.StartupSharedPreferences;
import jp.co.valvilio.orion.ticketreceive.UserInputActivity;
import jp.co.valvilio.orion.tickets.TicketHelper;
import jp.co.valvilio.orion.tickets.ticketlist.view.TicketListActivity;
import jp.co.valvilio.orion.utils.AndroidUtils;

public class NotificationLandingActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent launchIntent = getIntent();
        if (launchIntent != null) {
            String scheme = launchIntent.getStringExtra("url_scheme");
            Uri uri = null;
            final Intent intent = new Intent();
            // Carries the NOTIFICATION_BUNDLE extra forward so the target screen receives it.
            intent.putExtra("NOTIFICATION_BUNDLE", getIntent().getBundleExtra("NOTIFICATION_BUNDLE"));
            try {
                // A missing url_scheme extra makes Uri.parse throw on null; the catch leaves uri
                // null, so routing falls back to the stored credentials.
                uri = Uri.parse(scheme);
            } catch (Exception ignored) {
            }
            if (uri == null) {
                routeIntent(intent);
            } else {
                String uriScheme = uri.getScheme();
                if (!TextUtils.isEmpty(uriScheme) && uriScheme.equalsIgnoreCase(getBaseScheme())) {
                    String host = uri.getHost();
                    List<String> segment = uri.getPathSegments();
                    if (!TextUtils.isEmpty(host)) {
                        switch (host) {
                            case "notification": //notification details
                                if (segment != null && segment.size() > 0) {
                                    String keyId = segment.get(0);
                                    if (!TextUtils.isEmpty(keyId)) {
                                        int id = 0;
                                        try {
                                            // A non-numeric segment leaves id at 0, which is still
                                            // passed as KEY_ID.
                                            id = Integer.parseInt(keyId);
                                        } catch (NumberFormatException ignored) {
                                        }
                                        intent.putExtra("KEY_ID", id);
                                        intent.putExtra("FROM_PUSH_NOTIFICATION", true);
                                        intent.setClass(this, NotificationDetailActivity.class);
                                    } else {
                                        // With an empty first segment this follows the same
                                        // credential order as routeIntent, plus one extra case:
                                        // when both keys exist but the SMS verification screen has
                                        // not been shown, user data is cleared and login restarted
                                        // instead of setting a target.
                                        if (TextUtils.isEmpty(StartupSharedPreferences.getInstance().getTsCode(this))) {
                                            intent.setClass(this, UpdatedLoginActivity.class);
                                        } else if (!TextUtils.isEmpty(StartupSharedPreferences.getInstance().getTsCode(this))
                                                && TextUtils.isEmpty(StartupSharedPreferences.getInstance().getXAppKey(this))) {
                                            intent.setClass(this, RegisterPhoneNumberActivity.class);
                                        } else if (!TextUtils.isEmpty(StartupSharedPreferences.getInstance().getTsCode(this))
                                                && !TextUtils.isEmpty(StartupSharedPreferences.getInstance().getXAppKey(this))
                                                && !StartupSharedPreferences.getInstance().isVerifySmsScreenDisplayed(this)) {
                                            AndroidUtils.clearUserDataAndLogin(this, false);
                                        } else if (!TextUtils.isEmpty(StartupSharedPreferences.getInstance().getTsCode(this))
                                                && !TextUtils.isEmpty(StartupSharedPreferences.getInstance().getXAppKey(this))
                                                && StartupSharedPreferences.getInstance().isVerifySmsScreenDisplayed(this)) {
                                            intent.setClass(this, DrawerActivity.class);
                                        }
                                    }
                                }
                                break;
                            case "resale":
                                // performance_code is required; ticket_id is passed along even
                                // when absent, so it may be null.
                                String performanceCode = uri.getQueryParameter("performance_code");
                                String ticketID = uri.getQueryParameter("ticket_id");
                                if (!TextUtils.isEmpty(performanceCode)) {
                                    intent.putExtra("performance_code", performanceCode);
                                    intent.putExtra("ticket_id", ticketID);
                                    intent.setClass(this, NotificationResaleDetailActivity.class);
                                } else {
                                    if (TextUtils.isEmpty(StartupSharedPreferences.getInstance().getTsCode(this))) {
                                        intent.setClass(this, UpdatedLoginActivity.class);
                                    } else if (!TextUtils.isEmpty(StartupSharedPreferences.getInstance().getTsCode(this))
                                            && TextUtils.isEmpty(StartupSharedPreferences.getInstance().getXAppKey(this))) {
                                        intent.setClass(this, RegisterPhoneNumberActivity.class);
                                    } else if (!TextUtils.isEmpty(StartupSharedPreferences.getInstance().getTsCode(this))
                                            && !TextUtils.isEmpty(StartupSharedPreferences.getInstance().getXAppKey(this))) {
                                        intent.setClass(this, DrawerActivity.class);
                                    }
                                }
                                break;
                            case "myticket":
                                // Both query parameters are required; if either is empty, no
                                // target class is set here.
                                String performanceCode1 = uri.getQueryParameter("performance_code");
                                String ticketID1 = uri.getQueryParameter("ticket_id");
                                if (!TextUtils.isEmpty(ticketID1) && !TextUtils.isEmpty(performanceCode1)) {
                                    intent.putExtra("performance_code", performanceCode1);
                                    // TICKET_DESCRIPTION is added only when the ticket list is
                                    // already the active activity.
                                    if (EventGateApp.getInstance().getActiveActivity() instanceof TicketListActivity) {
                                        intent.putExtra("TICKET_DESCRIPTION", true);
                                    }
                                    intent.setClass(this, TicketListActivity.class);
                                }
                                break;
                            case "ticket":
                                // The ticket details are stored through TicketHelper before
                                // routing, whether or not the user is logged in.
                                String segment0 = uri.getQueryParameter("tcode");
                                String segment1 = uri.getQueryParameter("type");
                                String segment2 = uri.getQueryParameter("end_date");

                                if (!TextUtils.isEmpty(segment0)) {
                                    intent.putExtra("T_CODE", segment0);
                                    intent.putExtra("TICKET_TYPE", segment1);
                                    intent.putExtra("end_date", segment2);
                                    intent.putExtra("tcode", true);
                                    intent.putExtra("type", segment1);
                                    intent.putExtra("revoke_request", false);
                                    TicketHelper.addTicketReceiveInfo(this, segment0, segment1, segment2);

                                }
                                // A target is set only for a logged-in user, and this check runs
                                // even when tcode is empty.
                                if (StartupSharedPreferences.getInstance().isUserLoggedIn(this)) {

                                    // isTaskRoot is true when this activity is alone in its task,
                                    // so the home drawer is started; otherwise UserInputActivity
                                    // opens on top of the existing screens.
                                    if (isTaskRoot()) {
                                        intent.setClass(this, DrawerActivity.class);
                                    } else {
                                        intent.setClass(this, UserInputActivity.class);
                                    }
                                }


                                break;
                            case "collectticket":


                                // Unlike "ticket", this case marks the intent as a revoke request
                                // with tcode false, and it sets a target only when both parameters
                                // are present and the user is logged in.
                                String ticketId = uri.getQueryParameter("ticket_id");

                                String p_code = uri.getQueryParameter("performance_code");
                                if (!TextUtils.isEmpty(ticketId) && !TextUtils.isEmpty(p_code)) {
                                    intent.putExtra("ticket_id", ticketId);
                                    intent.putExtra("performance_code", p_code);
                                    intent.putExtra("tcode", false);
                                    intent.putExtra("revoke_request", true);
                                    if (StartupSharedPreferences.getInstance().isUserLoggedIn(this)) {
                                        if (isTaskRoot()) {
                                            intent.setClass(this, DrawerActivity.class);
                                        } else {
                                            intent.setClass(this, UserInputActivity.class);
                                        }
                                    }
                                }

                                break;
                            default:
                                routeIntent(intent);
                                break;
                        }

                    }
                }
            }
            // Any failure other than ActivityNotFoundException is recorded to Crashlytics and no
            // screen opens.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                routeIntent(intent);
                startActivity(intent);

            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            // Finishing means this activity never stays in the back stack once it has routed the
            // tap.
            finish();
        }
    }

    /**
     * Returns "ticketstar" only when the environment service is the production one; any other
     * environment uses "ticketstardev".
     */
    private String getBaseScheme() {
        String envScheme = "ticketstar";
        if (!(EventGateApp.getInstance().getEnvironmentService() instanceof ProductionEnvironmentService)) {

            envScheme = "ticketstardev";
        }
        return envScheme;
    }

    /**
     * The three conditions cover every combination of the two stored values, so this always sets a
     * target class; it changes the passed intent in place and keeps its extras.
     */
    public final void routeIntent(Intent intent) {
        //route to login, phone registration or home depending on the stored credentials
        if (TextUtils.isEmpty(StartupSharedPreferences.getInstance().getTsCode(this))) {
            intent.setClass(this, UpdatedLoginActivity.class);
        } else if (!TextUtils.isEmpty(StartupSharedPreferences.getInstance().getTsCode(this))
                && TextUtils.isEmpty(StartupSharedPreferences.getInstance().getXAppKey(this))) {
            intent.setClass(this, RegisterPhoneNumberActivity.class);
        } else if (!TextUtils.isEmpty(StartupSharedPreferences.getInstance().getTsCode(this))
                && !TextUtils.isEmpty(StartupSharedPreferences.getInstance().getXAppKey(this))) {
            intent.setClass(this, DrawerActivity.class);
        }

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 222 with RESULT_OK marks the user as logged out and then starts the logout
        // screen; any other result is ignored.
        if (requestCode == 222 && resultCode == RESULT_OK) {
            StartupSharedPreferences.getInstance().setUserLoggedIn(this, false);
            AndroidUtils.startLogoutActivity(this);
        }
    }
}
