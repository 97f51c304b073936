package jp.co.valvilio.orion.volley;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.net.HttpURLConnection;

import jp.co.valvilio.orion.EventGateApp;
import jp.co.valvilio.orion.environment.ProductionEnvironmentService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base request that maps network failures and API error codes to VolleyErrors
 */
public abstract class VolleyBaseRequest<T> extends BaseRequest<T> {

    @Override
    public final VolleyError parseNetworkError(VolleyError volleyError) {
        boolean isProductionEnvironment = (EventGateApp.getInstance().getEnvironmentService() instanceof ProductionEnvironmentService);

        // NoConnectionError extends NetworkError in Volley, so its branch below is never reached
        // and it yields "OfflineErr".
        if (volleyError instanceof NetworkError) {
            return new VolleyError("OfflineErr");
        }

        else if (volleyError instanceof ServerError) {
            // Every status code gives "ServerErr"; the separate cases do not change the outcome.
            switch (volleyError.networkResponse.statusCode) {
                case HttpURLConnection.HTTP_NOT_FOUND:
                    return new VolleyError("ServerErr");

                case HttpURLConnection.HTTP_CONFLICT:
                    return new VolleyError("ServerErr");

                case HttpURLConnection.HTTP_UNAVAILABLE:
                    return new VolleyError("ServerErr");

                default:
                    return new VolleyError("ServerErr");
            }
        }

        else if (volleyError instanceof AuthFailureError) {
            return new VolleyError("ServerErr");
        }

        else if (volleyError instanceof ParseError) {
            return new VolleyError("ServerErr");
        }

        else if (volleyError instanceof NoConnectionError) {
            return new VolleyError("ServerErr");
        }

        else if (volleyError instanceof TimeoutError) {
            return new VolleyError("OfflineErr");
        }

        return new VolleyError("ServerErr");
    }

    @Override
    public final T parseBody(String response) throws VolleyError {
        try {
            if (!TextUtils.isEmpty(response)) {
                JSONObject responseAsJson = new JSONObject(response);
                if (responseAsJson.has("success")) {

                    // 7102 maps to "TokenExpireErr" only when success is false; errmsg is kept as
                    // the cause's message.
                    if (!responseAsJson.getBoolean("success") && responseAsJson.has("errcode") && responseAsJson.getInt("errcode") == 7102) {
                        throw new VolleyError("TokenExpireErr", new Throwable(responseAsJson.getString("errmsg")));
                    }
                    //Check if contains errcode
                    else if (responseAsJson.has("errcode") && responseAsJson.getInt("errcode") == Integer.parseInt("7105")) {
                        throw new VolleyError("7105", new Throwable(responseAsJson.getString("errmsg")));
                    }
                    // errcode:7114
                    // SMS Status Invalidate
                    else if (!responseAsJson.getBoolean("success") && responseAsJson.has("errcode") && responseAsJson.getInt("errcode") == 7114) {
                        throw new VolleyError("SmsStatusInvalidate", new Throwable(responseAsJson.getString("errmsg")));
                    }
                    // errcode:7085
                    // Data not found
                    else if (!responseAsJson.getBoolean("success") && responseAsJson.has("errcode") && responseAsJson.getInt("errcode") == 7085) {
                        throw new VolleyError("DataNotFoundErr", new Throwable(responseAsJson.getString("errmsg")));
                    }

                    else if (!responseAsJson.getBoolean("success") && responseAsJson.has("errcode") && responseAsJson.getInt("errcode") == 4031) {
                        throw new VolleyError("ApiExpireErr", new Throwable(responseAsJson.getString("errmsg")));
                    }
                }
            }

            // Reached for empty bodies too; deserialize must cope with an empty or null string.
            return deserialize(response);
        } catch (JsonSyntaxException | JSONException e) {
            boolean isProductionEnvironment = (EventGateApp.getInstance().getEnvironmentService() instanceof ProductionEnvironmentService);

            throw new VolleyError("ServerErr");
        }
    }

    public VolleyBaseRequest(BaseRequest.Settings settings, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
    }

    /**
     * Returns the Type of the request e.g. String or a Class
     * Mainly used for parsing the response using GSON
     *
     * @return The Type of the request
     */
    public abstract Type getType();

    /**
     * Subclasses implement this to deserialise the raw response into the correct object
     *
     * @param response The raw response which needs to be deserialised into the correct object
     * @return The deserialised object, ie an instance of T
     */
    public abstract T deserialize(String response) throws VolleyError, JSONException;

    /**
     * Set a header parameter for the request
     *
     * @param name  name of the header
     * @param value value of the header
     */
    public void setRequestHeader(String name, String value) {
        this.settings.setHeader(name, value);
    }
}
