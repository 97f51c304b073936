package jp.co.valvilio.orion.volley;

import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import jp.co.valvilio.orion.common.CommonUtils;

public abstract class BaseRequest<T> extends Request<T> {

    /**
     * How to cache the request, if at all.
     */
    public enum CachingStrategy {
        NEVER, SERVER, MANUAL
    }

    /**
     * Settings used to construct the request
     */
    public static class Settings {
        /**
         * Raw HashMaps are handed out as Map<String, String>; only String values should be put in
         * them.
         */
        public final HashMap headers = new HashMap<>();
        public final HashMap getParams = new HashMap<>();
        public final HashMap postParams = new HashMap<>();
        public int method;
        public String url;

        public Settings(int method, String url) {
            setUrl(url);
            setMethod(method);
        }

        public void setHeader(String key, String value) {
            // A null value removes the header, while an empty string is still sent.
            if (value == null)
                headers.remove(key);
            else
                headers.put(key, value);
        }

        public void setGetParam(String key, String value) {
            // Empty or null values drop the parameter, so an empty query value can never be sent.
            if (TextUtils.isEmpty(value))
                getParams.remove(key);
            else
                getParams.put(key, value);
        }

        public void setPostParam(String key, String value) {
            if (TextUtils.isEmpty(value))
                postParams.remove(key);
            else
                postParams.put(key, value);
        }

        /**
         * Read-only view; changes must go through setGetParam.
         */
        public Map<String, String> getGetParams() {
            return Collections.unmodifiableMap(getParams);
        }

        /**
         * Returns the live map, not a copy, so getHeaders in BaseRequest writes the user-agent
         * into these settings.
         */
        public Map<String, String> getHeaders() {
            return headers;
        }

        public int getMethod() {
            return method;
        }

        public Map<String, String> getPostParams() {
            return Collections.unmodifiableMap(postParams);
        }

        public String getUrl() {
            return url;
        }

        public void setMethod(int method) {
            this.method = method;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Decodes the body with the charset from Content-Type, falling back to UTF-8. Example:
     * "text/html; charset=\"iso-8859-1\"" splits to "charset" and the quoted name, the quotes are
     * stripped, and ISO-8859-1 is used.
     */
    public static String decodeResponseBody(NetworkResponse response) throws UnsupportedEncodingException {
        byte[] data = response.data;
        Charset charset = null;
        // Get the encoding from the Content-Type http header e.g: Content-Type: text/html;charset=iso-8859-1
        String contentType = response.headers.get("Content-Type");

        if (contentType != null) {
            // matches the character set
            String s[] = contentType.split(";");

            // Starts at 1 because the first segment is the media type itself.
            for (int i = 1; i < s.length; i++) {
                String cs[] = s[i].trim().split("=");
                // The match is case-sensitive, so "Charset=" is ignored and UTF-8 is used.
                if (cs.length == 2 && cs[0].equals("charset")) {
                    try {
                        charset = Charset.forName(cs[1].replaceAll("\"", ""));
                        break;
                    } catch (IllegalCharsetNameException | UnsupportedCharsetException e) {
                        // Try the next charset parameter, if any
                    }
                }
            }
        }
        if (charset == null) {
            // Default encoding (UTF8)
            charset = Charset.forName("UTF-8");
        }
        return new String(data, charset.name());
    }

    /**
     * Builds the cache entry by hand, with fixed lifetimes, whatever the server's Cache-Control
     * says.
     */
    public static Cache.Entry buildCacheEntry(NetworkResponse response) {
        long now = System.currentTimeMillis();
        Map<String, String> headers = response.headers;
        // Stays 0 when the response has no Date header.
        long serverDate = 0;
        String serverEtag = null;
        String headerValue;

        headerValue = headers.get("Date");
        if (headerValue != null) {
            serverDate = HttpHeaderParser.parseDateAsEpoch(headerValue);
        }

        serverEtag = headers.get("ETag");

        final long cacheHitButRefreshed = 3000; // in 3 seconds cache will be hit, but also refreshed on background
        // 24 * 60 * 60 * 1000 = 86,400,000 ms; fits in int, but widen to long before multiplying
        // if this grows.
        final long cacheExpired = 24 * 60 * 60 * 1000; // in 24 hours this cache entry expires completely
        // Both expiry times count from the local clock when the response is parsed, not from the
        // server Date.
        final long softExpire = now + cacheHitButRefreshed;
        final long ttl = now + cacheExpired;

        final Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.etag = serverEtag;
        entry.ttl = ttl;
        entry.softTtl = softExpire;
        entry.serverDate = serverDate;
        entry.responseHeaders = headers;
        return entry;
    }

    /**
     * Callback interface for delivering parsed responses.
     */
    public final Response.Listener<T> listener;
    /**
     * Fixed at NORMAL; getPriority always returns this value.
     */
    public final Priority priority = Priority.NORMAL;
    /**
     * Empty, so getCacheKey equals Volley's default key.
     */
    public final String cacheKeySuffix = "";
    public final Settings settings;
    public String cacheKey;
    public NetworkResponse rawResponse = null;

    public BaseRequest(Settings settings, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(settings.getMethod(), settings.getUrl(), errorListener);
        // This local is unused; the strategy has no effect on caching.
        CachingStrategy cachingStrategy = CachingStrategy.NEVER;
        this.settings = settings;
        this.listener = listener;
    }

    /**
     * Subclasses must implement this to parse the decoded response body
     * and return an appropriate response type.
     *
     * @param response Response from the network
     * @return The parsed response
     */
    public abstract T parseBody(String response) throws VolleyError;

    /**
     * Subclasses can implement this to check the raw network response and perform some initial
     * error handling. If errors occur, the user's Response.Listener is never called.
     *
     * @param response Response from the network
     * @throws VolleyError
     */
    public void checkResponse(NetworkResponse response) throws VolleyError {
    }

    /**
     * Delivers the parsed response to the listener, if one was given.
     *
     * @param response The parsed response returned by
     *                 {@link #parseBody(String response)}
     */
    @Override
    public final void deliverResponse(T response) {
        // A null listener is allowed; the response is then dropped without error.
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    public final void deliverError(VolleyError error) {
        super.deliverError(error);
    }

    /**
     * Returns a cache key for this request: the default cache key followed by the cache key suffix.
     *
     * @return The cache key that is associated with this request
     */
    @Override
    public synchronized String getCacheKey() {
        // Computed once and kept, so later URL or parameter changes do not alter the key.
        if (cacheKey == null) {
            cacheKey = super.getCacheKey() + cacheKeySuffix;
        }
        return cacheKey;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        if (settings != null)
        {
            Map<String, String> headers = settings.getHeaders();
            // Overwrites any caller-set "user-agent" on every call, and mutates the settings map.
            headers.put("user-agent", CommonUtils.getUserAgentInfo());

            return headers;
        }

        return super.getHeaders();
    }

    @Override
    public Request.Priority getPriority() {
        return priority;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        // Falls back to Volley's params when no POST params are set, so an empty map never
        // replaces them.
        if (this.settings != null && !this.settings.getPostParams().isEmpty()) {
            return this.settings.getPostParams();
        }
        return super.getParams();
    }

    public NetworkResponse getRawResponse() {
        return rawResponse;
    }

    public String getRawResponseString() {
        if(rawResponse != null) {
            try {
                return BaseRequest.decodeResponseBody(rawResponse);
            } catch (UnsupportedEncodingException e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public String getUrl() {
        if (settings != null)
        {
            // The request url is the base url + all the GET params
            Uri.Builder uriBuilder = Uri.parse(settings.getUrl()).buildUpon();
            // Query parameters are appended on every call; the iteration order of the HashMap
            // decides their order in the URL.
            for (String key : settings.getGetParams().keySet()) {
                uriBuilder.appendQueryParameter(key, settings.getGetParams().get(key));
            }
            return uriBuilder.build().toString();
        }
        return super.getUrl();
    }

    @Override
    public final Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Saved before checks so getRawResponse works even when parsing fails.
            rawResponse = response;
            checkResponse(response);
            T result = parseBody(decodeResponseBody(response));
            return Response.success(result, buildCacheEntry(response));
        }

        catch (UnsupportedEncodingException e) {
            ParseError error = new ParseError(e);
            return Response.error(error);
        }

        catch (JsonSyntaxException e) {
            ParseError error = new ParseError(e);
            return Response.error(error);
        }

        catch (VolleyError e) {
            return Response.error(e);
        }

        catch (OutOfMemoryError e) {
            return Response.error(new VolleyError(e));
        }
    }
}
