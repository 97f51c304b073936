/*
 * onCreate starts the detail load and shows a spinner until the observed LiveData fires or the
 * view model reports an error through onErrorReceived. The view model holds the loaded fields, and
 * showNotification only copies them into views and rebuilds the button row. Clicks are handled by
 * NotificationDetailClickListener, which receives this activity and a number for each view.
 */
package jp.co.valvilio.orion.notification.view.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import jp.co.valvilio.orion.DrawerActivity;
import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.common.ErrorManager;
import jp.co.valvilio.orion.notification.model.NotificationButtonsModel;
import jp.co.valvilio.orion.notification.viewmodel.NotificationDetailViewModel;
import jp.co.valvilio.orion.ui.BaseActivity;

import unnamed.NotificationDetailClickListener;

/**
 * One notification ("KEY_ID") from api/notification/show: title, content, a button to its
 * performance's tickets and the notification's own buttons. Opened from a push
 * ("FROM_PUSH_NOTIFICATION"), back leads to my tickets.
 */
public class NotificationDetailActivity extends BaseActivity implements ErrorManager.ErrorListener {
    public static final int DEFAULT_VALUE = 0;

    public NotificationDetailViewModel pendingNotification;
    /**
     * Within this class, set only when a load fails.
     */
    public boolean isTicketNotExist;
    public boolean fromPushNotification;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_detail);
        fromPushNotification = getIntent().getBooleanExtra("FROM_PUSH_NOTIFICATION", false);
        // The back view passes 1 and the ticket button passes 0; the notification's own buttons
        // below pass 2 or 3.
        findViewById(R.id.back).setOnClickListener(new NotificationDetailClickListener(this, 1));
        findViewById(R.id.notification_ticket_button).setOnClickListener(new NotificationDetailClickListener(this, 0));
        pendingNotification = new ViewModelProvider(this).get(NotificationDetailViewModel.class);
        findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
        // A missing "KEY_ID" extra loads id 0. The observed value itself is ignored:
        // showNotification reads everything back from the view model, so the view model must have
        // stored the reply before the LiveData fires.
        pendingNotification.loadDetail(this, getIntent().getIntExtra("KEY_ID", 0), this).observe(this, response -> showNotification());
    }

    private void showNotification() {
        findViewById(R.id.progress_bar).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.notification_title)).setText(pendingNotification.getNotificationTitle());
        ((TextView) findViewById(R.id.notification_content)).setText(Html.fromHtml(pendingNotification.getNotificationContent()));
        // A null or empty performance code hides the ticket button.
        findViewById(R.id.notification_ticket_button).setVisibility(TextUtils.isEmpty(pendingNotification.getPerformanceCode()) ? View.GONE : View.VISIBLE);
        LinearLayout buttons = findViewById(R.id.notification_buttons);
        // Cleared first so that a second delivery from the LiveData does not append the same
        // buttons twice.
        buttons.removeAllViews();
        for (NotificationButtonsModel button : pendingNotification.getNotificationButtonsList()) {
            TextView buttonView = new TextView(this);
            buttonView.setText(button.getText());
            // An in-app link type opens the ticket site in the web view, any other the browser.
            buttonView.setOnClickListener(new NotificationDetailClickListener(this, "webview".equals(button.getLinkType()) ? 2 : 3));
            buttons.addView(buttonView);
        }
    }

    /**
     * Back: to my tickets when opened from a push, else to the previous screen.
     */
    public final void handleNavigationClick() {
        if (fromPushNotification) {
            startActivity(new Intent(this, DrawerActivity.class));
        }
        finish();
    }

    @Override
    public void onErrorReceived(ErrorManager errorManager) {
        findViewById(R.id.progress_bar).setVisibility(View.GONE);
        // The spinner is hidden before the error from the manager is shown.
        isTicketNotExist = true;
        showErrorFromManager(errorManager);
    }
}
