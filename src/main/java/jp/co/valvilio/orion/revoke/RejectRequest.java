/*
 * Request type for the return-ticket call: it reuses the shared JSON request machinery and only
 * says which model the reply becomes.
 */
package jp.co.valvilio.orion.revoke;

import com.android.volley.Response;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import jp.co.valvilio.orion.settings.SettingsResponseModel;
import jp.co.valvilio.orion.volley.BaseRequest;
import jp.co.valvilio.orion.volley.VolleyJsonObjectRequest;

/**
 * Posts to api/ticket/return_ticket; the reply decodes into SettingsResponseModel (success, submit, errmsg).
 */
public class RejectRequest extends VolleyJsonObjectRequest {

    public RejectRequest(BaseRequest.Settings settings, Response.Listener listener, Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
    }

    @Override
    public Type getType() {
        // The anonymous TypeToken subclass is how Gson captures a type as a runtime Type. It gives
        // the decoding type of the reply.
        return new TypeToken<SettingsResponseModel>(){
        }.getType();
    }
}
