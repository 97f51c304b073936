/*
 * Request type for registering the push token: it reuses the shared JSON request machinery and
 * names the reply model.
 */
package jp.co.valvilio.orion.startup;

import com.android.volley.Response;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import jp.co.valvilio.orion.volley.BaseRequest;
import jp.co.valvilio.orion.volley.VolleyJsonObjectRequest;

/**
 * Posts the push token to api/device_token/receive and decodes the reply into
 * DeviceTokenResponseModel.
 */
public class DeviceTokenRequest extends VolleyJsonObjectRequest {

    public DeviceTokenRequest(BaseRequest.Settings settings, Response.Listener listener, Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
    }

    @Override
    public Type getType() {
        // The anonymous TypeToken subclass records DeviceTokenResponseModel as a runtime Type for
        // decoding.
        return new TypeToken<DeviceTokenResponseModel>(){
        }.getType();
    }
}
