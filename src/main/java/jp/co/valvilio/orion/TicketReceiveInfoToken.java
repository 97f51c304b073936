package jp.co.valvilio.orion;

import com.google.gson.reflect.TypeToken;

import jp.co.valvilio.orion.utils.TicketReceiveInfo;

/**
 * Extend base type token class to specify the parametrized type
 */
public class TicketReceiveInfoToken extends TypeToken<TicketReceiveInfo> {
    public TicketReceiveInfoToken() {}
}
