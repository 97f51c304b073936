/*
 * Requests ticket detail data through the shared Volley JSON request base, naming
 * TicketDetailQRCodeResponseModel as the type the reply body becomes.
 */
package jp.co.valvilio.orion.tickets.ticketdetail;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import jp.co.valvilio.orion.volley.BaseRequest;
import jp.co.valvilio.orion.volley.VolleyJsonObjectRequest;

import org.json.JSONException;

public class TicketDetailQRCodeRequest extends VolleyJsonObjectRequest {

    public TicketDetailQRCodeRequest(BaseRequest.Settings settings,
        Response.Listener listener, Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
    }

    /**
     * The anonymous TypeToken subclass keeps the generic model type available at runtime despite
     * erasure.
     */
    @Override
    public Type getType() {
        return new TypeToken<TicketDetailQRCodeResponseModel>() {
        }.getType();
    }

    /**
     * Delegates unchanged to the base parser; final stops subclasses from replacing it.
     */
    @Override
    public final Object deserialize(String json) throws VolleyError, JSONException {
        return super.deserialize(json);
    }
}
