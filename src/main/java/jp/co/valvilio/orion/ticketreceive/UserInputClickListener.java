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

/**
 * Handles every button on the user input screen, with the action code choosing the behaviour: 0
 * confirms receipt, 1 closes, 2 moves to the next stored tcode, 3 closes, 4 confirms return, 5
 * confirms rejection, and any other value confirms revocation.
 */
public final class UserInputClickListener implements View.OnClickListener
{
    public final int action;
    public final UserInputActivity activity;

    @Override
    public final void onClick(View view) {
        switch (action)
        {
            case 0:
                // A dialog built for a finishing activity would have no live window to attach to,
                // so each dialog step is skipped while the activity closes.
                if (!activity.isFinishing())
                {
                    final AlertDialog.Builder showConfirmReceiveTicketDialog = new AlertDialog.Builder(activity);
                    // Makes the dialog non-cancelable, so only its buttons dismiss it.
                    showConfirmReceiveTicketDialog.a.k = false;
                    showConfirmReceiveTicketDialog.e(R.string.event_gate);
                    showConfirmReceiveTicketDialog.b(R.string.alert_confirm_ticket_receive);
                    // Action 3 on the dialog listener sends the receive request; the negative
                    // button (set below with null) only dismisses.
                    showConfirmReceiveTicketDialog.d(R.string.ok, new UserInputDialogClickListener(activity, 3));
                    showConfirmReceiveTicketDialog.c(null);
                    showConfirmReceiveTicketDialog.a().show();
                }
                return;
            case 1:
                if (activity.fromPushNotification) {
                    // When opened from a push notification, the tcode is recorded once, and the
                    // default ticket type is added only together with a newly stored tcode.
                    final Set<String> tCodeSet = StartupSharedPreferences.getInstance().getPreferences(activity).getStringSet("T_CODE_SET", null);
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
                final String ticketReceive = StartupSharedPreferences.getInstance().getTicketReceive(activity);
                final List<TicketReceiveInfo> ticketReceiveInfoList = new Gson().fromJson(ticketReceive, new TypeToken<List<TicketReceiveInfo>>(){}.getType());
                if (ticketReceiveInfoList != null && !ticketReceiveInfoList.isEmpty()) {
                    // The selected index counts the entries already handled; once it reaches the
                    // last entry, nothing is left to submit and the screen closes.
                    if (activity.selectedIndex < ticketReceiveInfoList.size() - 1) {
                        // Move the current tCode to the end of the list and continue with the next one
                        final List<TicketReceiveInfo> reorderedList = new ArrayList<>(0);
                        TicketReceiveInfo currentTicketReceiveInfo = new TicketReceiveInfo();
                        for (int i = 0; i < ticketReceiveInfoList.size(); ++i) {
                            final TicketReceiveInfo ticketReceiveInfo = ticketReceiveInfoList.get(i);
                            // Every entry whose tcode differs keeps its order, and the matching
                            // entry goes last. If no entry matches, an empty entry is appended
                            // instead. For [A, B, C] with current A the result is [B, C, A], and B
                            // becomes the next tcode.
                            if (ticketReceiveInfo.getTCode().equals(activity.tCode)) {
                                currentTicketReceiveInfo = ticketReceiveInfo;
                            }
                            else {
                                reorderedList.add(ticketReceiveInfo);
                            }
                        }
                        reorderedList.add(currentTicketReceiveInfo);
                        activity.tCode = reorderedList.get(0).getTCode();
                        // The reordered list is saved before the submit call, so the stored order
                        // matches the tcode now in use.
                        final String ticketReceiveJson = new Gson().toJson(reorderedList);
                        StartupSharedPreferences.getInstance().setTicketReceive(activity, ticketReceiveJson);
                        activity.submitUserInput(activity.birthDay, activity.birthYear, activity.birthMonth, activity.prefectureId, activity.firstName, activity.lastName, activity.nickName, activity.gender, activity.tCode);
                        // Incremented only after a submit, so each call moves one step closer to
                        // the closing branch.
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
                    showConfirmReturnTicketDialog.a.k = false;
                    showConfirmReturnTicketDialog.e(R.string.event_gate);
                    showConfirmReturnTicketDialog.b(R.string.alert_confirm_ticket_return);
                    showConfirmReturnTicketDialog.d(R.string.ok, new UserInputDialogClickListener(activity, 1));
                    showConfirmReturnTicketDialog.c(null);
                    showConfirmReturnTicketDialog.a().show();
                }
                return;
            case 5:
                if (!activity.isFinishing())
                {
                    final AlertDialog.Builder showConfirmRejectDialog = new AlertDialog.Builder(activity);
                    showConfirmRejectDialog.a.k = false;
                    showConfirmRejectDialog.e(R.string.event_gate);
                    showConfirmRejectDialog.b(R.string.alert_confirm_ticket_reject);
                    showConfirmRejectDialog.d(R.string.ok, new UserInputDialogClickListener(activity, 2));
                    showConfirmRejectDialog.c(null);
                    showConfirmRejectDialog.a().show();
                }
                return;
            default:
                if (!activity.isFinishing())
                {
                    final AlertDialog.Builder showConfirmDialog = new AlertDialog.Builder(activity);
                    showConfirmDialog.a.k = false;
                    showConfirmDialog.e(R.string.event_gate);
                    showConfirmDialog.b(R.string.alert_confirm_ticket_return);
                    showConfirmDialog.d(R.string.ok, new UserInputDialogClickListener(activity, 4));
                    showConfirmDialog.c(null);
                    showConfirmDialog.a().show();
                }
        }
    }

    public UserInputClickListener(final UserInputActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }
}
