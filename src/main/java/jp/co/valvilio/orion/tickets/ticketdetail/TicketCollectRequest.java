/*
 * Sends a ticket request through the shared Volley JSON request base and turns the reply body into
 * one of two models. deserialize first parses the text with org.json to look inside the result
 * object, then runs Gson over the same text into TicketCollectResponseModel or
 * MailSendResponseModel, so the result is typed only as Object and its class must be checked.
 */
package jp.co.valvilio.orion.tickets.ticketdetail;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import jp.co.valvilio.orion.volley.BaseRequest;
import jp.co.valvilio.orion.volley.VolleyJsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class TicketCollectRequest extends VolleyJsonObjectRequest {
    public TicketCollectRequest(BaseRequest.Settings settings, Response.Listener listener,
        Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
    }

    @Override
    public final Object deserialize(String json) throws JSONException {
        JSONObject settingsJSON = new JSONObject(json);
        // Stays null when the reply has no result key, so deserialize returns null; a result that
        // is present but not an object makes getJSONObject throw JSONException.
        Object object = null;
        if (settingsJSON.has("result")) {
            // A result carrying a performance code is a collect response, otherwise a mail send response
            if (settingsJSON.getJSONObject("result")
                .has("performance_code")) {
                object = new Gson().fromJson(json, TicketCollectResponseModel.class);
            } else {
                object = new Gson().fromJson(json, MailSendResponseModel.class);
            }
        }
        return object;
    }

    /**
     * Reports plain Object because the concrete class is chosen per reply inside deserialize.
     */
    @Override
    public Type getType() {
        return new TypeToken<Object>() {
        }.getType();
    }
}
