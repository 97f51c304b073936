/*
 * Reads the performance code from its Intent and wires three buttons to
 * TicketReceiveClickListener, each with its own index.
 */
package jp.co.valvilio.orion.ticketreceive;

import android.os.Bundle;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.ui.BaseActivity;

import unnamed.TicketReceiveClickListener;

/**
 * Shown after a ticket is received ("performance_code"): open its ticket list, receive another
 * ticket, or go to my tickets.
 */
public class TicketReceiveActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;

    public String performanceCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_receive);
        // Null when the launching Intent has no performance_code extra.
        performanceCode = getIntent().getStringExtra("performance_code");
        // The listener receives this activity and an index from 0 to 2, one per button.
        findViewById(R.id.see_tickets).setOnClickListener(new TicketReceiveClickListener(this, 0));
        findViewById(R.id.receive_another).setOnClickListener(new TicketReceiveClickListener(this, 1));
        findViewById(R.id.close).setOnClickListener(new TicketReceiveClickListener(this, 2));
    }
}
