/*
 * Volley request whose JSON response becomes a MenuCountResponseModel. The parent class takes the
 * settings and the success and error listeners, and this subclass supplies the target type.
 */
package jp.co.valvilio.orion.menu;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import jp.co.valvilio.orion.volley.BaseRequest;
import jp.co.valvilio.orion.volley.VolleyJsonObjectRequest;

import org.json.JSONException;

public class MenuCountRequest extends VolleyJsonObjectRequest<MenuCountResponseModel> {

    public MenuCountRequest(final BaseRequest.Settings settings,
            final Response.Listener<MenuCountResponseModel> listener,
            final Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
    }

    @Override
    public Type getType() {
        // The anonymous TypeToken subclass keeps the generic type at run time, so getType returns
        // the exact response model type. deserialize adds nothing and only delegates to the
        // parent.
        return new TypeToken<MenuCountResponseModel>(){}.getType();
    }

    @Override
    public final MenuCountResponseModel deserialize(final String json)
            throws VolleyError, JSONException {
        return super.deserialize(json);
    }
}
