package jp.co.valvilio.orion.volley;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.internal.bind.JsonTreeReader;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request whose response body is a JSON object, deserialized with Gson into getType().
 */
public abstract class VolleyJsonObjectRequest<T> extends VolleyBaseRequest<T> {

    public VolleyJsonObjectRequest(BaseRequest.Settings settings, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
    }

    @Override
    public final void checkResponse(NetworkResponse response) throws VolleyError {
        // A 503 is rejected here before any parsing, as maintenance.
        if (response.statusCode == HttpURLConnection.HTTP_UNAVAILABLE) {
            throw new VolleyError("isUnderMaintenance");
        }
    }

    /**
     * The default behaviour is to parse the JSON into the correct object
     * Subclasses can keep this behaviour or override
     *
     * @param response The raw response which needs to be deserialised into the correct object
     * @return The deserialised object, ie an instance of T
     */
    @Override
    public T deserialize(String response) throws VolleyError, JSONException {

        // The substring test avoids building a JSONObject for most bodies; the flag must also be
        // the boolean true.
        if (!TextUtils.isEmpty(response) && response.contains("isUnderMaintenance")) {
            JSONObject jsonObject = new JSONObject(response);

            if (jsonObject.has("isUnderMaintenance") && jsonObject.getBoolean("isUnderMaintenance")) {
                throw new VolleyError("isUnderMaintenance");
            }
        }

        Gson gson = new Gson();
        T object = null;
        // An empty or non-object body fails here, and parseBody reports that as "ServerErr".
        JsonElement jsonElement = JsonParser.parseString(response);
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        TypeToken typeToken = TypeToken.get(getType());
        if (jsonObject != null) {
            // Reads from the parsed tree so the body is not parsed a second time.
            JsonReader token = new JsonTreeReader(jsonElement.getAsJsonObject());
            object = (T) gson.fromJson(token, typeToken);
        }
        return object;
    }
}
