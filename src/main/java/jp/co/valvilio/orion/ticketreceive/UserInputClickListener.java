/*
 * Routes button clicks on the user-input screen to one of several behaviours, chosen by the action
 * code fixed at construction. Codes 0, 4 and 5, and any unlisted value, open a confirmation dialog
 * that cannot be cancelled. Its OK button hands a different action code to
 * UserInputDialogClickListener, which performs the network call. Code 1 records the activity's
 * tCode in shared preferences when the screen came from a push notification, then closes it. Code
 * 2 rotates the stored ticket-receive list to submit the next tCode, writing back the activity's
 * public fields tCode and selectedIndex.
 */
package jp.co.valvilio.orion.ticketreceive;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.startup.StartupSharedPreferences;
import jp.co.valvilio.orion.utils.TicketReceiveInfo;

public final class UserInputClickListener implements View.OnClickListener
{
    /**
     * Chooses the branch in onClick; it is final, so one listener instance always performs the
     * same behaviour.
     */
    public final int action;
    /**
     * The activity whose public fields are read, and for code 2 written back; every dialog is
     * attached to it.
     */
    public final UserInputActivity activity;

    @Override
    public final void onClick(View view) {
        switch (action)
        {
            case 0:
                // The dialog is skipped while the activity is closing, so no window is shown on an
                // activity that is going away; the click then does nothing.
                if (!activity.isFinishing())
                {
                    final AlertDialog.Builder showConfirmReceiveTicketDialog = new AlertDialog.Builder(activity);
                    // Because the dialog is not cancelable, it closes only through its buttons: OK
                    // triggers dialog action 3 (ticket receive), and Cancel, with a null listener,
                    // just dismisses it.
                    showConfirmReceiveTicketDialog.setCancelable(false);
                    showConfirmReceiveTicketDialog.setTitle(R.string.event_gate);
                    showConfirmReceiveTicketDialog.setMessage(R.string.alert_confirm_ticket_receive);
                    showConfirmReceiveTicketDialog.setPositiveButton(R.string.ok, new UserInputDialogClickListener(activity, 3));
                    showConfirmReceiveTicketDialog.setNegativeButton(R.string.cancel, null);
                    showConfirmReceiveTicketDialog.create().show();
                }
                return;
            case 1:
                // This only happens for push-notification launches; otherwise the screen simply
                // finishes.
                if (activity.fromPushNotification) {
                    final Set<String> tCodeSet = StartupSharedPreferences.getInstance().getPreferences(activity).getStringSet("T_CODE_SET", null);
                    // A missing or empty set goes straight to adding the tCode. Otherwise the
                    // tCode is added only when no saved entry equals it, so the default ticket
                    // type is added once per new tCode.
                    if (tCodeSet != null && !tCodeSet.isEmpty()) {
                        boolean tCodeExist = false;
                        for (final String savedTCode : tCodeSet) {
                            if (savedTCode.equals(activity.tCode)) {
                                tCodeExist = true;
                            }
                        }
                        if (!tCodeExist) {
                            StartupSharedPreferences.getInstance().addTCode(activity, activity.tCode);
                            StartupSharedPreferences.getInstance().addDefaultTicketType(activity);
                        }
                    }
                    else {
                        StartupSharedPreferences.getInstance().addTCode(activity, activity.tCode);
                        StartupSharedPreferences.getInstance().addDefaultTicketType(activity);
                    }
                }
                activity.finish();
                return;
            case 2:
                // Example with stored order A, B, C, tCode A and selectedIndex 0: 0 < 2, so the
                // list becomes B, C, A, tCode becomes B, B is submitted and selectedIndex becomes
                // 1. The next click gives C, A, B with tCode C and index 2, and the third finds 2
                // < 2 false and finishes. A null or empty stored list leaves the screen open and
                // does nothing.
                final String ticketReceive = StartupSharedPreferences.getInstance().getTicketReceive(activity);
                final List<TicketReceiveInfo> ticketReceiveInfoList = new Gson().fromJson(ticketReceive, new TypeToken<List<TicketReceiveInfo>>(){}.getType());
                if (ticketReceiveInfoList != null && !ticketReceiveInfoList.isEmpty()) {
                    if (activity.selectedIndex < ticketReceiveInfoList.size() - 1) {
                        // Move the current tCode to the end of the list and continue with the next one
                        final List<TicketReceiveInfo> reorderedList = new ArrayList<>(0);
                        // If no entry matches the current tCode, this blank entry is the one
                        // appended at the end.
                        TicketReceiveInfo currentTicketReceiveInfo = new TicketReceiveInfo();
                        for (int i = 0; i < ticketReceiveInfoList.size(); ++i) {
                            final TicketReceiveInfo ticketReceiveInfo = ticketReceiveInfoList.get(i);
                            if (ticketReceiveInfo.getTCode().equals(activity.tCode)) {
                                currentTicketReceiveInfo = ticketReceiveInfo;
                            }
                            else {
                                reorderedList.add(ticketReceiveInfo);
                            }
                        }
                        reorderedList.add(currentTicketReceiveInfo);
                        // The first entry after rotation is the next tCode to process. It is
                        // written back before submitUserInput so the submission uses it.
                        activity.tCode = reorderedList.get(0).getTCode();
                        final String ticketReceiveJson = new Gson().toJson(reorderedList);
                        // The rotated order is saved before submitting, so the stored list matches
                        // the index advanced just below.
                        StartupSharedPreferences.getInstance().setTicketReceive(activity, ticketReceiveJson);
                        activity.submitUserInput(activity.birthDay, activity.birthYear, activity.birthMonth, activity.prefectureId, activity.firstName, activity.lastName, activity.nickName, activity.gender, activity.tCode);
                        ++activity.selectedIndex;
                    }
                    else {
                        activity.finish();
                    }
                }
                return;
            case 3:
                activity.finish();
                return;
            case 4:
                if (!activity.isFinishing())
                {
                    final AlertDialog.Builder showConfirmReturnTicketDialog = new AlertDialog.Builder(activity);
                    showConfirmReturnTicketDialog.setCancelable(false);
                    showConfirmReturnTicketDialog.setTitle(R.string.event_gate);
                    showConfirmReturnTicketDialog.setMessage(R.string.alert_confirm_ticket_return);
                    // OK triggers dialog action 1, which returns the ticket with the "transfer"
                    // type.
                    showConfirmReturnTicketDialog.setPositiveButton(R.string.ok, new UserInputDialogClickListener(activity, 1));
                    showConfirmReturnTicketDialog.setNegativeButton(R.string.cancel, null);
                    showConfirmReturnTicketDialog.create().show();
                }
                return;
            case 5:
                if (!activity.isFinishing())
                {
                    final AlertDialog.Builder showConfirmRejectDialog = new AlertDialog.Builder(activity);
                    showConfirmRejectDialog.setCancelable(false);
                    showConfirmRejectDialog.setTitle(R.string.event_gate);
                    showConfirmRejectDialog.setMessage(R.string.alert_confirm_ticket_reject);
                    // OK triggers dialog action 2, which sends the reject request.
                    showConfirmRejectDialog.setPositiveButton(R.string.ok, new UserInputDialogClickListener(activity, 2));
                    showConfirmRejectDialog.setNegativeButton(R.string.cancel, null);
                    showConfirmRejectDialog.create().show();
                }
                return;
            default:
                // Any other code shows the same return message as code 4, but OK triggers dialog
                // action 4, returning the ticket with the "revoke" type.
                if (!activity.isFinishing())
                {
                    final AlertDialog.Builder showConfirmDialog = new AlertDialog.Builder(activity);
                    showConfirmDialog.setCancelable(false);
                    showConfirmDialog.setTitle(R.string.event_gate);
                    showConfirmDialog.setMessage(R.string.alert_confirm_ticket_return);
                    showConfirmDialog.setPositiveButton(R.string.ok, new UserInputDialogClickListener(activity, 4));
                    showConfirmDialog.setNegativeButton(R.string.cancel, null);
                    showConfirmDialog.create().show();
                }
        }
    }

    /**
     * Parameters come in the order activity then action, the reverse of the field declarations.
     */
    public UserInputClickListener(final UserInputActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }
}
