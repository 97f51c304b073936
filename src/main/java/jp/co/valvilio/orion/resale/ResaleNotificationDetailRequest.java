/*
 * Volley request whose JSON reply is bound to ResaleNotificationDetailResponseModel. It follows
 * the same pattern as the resale list request: the constructor forwards settings and both
 * listeners to VolleyJsonObjectRequest, getType names the model type through a Gson TypeToken, and
 * the final deserialize leaves parsing to the base class.
 */
package jp.co.valvilio.orion.resale;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import jp.co.valvilio.orion.volley.BaseRequest;
import jp.co.valvilio.orion.volley.VolleyJsonObjectRequest;

import org.json.JSONException;

public class ResaleNotificationDetailRequest extends VolleyJsonObjectRequest {

    public ResaleNotificationDetailRequest(BaseRequest.Settings settings, Response.Listener<ResaleNotificationDetailResponseModel> listener, Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
    }

    @Override
    public Type getType() {
        Type type = new TypeToken<ResaleNotificationDetailResponseModel>() {
        }.getType();
        return type;
    }

    @Override
    public final Object deserialize(String response) throws VolleyError, JSONException {
        return super.deserialize(response);
    }

}
