/*
 * Request type for fetching the member's details: it reuses the shared JSON request machinery and
 * names the model the reply decodes into.
 */
package jp.co.valvilio.orion.settings;

import com.android.volley.Response;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import jp.co.valvilio.orion.volley.BaseRequest;
import jp.co.valvilio.orion.volley.VolleyJsonObjectRequest;

/**
 * Posts to api/user/show; the reply decodes into AccountDetailsResponseModel.
 */
public class AccountDetailsRequest extends VolleyJsonObjectRequest {

    public AccountDetailsRequest(BaseRequest.Settings settings, Response.Listener listener, Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
    }

    @Override
    public Type getType() {
        // The anonymous TypeToken subclass records AccountDetailsResponseModel as a runtime Type
        // for decoding.
        return new TypeToken<AccountDetailsResponseModel>(){
        }.getType();
    }
}
