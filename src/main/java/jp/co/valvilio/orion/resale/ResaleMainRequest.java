/*
 * Volley request for the resale list whose JSON reply is bound to ResaleMainResponseModel. The
 * constructor forwards settings and both listeners to VolleyJsonObjectRequest, getType reports the
 * model type, and the final deserialize reuses the base class parsing unchanged.
 */
package jp.co.valvilio.orion.resale;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import jp.co.valvilio.orion.volley.BaseRequest;
import jp.co.valvilio.orion.volley.VolleyJsonObjectRequest;

import org.json.JSONException;

public class ResaleMainRequest extends VolleyJsonObjectRequest {

    public ResaleMainRequest(BaseRequest.Settings settings, Response.Listener<ResaleMainResponseModel> listener, Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
    }

    @Override
    public Type getType() {
        // The anonymous TypeToken subclass keeps the generic type at runtime, so the base request
        // gets the concrete model type despite erasure.
        Type type = new TypeToken<ResaleMainResponseModel>() {
        }.getType();
        return type;
    }

    @Override
    public final Object deserialize(String response) throws VolleyError, JSONException {
        return super.deserialize(response);
    }
}
