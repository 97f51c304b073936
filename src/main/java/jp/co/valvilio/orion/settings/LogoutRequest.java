/*
 * Volley request used for logout replies: getType reports DeviceTokenResponseModel as the target
 * type, and deserialize only hands the body to VolleyJsonObjectRequest.
 */
package jp.co.valvilio.orion.settings;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import jp.co.valvilio.orion.startup.DeviceTokenResponseModel;
import jp.co.valvilio.orion.volley.BaseRequest;
import jp.co.valvilio.orion.volley.VolleyJsonObjectRequest;

import org.json.JSONException;

public class LogoutRequest extends VolleyJsonObjectRequest {

    public LogoutRequest(BaseRequest.Settings settings, Response.Listener listener, Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
    }

    @Override
    public Type getType() {
        // An anonymous TypeToken subclass is how Gson captures a reflective Type; each call builds
        // a new one.
        return new TypeToken<DeviceTokenResponseModel>(){
        }.getType();
    }

    @Override
    public Object deserialize(String responseBody) throws VolleyError, JSONException {
        // Adds nothing to the superclass; the override only restates the checked VolleyError and
        // JSONException it may throw.
        return super.deserialize(responseBody);
    }


}
