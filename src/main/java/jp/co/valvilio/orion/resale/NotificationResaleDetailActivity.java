/*
 * onCreate wires the two buttons and sends one POST to api/performance/resale_notification. The
 * activity is both Volley listeners, so a reply lands in onResponse and a failure in
 * onErrorResponse. onResponse keeps the result in resaleModel, fills the text views and only then
 * makes the confirm button visible. The click listener receives this activity, with 0 for back and
 * 1 for confirm.
 */
package jp.co.valvilio.orion.resale;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import jp.co.valvilio.orion.DrawerActivity;
import jp.co.valvilio.orion.EventGateApp;
import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.environment.EnvironmentService;
import jp.co.valvilio.orion.startup.StartupSharedPreferences;
import jp.co.valvilio.orion.ui.BaseActivity;
import jp.co.valvilio.orion.volley.BaseRequest;
import unnamed.NotificationResaleClickListener;

/**
 * Opened from a resale push (extras "performance_code", "ticket_id"): loads the notification's
 * title, text and resale status; its button opens the ticket list (not sold) or the resale detail
 * (sold).
 */
public class NotificationResaleDetailActivity extends BaseActivity
        implements Response.Listener<ResaleNotificationDetailResponseModel>, Response.ErrorListener {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Null until a reply with a result arrives.
     */
    public ResaleNotificationsResultModel resaleModel;
    public String performanceCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_resale_detail);
        // Read before the request is built, since it becomes a POST parameter.
        performanceCode = getIntent().getStringExtra("performance_code");
        findViewById(R.id.backIv).setOnClickListener(new NotificationResaleClickListener(this, 0));
        findViewById(R.id.resaleDetailConfirm).setOnClickListener(new NotificationResaleClickListener(this, 1));
        loadResaleNotification(getIntent().getStringExtra("ticket_id"));
    }

    private void loadResaleNotification(String ticketId) {
        EnvironmentService env = EventGateApp.getInstance().getEnvironmentService();
        // The path is appended, as already-encoded text, to the builder from the environment
        // service, so the host follows the current environment.
        Uri.Builder uriBuilder = env.getUriBuilder();
        uriBuilder.appendEncodedPath("api/performance/resale_notification");
        BaseRequest.Settings settings = new BaseRequest.Settings(com.android.volley.Request.Method.POST, uriBuilder.build().toString());
        settings.setPostParam("performance_code", performanceCode);
        // ticket_id is sent only when the push carried one, while performance_code is always
        // passed to setPostParam.
        if (ticketId != null) {
            settings.setPostParam("ticket_id", ticketId);
        }
        ResaleNotificationDetailRequest request = new ResaleNotificationDetailRequest(settings, this, this);
        // Each whitespace character in the stored key, such as a newline or a tab, becomes a plain
        // space, so the header value has no line breaks.
        request.setRequestHeader("x-app-key", StartupSharedPreferences.getInstance().getXAppKey(this).replaceAll("\\s", " "));
        // Caching is off, so each opening asks the server for the current status.
        request.setShouldCache(false);
        // The timeout in milliseconds, the retry count and the backoff multiplier all come from
        // the environment service.
        request.setRetryPolicy(new DefaultRetryPolicy(env.getServerTimeoutInMS(), env.getRequestRetryCount(), env.getRequestBackoffMultiplier()));
        EventGateApp.getInstance().getApiManager().requestQueue.add(request);
    }

    @Override
    public void onResponse(ResaleNotificationDetailResponseModel response) {
        // A reply without a result is ignored: no error is shown and resaleModel keeps its
        // previous value.
        if (response == null || response.getResult() == null) {
            return;
        }
        resaleModel = response.getResult();
        ((TextView) findViewById(R.id.resaleDetailTitle)).setText(resaleModel.getTitle());
        ((TextView) findViewById(R.id.resaleDetailStatus)).setText(resaleModel.getContent());
        ((TextView) findViewById(R.id.resaleDetailPeriod)).setText(resaleModel.getUpdatedTime());
        findViewById(R.id.resaleDetailConfirm).setVisibility(View.VISIBLE);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        showErrorDialog(getString(R.string.event_gate), error.getMessage());
    }

    /**
     * Back goes to the drawer when the push started the app, else to the screen below.
     */
    public void handleNavigationClick() {
        // isTaskRoot is true when no other activity of this task lies below this one; the
        // "resale_navigate" extra is there for DrawerActivity to read.
        if (isTaskRoot()) {
            Intent intent = new Intent(this, DrawerActivity.class);
            intent.putExtra("resale_navigate", true);
            startActivity(intent);
        }
        finish();
    }
}
