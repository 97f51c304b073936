/*
 * Serves the drawer screen as two callbacks: a bottom-navigation handler that maps each menu item
 * to a named home tab, and a Task completion handler that stores a non-empty token on the activity
 * and posts it to the server. The registration takes the request queue and the environment service
 * from the EventGateApp singleton, so it works only after the application's onCreate has filled
 * them in. Server replies, success or error, go to one DeviceTokenResponseListener bound to the
 * same activity.
 */
package jp.co.valvilio.orion;

import android.net.Uri;
import android.text.TextUtils;
import android.view.MenuItem;

import com.android.volley.DefaultRetryPolicy;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import jp.co.valvilio.orion.environment.EnvironmentService;
import jp.co.valvilio.orion.startup.DeviceTokenRequest;
import jp.co.valvilio.orion.startup.StartupSharedPreferences;
import jp.co.valvilio.orion.utils.AndroidUtils;
import jp.co.valvilio.orion.volley.BaseRequest;

/**
 * Handles bottom navigation selection and registers the device token once it is received.
 */
public final class DrawerListener implements
        OnCompleteListener,
        BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Both callbacks act on this activity: tab switches go to it, and the token and the reply
     * listener are attached to it.
     */
    public final DrawerActivity drawerActivity;

    public DrawerListener(final DrawerActivity drawerActivity) {
        this.drawerActivity = drawerActivity;
    }

    @Override
    public final boolean onNavigationItemSelected(final MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_purchase) {
            drawerActivity.openHomeTab("order-review");
        } else if (id == R.id.action_home) {
            drawerActivity.openHomeTab("home");
        } else if (id == R.id.action_notices) {
            drawerActivity.openHomeTab("notices");
        } else if (id == R.id.action_help) {
            drawerActivity.openHomeTab("help");
        }
        // Returns true for every id, including one that matches no branch, so the tapped item is
        // always shown as selected.
        return true;
    }

    @Override
    public final void onComplete(Task task) {
        if (!task.isSuccessful()) {
            task.getException();
        } else {
            // The Task is raw, so its result is cast to String before use.
            String token = (String) task.getResult();
            // A null or empty token skips registration entirely, and nothing is stored on the
            // activity.
            if (!TextUtils.isEmpty(token)) {
                // Stored before the request is sent, so the activity already holds the token while
                // the reply is pending.
                drawerActivity.registrationToken = token;
                // An inner-class instance tied to drawerActivity, passed below as both the success
                // and the error listener.
                DrawerActivity.DeviceTokenResponseListener tokenListener = drawerActivity.new DeviceTokenResponseListener();
                ApiManager apiManager = EventGateApp.getInstance().getApiManager();
                EnvironmentService environmentService = EventGateApp.getInstance().getEnvironmentService();
                String appVersion = AndroidUtils.getAppVersionName(drawerActivity);
                String xAppKey = StartupSharedPreferences.getInstance().getXAppKey(drawerActivity);
                Uri.Builder uriBuilder = environmentService.getUriBuilder();
                // appendEncodedPath adds the path without escaping it, so its slashes stay path
                // separators on the environment's base URI.
                uriBuilder.appendEncodedPath("api/device_token/receive");
                String url = uriBuilder.build().toString();
                BaseRequest.Settings settings = new BaseRequest.Settings(1, url);
                settings.setPostParam("ostype", AndroidUtils.getOsType());
                settings.setPostParam("device_token", token);
                settings.setPostParam("version", appVersion);
                settings.setPostParam("device_type", AndroidUtils.getOsType());
                DeviceTokenRequest request = new DeviceTokenRequest(settings, tokenListener, tokenListener);
                // Every whitespace character in the key becomes a plain space, so "ab\ncd" is sent
                // as "ab cd", because HTTP header values cannot hold line breaks.
                request.setRequestHeader("x-app-key", xAppKey.replaceAll("\\s", " "));
                // Responses are not cached, so each registration reaches the server.
                request.setShouldCache(false);
                int serverTimeoutInMS = environmentService.getServerTimeoutInMS();
                int requestRetryCount = environmentService.getRequestRetryCount();
                float requestBackoffMultiplier = environmentService.getRequestBackoffMultiplier();
                // Volley's DefaultRetryPolicy adds timeout × multiplier after each retry. With
                // 10000 ms and a multiplier of 1.0, a retry waits 20000 ms.
                request.setRetryPolicy(new DefaultRetryPolicy(serverTimeoutInMS, requestRetryCount, requestBackoffMultiplier));
                // Adding to the queue sends the request asynchronously, and the outcome arrives
                // later on tokenListener.
                apiManager.requestQueue.add(request);
            }
        }
    }
}
