/*
 * Routes clicks on the account settings screen by the mode fixed at construction: mode 0 opens the
 * account info activity, and any other mode starts the logout flow. Logout goes ahead only when
 * the network is available. It then shows a confirmation dialog whose OK button is handled by an
 * AccountDialogListener built with mode 2, and whose Cancel button uses a DialogButtonListener
 * with mode 2. When offline, the hosting DrawerActivity shows an error dialog instead.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import jp.co.valvilio.orion.DrawerActivity;
import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.settings.AccountInfoActivity;
import jp.co.valvilio.orion.settings.AccountSettingsFragment;
import jp.co.valvilio.orion.utils.AndroidUtils;

public final class AccountSettingsClickListener implements View.OnClickListener {
    /**
     * Chooses the action in onClick: 0 opens account info, and every other value, negatives
     * included, takes the logout branch.
     */
    public final int mode;
    public final AccountSettingsFragment fragment;

    public AccountSettingsClickListener(AccountSettingsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        AccountSettingsFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                // Go to Account Info Screen
                int i = AccountSettingsFragment.DEFAULT_VALUE;

                fragment.startActivity(new Intent(fragment.context, AccountInfoActivity.class));

                break;            
            default:
                // Logout: confirm when online, otherwise show the offline error
                if (AndroidUtils.isNetworkAvailable(fragment.context)) {
                    Context context = fragment.context;
                    // The dialog is built only when the fragment's context is an AppCompatActivity
                    // and the fragment is still attached to an activity; otherwise an online click
                    // does nothing and shows no error.
                    if ((context != null) && (context instanceof AppCompatActivity) && (fragment.getActivity() != null)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                        builder.setTitle(fragment.getString(R.string.idsdk_logout_app_title));
                        builder.setMessage(fragment.getString(R.string.idsdk_logout_app_message));
                        // Non-cancelable, so back press or an outside tap cannot dismiss it, and
                        // the user must pick OK or Cancel.
                        builder.setCancelable(false);
                        String string = fragment.getString(R.string.ok);
                        AccountDialogListener listener = new AccountDialogListener(fragment, 2);
                        builder.setPositiveButton(string, listener);
                        String string2 = fragment.getString(R.string.cancel);
                        DialogButtonListener listener2 = new DialogButtonListener(2);
                        builder.setNegativeButton(string2, listener2);
                        builder.create().show();
                    }
                } else
                    ((DrawerActivity) fragment.context).showErrorDialog(fragment.getString(R.string.event_gate), "OfflineErr");
            	
            	break;
        }
    }
}
