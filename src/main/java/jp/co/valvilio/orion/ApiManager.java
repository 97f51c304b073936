/*
 * Builds five POST calls to the server and queues them on one shared Volley RequestQueue. Each
 * method follows the same steps: it takes a Uri.Builder from the EnvironmentService and appends an
 * encoded path, then fills BaseRequest.Settings with form parameters and wraps them in an
 * endpoint-specific request. It then sets the x-app-key header, turns caching off, applies a retry
 * policy built from the environment's timeout, retry count and backoff multiplier, and adds the
 * request to the queue. No call is sent synchronously; results arrive through the listener or
 * error listener passed in.
 */
package jp.co.valvilio.orion;

import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

import jp.co.valvilio.orion.environment.EnvironmentService;
import jp.co.valvilio.orion.resale.ResaleMainRequest;
import jp.co.valvilio.orion.settings.AccountDetailsRequest;
import jp.co.valvilio.orion.settings.AccountDetailsResponseModel;
import jp.co.valvilio.orion.settings.LogoutRequest;
import jp.co.valvilio.orion.startup.DeviceTokenResponseModel;
import jp.co.valvilio.orion.ticketreceive.TicketReceiveRequest;
import jp.co.valvilio.orion.ticketreceive.TicketReceiveResponseModel;
import jp.co.valvilio.orion.tickets.checkin.model.TicketCheckInResponseModel;
import jp.co.valvilio.orion.tickets.checkin.repository.SwipeConfirmRequest;
import jp.co.valvilio.orion.utils.AndroidUtils;
import jp.co.valvilio.orion.volley.BaseRequest;

/**
 * Manages API requests.
 * 
 */
public class ApiManager {
        
    /**
     * The single queue every method adds to; getQueue also hands it out, so other code may enqueue
     * on it too.
     */
    public final RequestQueue requestQueue;    
    
    /**
     * @param queue queue 
     */
    public ApiManager(final RequestQueue queue) {
        this.requestQueue = queue;
    }
    
    public final void fetchAccountDetails(final Response.Listener<AccountDetailsResponseModel> listener,
            final Response.ErrorListener errorListener,
            EnvironmentService env, String version, String tcode) {
        Uri.Builder uriBuilder = env.getUriBuilder();
        // appendEncodedPath keeps the slashes, so this adds three path segments rather than one
        // escaped segment.
        uriBuilder.appendEncodedPath("api/user/show");

        String url = uriBuilder.build().toString();
        BaseRequest.Settings settings = new BaseRequest.Settings(Request.Method.POST, url);
        settings.setPostParam("version", version);
        settings.setPostParam("ostype", AndroidUtils.getOsType());

        AccountDetailsRequest request = new AccountDetailsRequest(settings, listener, errorListener);

        // Every whitespace character, including tab and line break, becomes a plain space, which
        // keeps the header value on one line as HTTP requires; a null tcode throws
        // NullPointerException here, after the request is built but before it is queued.
        tcode = tcode.replaceAll("\\s", " "); // Replace whitespace characters
        request.setRequestHeader("x-app-key", tcode);
        // Caching is turned off so each call reaches the server instead of reusing a stored
        // response.
        request.setShouldCache(false);
        int MY_SOCKET_TIMEOUT_MS = env.getServerTimeoutInMS();
        int retryCount = env.getRequestRetryCount();
        float backoffMultiplier = env.getRequestBackoffMultiplier();
        // Volley's DefaultRetryPolicy grows the timeout by the multiplier after each failure, so
        // 10000 ms with a multiplier of 1.0 waits 20000 ms on the first retry.
        request.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, retryCount, backoffMultiplier));
        // This only queues the request; the listener runs later, once Volley has a response or has
        // used up its retries.
        requestQueue.add(request);
    }
    
    public final void destroySession(final Response.Listener<DeviceTokenResponseModel> listener,
            final Response.ErrorListener errorListener,
            EnvironmentService env,
            String deviceToken,
            String version, String tcode) {
        Uri.Builder uriBuilder = env.getUriBuilder();
        uriBuilder.appendEncodedPath("api/sessions/destroy");

        String url = uriBuilder.build().toString();
        BaseRequest.Settings settings = new BaseRequest.Settings(Request.Method.POST, url);
        settings.setPostParam("ostype", AndroidUtils.getOsType());
        // ostype and device_type are both filled from AndroidUtils.getOsType, so they always carry
        // the same value.
        settings.setPostParam("device_token", deviceToken);
        settings.setPostParam("version", version);
        settings.setPostParam("device_type", AndroidUtils.getOsType());

        LogoutRequest request = new LogoutRequest(settings, listener, errorListener);

        tcode = tcode.replaceAll("\\s", " "); // Replace whitespace characters
        request.setRequestHeader("x-app-key", tcode);
        request.setShouldCache(false);
        int MY_SOCKET_TIMEOUT_MS = env.getServerTimeoutInMS();
        int retryCount = env.getRequestRetryCount();
        float backoffMultiplier = env.getRequestBackoffMultiplier();
        request.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, retryCount, backoffMultiplier));
        requestQueue.add(request);
    }

    /**
     * The listener is a raw type, so the response type is not checked at compile time; unlike the
     * other calls, this one sends no version or ostype parameter.
     */
    public final void fetchResaleIndex(final Response.Listener listener,
            final Response.ErrorListener errorListener,
            EnvironmentService env,
            String type,
            String tcode) {
        Uri.Builder uriBuilder = env.getUriBuilder();
        uriBuilder.appendEncodedPath("api/performance/resale_index");

        String url = uriBuilder.build().toString();
        BaseRequest.Settings settings = new BaseRequest.Settings(Request.Method.POST, url);
        settings.setPostParam("type", type);
        // Offset and limit are fixed at 0 and 100, so every call asks for the same window starting
        // at the first entry.
        settings.setPostParam("offset", String.valueOf(0));
        settings.setPostParam("limit", String.valueOf(100));

        ResaleMainRequest request = new ResaleMainRequest(settings, listener, errorListener);

        tcode = tcode.replaceAll("\\s", " "); // Replace whitespace characters
        request.setRequestHeader("x-app-key", tcode);
        request.setShouldCache(false);
        int MY_SOCKET_TIMEOUT_MS = env.getServerTimeoutInMS();
        int retryCount = env.getRequestRetryCount();
        float backoffMultiplier = env.getRequestBackoffMultiplier();
        request.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, retryCount, backoffMultiplier));
        requestQueue.add(request);
    }

    /**
     * Check in ticket API
     */
    public final void checkInTicket(final Response.Listener<TicketCheckInResponseModel> listener,
            final Response.ErrorListener errorListener,
            EnvironmentService env,
            String version,
            String token,
            String ticketId,
            String tcode) {
        Uri.Builder uriBuilder = env.getUriBuilder();
        uriBuilder.appendEncodedPath("api/ticket/checkin");

        String url = uriBuilder.build().toString();
        BaseRequest.Settings settings = new BaseRequest.Settings(Request.Method.POST, url);

        // The certification time is read once, before the parameters are set, and sent as
        // certification_time.
        String cert = AndroidUtils.getCertificationTime();
        settings.setPostParam("version", version);
        settings.setPostParam("ostype", AndroidUtils.getOsType());
        // String.valueOf on a null token sends the text null instead of failing.
        settings.setPostParam("token", String.valueOf(token));
        settings.setPostParam("uuid", AndroidUtils.getUUID());
        // cycle is always 0, and main is always the string true from String.valueOf(Boolean.TRUE).
        settings.setPostParam("cycle", String.valueOf(0));
        settings.setPostParam("device_model", AndroidUtils.getDeviceModel());
        settings.setPostParam("device_name", AndroidUtils.getDeviceName());
        settings.setPostParam("main", String.valueOf(Boolean.TRUE));
        settings.setPostParam("ticket_ids", ticketId);
        settings.setPostParam("certification_time", cert);

        SwipeConfirmRequest request = new SwipeConfirmRequest(settings, listener, errorListener);

        tcode = tcode.replaceAll("\\s", " "); // Replace whitespace characters
        request.setRequestHeader("x-app-key", tcode);
        request.setShouldCache(false);
        int MY_SOCKET_TIMEOUT_MS = env.getServerTimeoutInMS();
        int retryCount = env.getRequestRetryCount();
        float backoffMultiplier = env.getRequestBackoffMultiplier();
        request.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, retryCount, backoffMultiplier));
        requestQueue.add(request);
    }

    public final void receiveTicket(final Response.Listener<TicketReceiveResponseModel> listener,
            final Response.ErrorListener errorListener,
            EnvironmentService env,
            String version,
            String ticketId,
            String tcode,
            String appKey) {
        Uri.Builder uriBuilder = env.getUriBuilder();
        uriBuilder.appendEncodedPath("api/ticket/receive");

        String url = uriBuilder.build().toString();
        BaseRequest.Settings settings = new BaseRequest.Settings(Request.Method.POST, url);
        settings.setPostParam("version", version);
        settings.setPostParam("ostype", AndroidUtils.getOsType());
        settings.setPostParam("ticket_id", ticketId);
        // Here tcode travels as a form parameter, whereas in the other methods it is the header
        // value.
        settings.setPostParam("tcode", tcode);

        TicketReceiveRequest request = new TicketReceiveRequest(settings, listener, errorListener);
        // The header comes from appKey instead and gets the same whitespace replacement, while
        // tcode is sent unaltered.
        appKey = appKey.replaceAll("\\s", " "); // Replace whitespace characters
        request.setRequestHeader("x-app-key", appKey);
        request.setShouldCache(false);
        int MY_SOCKET_TIMEOUT_MS = env.getServerTimeoutInMS();
        int retryCount = env.getRequestRetryCount();
        float backoffMultiplier = env.getRequestBackoffMultiplier();
        request.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, retryCount, backoffMultiplier));
        requestQueue.add(request);
    }

    /**
     * Returns the same queue object as the public requestQueue field.
     */
    public RequestQueue getQueue() {
        return requestQueue;
    }
}
