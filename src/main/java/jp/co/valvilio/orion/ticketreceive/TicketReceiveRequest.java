/*
 * Extends the shared Volley request base and adds only the type its JSON reply is decoded into.
 */
package jp.co.valvilio.orion.ticketreceive;

import com.android.volley.Response;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import jp.co.valvilio.orion.volley.BaseRequest;
import jp.co.valvilio.orion.volley.VolleyJsonObjectRequest;

/**
 * Posts to api/ticket/receive; the reply decodes into TicketReceiveResponseModel.
 */
public class TicketReceiveRequest extends VolleyJsonObjectRequest {

    public TicketReceiveRequest(BaseRequest.Settings settings, Response.Listener listener, Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
    }

    @Override
    public Type getType() {
        // The anonymous subclass is how TypeToken captures a type; for this non-generic model it
        // yields the class itself.
        return new TypeToken<TicketReceiveResponseModel>(){
        }.getType();
    }
}
