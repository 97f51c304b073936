/*
 * Captures the generic type List<TicketReceiveInfo> so Gson can deserialize JSON arrays into that
 * list.
 */
package jp.co.valvilio.orion.tickets;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import jp.co.valvilio.orion.utils.TicketReceiveInfo;

class TicketReceiveInfoListType extends TypeToken<List<TicketReceiveInfo>> {
    public TicketReceiveInfoListType() {}
}
