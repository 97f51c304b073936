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
        intent.setData(getIntent().getData());
        startActivity(intent);
        finish();
    }
}
