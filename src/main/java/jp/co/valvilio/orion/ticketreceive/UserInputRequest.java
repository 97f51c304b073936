/*
 * Extends the shared Volley request base and adds only the type its reply is decoded into.
 */
package jp.co.valvilio.orion.ticketreceive;

import com.android.volley.Response;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import jp.co.valvilio.orion.volley.BaseRequest;
import jp.co.valvilio.orion.volley.VolleyJsonObjectRequest;

/**
 * Posts the T-code to api/user/input; the reply decodes into UserInputResponseModel.
 */
public class UserInputRequest extends VolleyJsonObjectRequest {

    public UserInputRequest(BaseRequest.Settings settings, Response.Listener listener, Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
    }

    @Override
    public Type getType() {
        // TypeToken's anonymous subclass hands over UserInputResponseModel; for a non-generic
        // model this equals the class itself.
        return new TypeToken<UserInputResponseModel>(){
        }.getType();
    }
}
