/*
 * Supplies Gson with the generic List of TicketReceiveInfo type, so saved receive lists
 * deserialize into typed entries.
 */
package jp.co.valvilio.orion.ticketreceive;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import jp.co.valvilio.orion.utils.TicketReceiveInfo;

class TicketReceiveInfoListToken extends TypeToken<List<TicketReceiveInfo>> {
}
