package jp.co.valvilio.orion;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import jp.co.valvilio.orion.utils.TicketReceiveInfo;

/**
 * Extend base type token class to specify the parametrized type
 */
public class TicketReceiveInfoListToken extends TypeToken<List<TicketReceiveInfo>> {
    public TicketReceiveInfoListToken() {}
}
