/*
 * Forwards the link that opened the app to NotificationLandingActivity and closes at once, showing
 * no screen of its own.
 */
package jp.co.valvilio.orion.ticketreceive;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import jp.co.valvilio.orion.gcm.NotificationLandingActivity;

/**
 * Entry for ticketstar:// (ticketstardev://) ticket links; the link is routed by
 * NotificationLandingActivity, which handles the ticket and collectticket hosts.
 */
public class TicketReceiveLandingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, NotificationLandingActivity.class);
        // NotificationLandingActivity reads the link from its url_scheme extra, as a notification passes it
        intent.putExtra("url_scheme", getIntent().getDataString());
        startActivity(intent);
        // finish keeps this forwarding activity off the back stack.
        finish();
    }
}
