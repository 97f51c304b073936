package unnamed;

import android.content.Intent;
import android.view.View;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.alternateLogin.view.UpdatePhoneNumberActivity;
import jp.co.valvilio.orion.settings.AccountInfoFragment;
import jp.co.valvilio.orion.startup.FaceRegisterActivity;
import jp.co.valvilio.orion.ui.BaseActivity;
import jp.co.valvilio.orion.utils.AndroidUtils;

/**
 * Click handler for AccountInfoFragment whose action code picks one of two flows. Action 0 opens
 * FaceRegisterActivity with "update_photo" set. Any other value opens UpdatePhoneNumberActivity
 * and passes the shown phone number along with the fragment's update eligibility and date-time.
 * Both flows start with request code 6688, so the result comes back to the fragment. Both do
 * nothing while the loading layout is showing. The phone flow first checks the network and shows
 * an error dialog when offline, which requires the fragment's context to be a BaseActivity.
 */
public final class AccountInfoClickListener implements View.OnClickListener {
    public final int action;
    public final AccountInfoFragment fragment;

    public AccountInfoClickListener(AccountInfoFragment accountInfoFragment, int action) {
        this.action = action;
        this.fragment = accountInfoFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        AccountInfoFragment accountInfoFragment = this.fragment;
        switch (action) {
            case 0:
                if (!accountInfoFragment.binding.loadingLayout.isShowing()) {
                    Intent intent = new Intent(accountInfoFragment.context, FaceRegisterActivity.class);
                    intent.putExtra("update_photo", true);
                    accountInfoFragment.startActivityForResult(intent, 6688);
                }
                return;
            default:
                if (!accountInfoFragment.binding.loadingLayout.isShowing()) {
                    if (!AndroidUtils.isNetworkAvailable(accountInfoFragment.context)) {
                        ((BaseActivity) accountInfoFragment.context)
                                .showErrorDialog(accountInfoFragment.getString(R.string.event_gate), accountInfoFragment.getString(R.string.error_no_internet));
                    } else {
                        Intent intent = new Intent(accountInfoFragment.context, UpdatePhoneNumberActivity.class);
                        // Sends the number as it is currently displayed in the text field, read at
                        // the moment of the click.
                        intent.putExtra("user_phone", accountInfoFragment.binding.phoneNumberText.getText().toString());
                        intent.putExtra("phone_update_eligible", accountInfoFragment.phoneUpdateEligible);
                        intent.putExtra("phone_update_date_time", accountInfoFragment.phoneUpdateDateTime);
                        accountInfoFragment.startActivityForResult(intent, 6688);
                    }
                }
                return;
        }
    }
}
