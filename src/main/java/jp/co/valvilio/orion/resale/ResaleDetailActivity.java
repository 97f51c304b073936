package jp.co.valvilio.orion.resale;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.Gson;

import jp.co.valvilio.orion.DrawerActivity;
import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.ui.BaseActivity;
import unnamed.ResaleDetailClickListener;

/**
 * Detail of one performance's resale: whether its tickets sold, how many, and the resale period.
 * Opened from the resale status list (extras "resale_data", the performance as JSON, and "sold")
 * or from a resale notification (extras "performance_code" and "sold").
 */
public class ResaleDetailActivity extends BaseActivity {
    public static final int DEFAULT_FLAGS = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resale_detail);
        Intent intent = getIntent();
        boolean sold = intent.getBooleanExtra("sold", false);
        String data = intent.getStringExtra("resale_data");
        TextView title = findViewById(R.id.resaleDetailTitle);
        TextView count = findViewById(R.id.ticketCountTv);
        TextView period = findViewById(R.id.resaleDetailPeriod);
        if (!TextUtils.isEmpty(data)) {
            ResalePerformanceResponseModel model = new Gson().fromJson(data, ResalePerformanceResponseModel.class);
            title.setText(model.getName());
            count.setText(getString(R.string.resale_sold_count, model.getTicketSold(), model.getTicketCount()));
            period.setText(getString(R.string.resale_period, model.getResaleStartTime(), model.getResaleEndTime()));
        } else {
            title.setText(intent.getStringExtra("performance_code"));
        }
        ((TextView) findViewById(R.id.resaleDetailStatus)).setText(sold ? R.string.resale_detail_sold : R.string.resale_status);
        findViewById(R.id.resaleDetailConfirm).setOnClickListener(new ResaleDetailClickListener(this, 0));
        findViewById(R.id.resaleHelp).setOnClickListener(new ResaleDetailClickListener(this, 1));
    }

    /**
     * Back to the drawer on the resale status, leaving no resale screen behind.
     */
    public void onConfirmClicked() {
        Intent intent = new Intent(this, DrawerActivity.class);
        intent.putExtra("resale_navigate", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
