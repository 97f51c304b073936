/*
 * Shows AccountInfoFragment in its container below the ticket-receive bar and refreshes that bar
 * whenever the screen returns to the front.
 */
package jp.co.valvilio.orion.settings;

import android.os.Bundle;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.databinding.ActivityAccountInfoBinding;
import jp.co.valvilio.orion.ui.BaseActivity;

/**
 * Hosts the account info (AccountInfoFragment) under the ticket-receive bar; the back image
 * closes it.
 */
public class AccountInfoActivity extends BaseActivity {
    public ActivityAccountInfoBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // View binding gives typed access to the layout's views.
        binding = ActivityAccountInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.imageView.setOnClickListener(view -> finish());
        // Only on a fresh start. After recreation the fragment manager restores the existing
        // fragment, and replacing it again would rebuild it and start a second load.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.account_info_container, new AccountInfoFragment()).commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only on create, so the bar is updated each time the screen
        // comes back.
        updateTicketBanner(binding.ticketReceiveBlueBar.acceptLayout, this);
    }
}
