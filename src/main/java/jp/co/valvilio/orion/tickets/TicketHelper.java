/*
 * Keeps a JSON list of ticket-receive entries, identified by tCode, in shared preferences, and
 * only for logged-in users. addTicketReceiveInfo reads and parses the stored string. It then
 * either starts a new one-entry list or, when the tCode is absent, inserts a new entry at the
 * front. saveTicketReceiveInfoList serializes the whole list with Gson and overwrites the stored
 * value.
 */
package jp.co.valvilio.orion.tickets;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.orion.TicketReceiveInfoListToken;
import jp.co.valvilio.orion.startup.StartupSharedPreferences;
import jp.co.valvilio.orion.utils.TicketReceiveInfo;

/**
 * Helper class for ticket receive
 */
public class TicketHelper {

    /**
     * Adds the ticket receive information if its tcode is not stored yet
     *
     * @param context    the context
     * @param tCode      tcode
     * @param ticketType ticket type
     * @param endDate    enddate
     */
    public static void addTicketReceiveInfo(Context context, String tCode, String ticketType, String endDate) {

        // Nothing is written for a logged-out user.
        if (StartupSharedPreferences.getInstance().isUserLoggedIn(context)) {
            String ticketReceiveSharedPreferenceInfo = StartupSharedPreferences.getInstance().getTicketReceive(context);
            // An empty or missing stored string starts a fresh list holding only the new entry.
            if (!TextUtils.isEmpty(ticketReceiveSharedPreferenceInfo)) {
                Type type = new TicketReceiveInfoListToken().getType();
                List<TicketReceiveInfo> ticketReceiveInfoList = new Gson().fromJson(ticketReceiveSharedPreferenceInfo, type);
                // A stored string that parses to null or to an empty list is also replaced by a
                // fresh single-entry list.
                if (ticketReceiveInfoList != null && ticketReceiveInfoList.size() > 0) {
                    boolean tCodeExist = false;
                    for (TicketReceiveInfo ticketReceiveInfo : ticketReceiveInfoList) {
                        // Entries with an empty tCode are skipped, and the loop stops at the first
                        // match.
                        if (!TextUtils.isEmpty(ticketReceiveInfo.getTCode()) && ticketReceiveInfo.getTCode().equals(tCode)) {
                            tCodeExist = true;
                            break;
                        }
                    }
                    if (!tCodeExist) {
                        TicketReceiveInfo ticketReceiveInfo = new TicketReceiveInfo();
                        ticketReceiveInfo.setTCode(tCode);
                        ticketReceiveInfo.setTicketType(ticketType);
                        ticketReceiveInfo.setEndDate(endDate);
                        // New entries go to the front: a stored X, Y plus Z saves Z, X, Y. When
                        // the tCode is already present, nothing is saved.
                        ticketReceiveInfoList.add(0, ticketReceiveInfo);
                        saveTicketReceiveInfoList(context, ticketReceiveInfoList);
                    }
                } else {
                    List<TicketReceiveInfo> ticketReceiveInfoList1 = new ArrayList<TicketReceiveInfo>(0);
                    TicketReceiveInfo ticketReceiveInfo = new TicketReceiveInfo();
                    ticketReceiveInfo.setTCode(tCode);
                    ticketReceiveInfo.setTicketType(ticketType);
                    ticketReceiveInfo.setEndDate(endDate);
                    ticketReceiveInfoList1.add(ticketReceiveInfo);
                    saveTicketReceiveInfoList(context, ticketReceiveInfoList1);
                }
            } else {
                List<TicketReceiveInfo> ticketReceiveInfoList1 = new ArrayList<TicketReceiveInfo>(0);
                TicketReceiveInfo ticketReceiveInfo = new TicketReceiveInfo();
                ticketReceiveInfo.setTCode(tCode);
                ticketReceiveInfo.setTicketType(ticketType);
                ticketReceiveInfo.setEndDate(endDate);
                ticketReceiveInfoList1.add(ticketReceiveInfo);
                saveTicketReceiveInfoList(context, ticketReceiveInfoList1);
            }
        }
    }

    /**
     * Replaces the stored value wholesale, so callers must pass the complete list, not only new
     * entries.
     */
    public static void saveTicketReceiveInfoList(Context context, List<TicketReceiveInfo> ticketReceiveInfoList) {
        String ticketInfoJSON = new Gson().toJson(ticketReceiveInfoList);
        StartupSharedPreferences.getInstance().setTicketReceive(context, ticketInfoJSON);
    }
}
