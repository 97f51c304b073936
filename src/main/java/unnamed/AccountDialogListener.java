/*
 * Dialog button handler whose action depends on the mode fixed at construction. Modes 0 and 1
 * treat the target as a TicketListActivity and clear its view model's share-ticket-tapped flag.
 * Any other mode treats the target as an AccountSettingsFragment and starts LogoutActivity for a
 * result. The target is typed Object, so a mode paired with the wrong target type fails with a
 * ClassCastException when the button is clicked.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import jp.co.valvilio.orion.alternateLogin.idsdk.LogoutActivity;
import jp.co.valvilio.orion.settings.AccountSettingsFragment;
import jp.co.valvilio.orion.tickets.ticketlist.view.TicketListActivity;

public final class AccountDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;

    public AccountDialogListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                ((TicketListActivity) target).viewModel.setShareTicketButtonTapped(false);
                break;
            case 1:
                ((TicketListActivity) target).viewModel.setShareTicketButtonTapped(false);
                break;
            default:
                final AccountSettingsFragment accountSettingsFragment = (AccountSettingsFragment) target;
                final int ignore2 = AccountSettingsFragment.DEFAULT_VALUE;
                accountSettingsFragment.getClass();
                final Intent intent = new Intent(accountSettingsFragment.getActivity(), LogoutActivity.class);
                // Android delivers LogoutActivity's result to this fragment's onActivityResult
                // with request code 222.
                accountSettingsFragment.startActivityForResult(intent, 222);
                break;
        }
    }
}
