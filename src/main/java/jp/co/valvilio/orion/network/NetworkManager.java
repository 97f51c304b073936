/*
 * Builds Volley requests for two back ends: app API endpoints under api/… and CMS endpoints under
 * wp-json/…. Every builder is static and follows the same path. It asks the EnvironmentService for
 * a base Uri.Builder, appends a fixed path, and fills BaseRequest.Settings with parameters. It
 * then wraps the settings in an anonymous VolleyJsonObjectRequest whose getType names the response
 * model, sets headers, turns caching off and applies a retry policy from the environment. App API
 * builders send a whitespace-collapsed app key header. CMS builders send a Firebase Remote Config
 * token and a user agent. None of the builders enqueue anything, so a caller must add the returned
 * Request to a RequestQueue, such as the one this class holds, before any network traffic happens.
 */
package jp.co.valvilio.orion.network;

import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import jp.co.valvilio.orion.aws.AWSResponseModel;
import jp.co.valvilio.orion.common.CommonUtils;
import jp.co.valvilio.orion.environment.EnvironmentService;
import jp.co.valvilio.orion.environment.ProductionEnvironmentService;
import jp.co.valvilio.orion.eventdetail.model.EventDetailPerformanceModel;
import jp.co.valvilio.orion.eventdetail.model.SeatStatusResponseModel;
import jp.co.valvilio.orion.eventlist.model.FeaturedEventModel;
import jp.co.valvilio.orion.home.model.BannerListModel;
import jp.co.valvilio.orion.home.model.GenresModel;
import jp.co.valvilio.orion.notices.model.NoticeResponseModel;
import jp.co.valvilio.orion.notification.model.NotificationDetailResponseModel;
import jp.co.valvilio.orion.notification.model.NotificationEventResponseModel;
import jp.co.valvilio.orion.notification.repository.NotificationDetailRepository;
import jp.co.valvilio.orion.performance.model.PerformanceListResponseModel;
import jp.co.valvilio.orion.performance.model.TicketDeclaration.TicketDeclarationModel;
import jp.co.valvilio.orion.performance.model.TicketDeclarationAgreed.TicketDeclarationAgreedModel;
import jp.co.valvilio.orion.performance.repository.PerformanceRepository;
import jp.co.valvilio.orion.search.model.SearchEventResponseModel;
import jp.co.valvilio.orion.settings.SettingsResponseModel;
import jp.co.valvilio.orion.tickets.checkin.model.CheckInDetailsResponseModel;
import jp.co.valvilio.orion.tickets.checkin.model.MapShopResponseModel;
import jp.co.valvilio.orion.tickets.checkin.model.MenuTimeResponseModel;
import jp.co.valvilio.orion.tickets.checkin.model.TicketCheckInResponseModel;
import jp.co.valvilio.orion.tickets.ticketdetail.MailSendResponseModel;
import jp.co.valvilio.orion.tickets.ticketdetail.TicketCollectResponseModel;
import jp.co.valvilio.orion.tickets.ticketlist.model.TicketListResponseModel;
import jp.co.valvilio.orion.tickets.ticketlist.repository.MailDoneResponseListener;
import jp.co.valvilio.orion.tickets.ticketlist.repository.MailDraftResponseListener;
import jp.co.valvilio.orion.tickets.ticketlist.repository.TicketCheckInResponseListener;
import jp.co.valvilio.orion.tickets.ticketlist.repository.TicketCollectResponseListener;
import jp.co.valvilio.orion.tickets.ticketlist.repository.TicketListRepository;
import jp.co.valvilio.orion.utils.AndroidUtils;
import jp.co.valvilio.orion.volley.BaseRequest;
import jp.co.valvilio.orion.volley.VolleyJsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.TicketListResponseListener;

/**
 * Holds one RequestQueue for callers that need it. All request construction is static and does not
 * touch that queue, so a request can be built without an instance.
 */
public class NetworkManager
{
    /**
     * Assigned once in the constructor and never replaced. getQueue returns this same field, so
     * the public field and the getter expose the same object.
     */
    public final RequestQueue queue;

    /**
     * Stores whatever queue is passed, null included. Nothing here checks it, so a null only
     * surfaces when a caller tries to enqueue through it.
     */
    public NetworkManager(RequestQueue queue)
    {
        this.queue = queue;
    }

    /**
     * Returns a POST to api/ticket/checkin_details carrying version, OS type and ticket_id. The
     * result is parsed as CheckInDetailsResponseModel and handed to listener, while failures go to
     * errorListener. The request is built but not sent.
     */
    public static Request getCheckInDetailsRequest(final Response.Listener<CheckInDetailsResponseModel> listener, final Response.ErrorListener errorListener, EnvironmentService environmentService, String version, String appKey, String ticketID)
    {
        // getUriBuilder supplies the app API base; CMS builders in this class use getCMSUriBuilder
        // instead. Choosing the wrong one sends the path to the other host.
        Uri.Builder uriBuilder = environmentService.getUriBuilder();
        uriBuilder.appendEncodedPath("api/ticket/checkin_details");


        String url = uriBuilder.build().toString();


        // Settings carries the method and URL, and the setPostParam calls below add form fields to
        // it. All three values are strings, so a null version or ticketID is passed along as
        // given.
        BaseRequest.Settings settings = new BaseRequest.Settings(Request.Method.POST, url);
        settings.setPostParam("version", version);
        settings.setPostParam("ostype", AndroidUtils.getOsType());
        settings.setPostParam("ticket_id", ticketID);

        VolleyJsonObjectRequest<CheckInDetailsResponseModel> request = new VolleyJsonObjectRequest<CheckInDetailsResponseModel>(settings, listener, errorListener)
        {
            @Override
            public Type getType()
            {
                // The empty anonymous TypeToken subclass keeps CheckInDetailsResponseModel as a
                // runtime Type; getType returns it so the JSON is mapped to that class.
                return new TypeToken<CheckInDetailsResponseModel>()
                {
                }.getType();
            }


        };
        // replaceAll collapses each run of whitespace into one space, so a key read as "ab\n  cd"
        // is sent as "ab cd" and stays a single-line header value. A null appKey throws a
        // NullPointerException here while the request is still being built.
        request.setRequestHeader("x-app-key", appKey.replaceAll("\\s+", " "));
        // With caching off, Volley neither serves this request from its cache nor stores the
        // reply, so every call reaches the server.
        request.setShouldCache(false);

        int timeoutInMS = environmentService.getServerTimeoutInMS();
        int retryCount = environmentService.getRequestRetryCount();
        float backoff = environmentService.getRequestBackoffMultiplier();
        // Volley's DefaultRetryPolicy grows the timeout on each retry by timeout × backoff. With a
        // 10000 ms timeout, 2 retries and backoff 1.0, the attempts wait 10000, 20000 and 40000
        // ms. All three numbers come from the environment, so staging and production can differ.
        RetryPolicy retryPolicy = new DefaultRetryPolicy(timeoutInMS, retryCount, backoff);
        request.setRetryPolicy(retryPolicy);
        return request;
    }

    /**
     * Returns a POST to api/user/creds that is parsed as AWSResponseModel. Unlike most app API
     * builders, version and OS type are added through setGetParam rather than setPostParam, and
     * there is no ticket or paging data.
     */
    public static Request getUserCredsRequest(final Response.Listener<AWSResponseModel> listener, final Response.ErrorListener errorListener, EnvironmentService environmentService, String version, String appKey)
    {
        Uri.Builder uriBuilder = environmentService.getUriBuilder();
        uriBuilder.appendEncodedPath("api/user/creds");


        String url = uriBuilder.build().toString();


        // The method is POST, yet the parameters are added through the GET parameter setter; how
        // BaseRequest places them is up to that class.
        BaseRequest.Settings settings = new BaseRequest.Settings(Request.Method.POST, url);
        settings.setGetParam("version", version);
        settings.setGetParam("ostype", AndroidUtils.getOsType());


        VolleyJsonObjectRequest<AWSResponseModel> request = new VolleyJsonObjectRequest<AWSResponseModel>(settings, listener, errorListener)
        {
            @Override
            public Type getType()
            {
                return new TypeToken<AWSResponseModel>()
                {
                }.getType();
            }


        };
        request.setRequestHeader("x-app-key", appKey.replaceAll("\\s+", " "));
        request.setShouldCache(false);
        int timeoutInMS = environmentService.getServerTimeoutInMS();
        int retryCount = environmentService.getRequestRetryCount();
        float backoff = environmentService.getRequestBackoffMultiplier();
        RetryPolicy retryPolicy = new DefaultRetryPolicy(timeoutInMS, retryCount, backoff);
        request.setRetryPolicy(retryPolicy);
        return request;
    }

    /**
     * Returns a POST to api/ticket/index for one performance code, parsed as
     * TicketListResponseModel. The two TicketListRepository arguments are passed to the request as
     * listener and errorListener, in that order, whatever their parameter names say.
     */
    public static Request getTicketListRequest(final TicketListRepository errorListener, final TicketListRepository listener, String version, String appKey, String performanceCode, EnvironmentService environmentService)
    {
        Uri.Builder uriBuilder = environmentService.getUriBuilder();
        uriBuilder.appendEncodedPath("api/ticket/index");


        String url = uriBuilder.build().toString();


        BaseRequest.Settings settings = new BaseRequest.Settings(Request.Method.POST, url);
        settings.setPostParam("version", version);
        settings.setPostParam("ostype", AndroidUtils.getOsType());
        // The paging window is fixed: offset 0 and limit 500. One call therefore asks for at most
        // the first 500 tickets, and no later page can be requested through this builder.
        settings.setPostParam("offset", String.valueOf(0));
        settings.setPostParam("limit", String.valueOf(500));
        settings.setPostParam("performance_code", performanceCode);


        // The same repository type serves both roles, so it must act as the success listener for
        // TicketListResponseModel and also as the error listener.
        VolleyJsonObjectRequest<TicketListResponseModel> request = new VolleyJsonObjectRequest<TicketListResponseModel>(settings, listener, errorListener)
        {
            @Override
            public Type getType()
            {
                return new TypeToken<TicketListResponseModel>()
                {
                }.getType();
            }



        };
        request.setRequestHeader("x-app-key", appKey.replaceAll("\\s+", " "));
        request.setShouldCache(false);
        int timeoutInMS = environmentService.getServerTimeoutInMS();
        int retryCount = environmentService.getRequestRetryCount();
        float backoff = environmentService.getRequestBackoffMultiplier();
        RetryPolicy retryPolicy = new DefaultRetryPolicy(timeoutInMS, retryCount, backoff);
        request.setRetryPolicy(retryPolicy);
        return request;
    }

    /**
     * Returns a GET to the CMS path wp-json/banners/get with no parameters, parsed as
     * BannerListModel. It uses the CMS header pair instead of the app key.
     */
    public static Request getBannersRequest(final Response.Listener<BannerListModel> listener, final Response.ErrorListener errorListener, EnvironmentService environmentService)
    {
        // getCMSUriBuilder gives the CMS base, so the full URL is that base followed by
        // wp-json/banners/get.
        Uri.Builder uriBuilder = environmentService.getCMSUriBuilder();
        uriBuilder.appendEncodedPath("wp-json/banners/get");


        String url = uriBuilder.build().toString();


        // A GET with no parameters added, so the URL built above is the whole request line.
        BaseRequest.Settings settings = new BaseRequest.Settings(Request.Method.GET, url);

        VolleyJsonObjectRequest<BannerListModel> request = new VolleyJsonObjectRequest<BannerListModel>(settings, listener, errorListener)
        {
            @Override
            public Type getType()
            {
                return new TypeToken<BannerListModel>()
                {
                }.getType();
            }


        };


        // The authorization value is read from Remote Config on every build. A token changed
        // remotely takes effect for the next request built, not for requests already built.
        request.setRequestHeader("x-altair-authorization", getCmsHeaderToken(environmentService));
        // The user-agent header is set explicitly from CommonUtils on each CMS request; the app
        // API builders do not set it.
        request.setRequestHeader("user-agent", CommonUtils.getUserAgentInfo());
        request.setShouldCache(false);

        int timeoutInMS = environmentService.getServerTimeoutInMS();
        int retryCount = environmentService.getRequestRetryCount();
        float backoff = environmentService.getRequestBackoffMultiplier();
        RetryPolicy retryPolicy = new DefaultRetryPolicy(timeoutInMS, retryCount, backoff);
        request.setRetryPolicy(retryPolicy);
        return request;
    }


    /**
     * Picks the Remote Config key by environment type and returns its current string value.
     * instanceof also matches any subclass of ProductionEnvironmentService, so those get the
     * production key. Every other EnvironmentService gets the staging key.
     */
    public static String getCmsHeaderToken(EnvironmentService env)
    {
        // FirebaseRemoteConfig.getInstance returns the shared default instance. The value read
        // reflects whatever config is active at call time; this method does not fetch or activate
        // anything.
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        if (env instanceof ProductionEnvironmentService)
            return mFirebaseRemoteConfig.getString("cms_prod_header_token");
        else
            return mFirebaseRemoteConfig.getString("cms_stg_header_token");
    }

    /**
     * Returns a GET for one event's details, parsed as EventDetailPerformanceModel. The post ID
     * becomes a path segment, not a query parameter; for example, postID "123" yields
     * …/wp-json/event/details/123.
     */
    public static Request getEventDetailsRequest(final Response.Listener<EventDetailPerformanceModel> listener, final Response.ErrorListener errorListener, EnvironmentService environmentService, String postID)
    {
        Uri.Builder uriBuilder = environmentService.getCMSUriBuilder();
        uriBuilder.appendEncodedPath("wp-json/event/details");
        // appendEncodedPath adds the ID without percent-encoding it, so the caller must pass a
        // value that is already URL-safe. An ID containing "/" would add extra path segments.
        uriBuilder.appendEncodedPath(postID);


        String url = uriBuilder.build().toString();


        BaseRequest.Settings settings = new BaseRequest.Settings(Request.Method.GET, url);

        VolleyJsonObjectRequest<EventDetailPerformanceModel> request = new VolleyJsonObjectRequest<EventDetailPerformanceModel>(settings, listener, errorListener)
        {
            @Override
            public Type getType()
            {
                return new TypeToken<EventDetailPerformanceModel>()
                {
                }.getType();
            }


        };
        request.setRequestHeader("x-altair-authorization", getCmsHeaderToken(environmentService));
        request.setRequestHeader("user-agent", CommonUtils.getUserAgentInfo());
        request.setShouldCache(false);

        int timeoutInMS = environmentService.getServerTimeoutInMS();
        int retryCount = environmentService.getRequestRetryCount();
        float backoff = environmentService.getRequestBackoffMultiplier();
        RetryPolicy retryPolicy = new DefaultRetryPolicy(timeoutInMS, retryCount, backoff);
        request.setRetryPolicy(retryPolicy);
        return request;
    }

    /**
     * Returns a GET for the "more" list of one featured-event group, parsed as FeaturedEventModel.
     * The id is appended as the last path segment, the same way as in getEventDetailsRequest.
     */
    public static Request getFeaturedEventMoreListRequest(final Response.Listener<FeaturedEventModel> listener, final Response.ErrorListener errorListener, EnvironmentService environmentService, String id)
    {
        Uri.Builder uriBuilder = environmentService.getCMSUriBuilder();
        uriBuilder.appendEncodedPath("wp-json/featured_event/morelist");
        // The id is also appended unencoded, so spaces or reserved characters in it must be
        // encoded by the caller.
        uriBuilder.appendEncodedPath(id);


        String url = uriBuilder.build().toString();


        BaseRequest.Settings settings = new BaseRequest.Settings(Request.Method.GET, url);

        VolleyJsonObjectRequest<FeaturedEventModel> request = new VolleyJsonObjectRequest<FeaturedEventModel>(settings, listener, errorListener)
        {
            @Override
            public Type getType()
            {
                return new TypeToken<FeaturedEventModel>()
                {
                }.getType();
            }


        };

        request.setRequestHeader("x-altair-authorization", getCmsHeaderToken(environmentService));
        request.setRequestHeader("user-agent", CommonUtils.getUserAgentInfo());
        request.setShouldCache(false);


        int timeoutInMS = environmentService.getServerTimeoutInMS();
        int retryCount = environmentService.getRequestRetryCount();
        float backoff = environmentService.getRequestBackoffMultiplier();
        RetryPolicy retryPolicy = new DefaultRetryPolicy(timeoutInMS, retryCount, backoff);
        request.setRetryPolicy(retryPolicy);
        return request;
    }

    /**
     * Returns a GET to wp-json/featured_event/list with no parameters. Its reply is parsed as
     * GenresModel rather than FeaturedEventModel, so the listener type must match GenresModel.
     */
    public static Request getFeaturedEventListRequest(final Response.Listener<GenresModel> listener, final Response.ErrorListener errorListener, EnvironmentService environmentService)
    {
        Uri.Builder uriBuilder = environmentService.getCMSUriBuilder();
        uriBuilder.appendEncodedPath("wp-json/featured_event/list");


        String url = uriBuilder.build().toString();


        BaseRequest.Settings settings = new BaseRequest.Settings(Request.Method.GET, url);

        VolleyJsonObjectRequest<GenresModel> request = new VolleyJsonObjectRequest<GenresModel>(settings, listener, errorListener)
        {
            @Override
            public Type getType()
            {
                return new TypeToken<GenresModel>()
                {
                }.getType();
            }


        };

        request.setRequestHeader("x-altair-authorization", getCmsHeaderToken(environmentService));
        request.setRequestHeader("user-agent", CommonUtils.getUserAgentInfo());
        request.setShouldCache(false);

        int timeoutInMS = environmentService.getServerTimeoutInMS();
        int retryCount = environmentService.getRequestRetryCount();
        float backoff = environmentService.getRequestBackoffMultiplier();
        RetryPolicy retryPolicy = new DefaultRetryPolicy(timeoutInMS, retryCount, backoff);
        request.setRetryPolicy(retryPolicy);
        return request;
    }

    /**
     * Returns a GET for all notices, parsed as NoticeResponseModel. The isEmergency flag selects
     * which set the server returns.
     */
    public static Request getNoticesRequest(final Response.Listener<NoticeResponseModel> listener, final Response.ErrorListener errorListener, EnvironmentService environmentService, boolean isEmergency)
    {
        Uri.Builder uriBuilder = environmentService.getCMSUriBuilder();
        uriBuilder.appendEncodedPath("wp-json/notices/all");


        String url = uriBuilder.build().toString();


        BaseRequest.Settings settings = new BaseRequest.Settings(Request.Method.GET, url);
        // String.valueOf turns the boolean into the literal text "true" or "false", so the server
        // receives emergency=true or emergency=false.
        settings.setGetParam("emergency", String.valueOf(isEmergency));


        VolleyJsonObjectRequest<NoticeResponseModel> request = new VolleyJsonObjectRequest<NoticeResponseModel>(settings, listener, errorListener)
        {
            @Override
            public Type getType()
            {
                return new TypeToken<NoticeResponseModel>()
                {
                }.getType();
            }


        };

        request.setRequestHeader("x-altair-authorization", getCmsHeaderToken(environmentService));
        request.setRequestHeader("user-agent", CommonUtils.getUserAgentInfo());
        request.setShouldCache(false);

        int timeoutInMS = environmentService.getServerTimeoutInMS();
        int retryCount = environmentService.getRequestRetryCount();
        float backoff = environmentService.getRequestBackoffMultiplier();
        RetryPolicy retryPolicy = new DefaultRetryPolicy(timeoutInMS, retryCount, backoff);
        request.setRetryPolicy(retryPolicy);
        return request;
    }

    /**
     * Returns a POST for one page of notifications of the given type, parsed as
     * NotificationEventResponseModel. The argument order differs from most builders here: the
     * error listener comes before the success listener.
     */
    public static Request getNotificationListRequest(int cycleNumber, final Response.ErrorListener errorListener, final Response.Listener<NotificationEventResponseModel> listener,  String version, String type, String appKey, EnvironmentService environmentService)
    {
        Uri.Builder uriBuilder = environmentService.getUriBuilder();
        uriBuilder.appendEncodedPath("api/notification/index");


        String url = uriBuilder.build().toString();


        BaseRequest.Settings settings = new BaseRequest.Settings(Request.Method.POST, url);
        settings.setPostParam("version", version);
        settings.setPostParam("ostype", AndroidUtils.getOsType());
        // cycleNumber is sent as the offset unchanged and the limit is fixed at 20; for example,
        // cycleNumber 2 sends offset=2 and limit=20. Any page-to-offset conversion has to happen
        // before this call.
        settings.setPostParam("offset", String.valueOf(cycleNumber));
        settings.setPostParam("limit", String.valueOf(20));
        settings.setPostParam("type", type);

        VolleyJsonObjectRequest<NotificationEventResponseModel> request = new VolleyJsonObjectRequest<NotificationEventResponseModel>(settings, listener, errorListener)
        {
            @Override
            public Type getType()
            {
                return new TypeToken<NotificationEventResponseModel>()
                {
                }.getType();
            }



        };
        request.setRequestHeader("x-app-key", appKey.replaceAll("\\s+", " "));
        request.setShouldCache(false);
        int timeoutInMS = environmentService.getServerTimeoutInMS();
        int retryCount = environmentService.getRequestRetryCount();
        float backoff = environmentService.getRequestBackoffMultiplier();
        RetryPolicy retryPolicy = new DefaultRetryPolicy(timeoutInMS, retryCount, backoff);
        request.setRetryPolicy(retryPolicy);
        return request;
    }

    /**
     * Returns a POST to api/notification/show for one notification ID. One
     * NotificationDetailRepository handles both the parsed NotificationDetailResponseModel and any
     * error.
     */
    public static Request getNotificationDetailRequest(final NotificationDetailRepository listener, final NotificationDetailRepository errorListener, EnvironmentService environmentService, String version, int id, String appKey)
    {
        Uri.Builder uriBuilder = environmentService.getUriBuilder();
        uriBuilder.appendEncodedPath("api/notification/show");


        String url = uriBuilder.build().toString();


        BaseRequest.Settings settings = new BaseRequest.Settings(Request.Method.POST, url);
        settings.setPostParam("version", version);
        settings.setPostParam("ostype", AndroidUtils.getOsType());
        // The int ID is sent as its decimal text; 42 becomes notification_id=42.
        settings.setPostParam("notification_id", String.valueOf(id));


        VolleyJsonObjectRequest<NotificationDetailResponseModel> request = new VolleyJsonObjectRequest<NotificationDetailResponseModel>(settings, listener, errorListener)
        {
            @Override
            public Type getType()
            {
                return new TypeToken<NotificationDetailResponseModel>()
                {
                }.getType();
            }



        };
        request.setRequestHeader("x-app-key", appKey.replaceAll("\\s+", " "));
        request.setShouldCache(false);
        int timeoutInMS = environmentService.getServerTimeoutInMS();
        int retryCount = environmentService.getRequestRetryCount();
        float backoff = environmentService.getRequestBackoffMultiplier();
        RetryPolicy retryPolicy = new DefaultRetryPolicy(timeoutInMS, retryCount, backoff);
        request.setRetryPolicy(retryPolicy);
        return request;
    }

    /**
     * Matches getTicketListRequest in parameters, paging and response model, but targets
     * api/ticket/closed. The argument roles are the same: the second repository is passed as the
     * success listener.
     */
    public static Request getClosedTicketListRequest(final TicketListRepository errorListener, final TicketListRepository listener, String version, String appKey, String performanceCode, EnvironmentService environmentService)
    {
        Uri.Builder uriBuilder = environmentService.getUriBuilder();
        // Only this path segment separates closed tickets from the open list; the body fields are
        // the same.
        uriBuilder.appendEncodedPath("api/ticket/closed");


        String url = uriBuilder.build().toString();


        BaseRequest.Settings settings = new BaseRequest.Settings(Request.Method.POST, url);
        settings.setPostParam("version", version);
        settings.setPostParam("ostype", AndroidUtils.getOsType());
        settings.setPostParam("offset", String.valueOf(0));
        settings.setPostParam("limit", String.valueOf(500));
        settings.setPostParam("performance_code", performanceCode);


        VolleyJsonObjectRequest<TicketListResponseModel> request = new VolleyJsonObjectRequest<TicketListResponseModel>(settings, listener, errorListener)
        {
            @Override
            public Type getType()
            {
                return new TypeToken<TicketListResponseModel>()
                {
                }.getType();
            }


        };
        request.setRequestHeader("x-app-key", appKey.replaceAll("\\s+", " "));
        request.setShouldCache(false);
        int timeoutInMS = environmentService.getServerTimeoutInMS();
        int retryCount = environmentService.getRequestRetryCount();
        float backoff = environmentService.getRequestBackoffMultiplier();
        RetryPolicy retryPolicy = new DefaultRetryPolicy(timeoutInMS, retryCount, backoff);
        request.setRetryPolicy(retryPolicy);
        return request;
    }

    /**
     * Returns a POST for one page of performances, parsed as PerformanceListResponseModel. Paging
     * works like the notification list: offset is the caller's cycleNumber and the limit is fixed
     * at 20.
     */
    public static Request getPerformanceListRequest(final PerformanceRepository listener, final PerformanceRepository errorListener, EnvironmentService environmentService, String version, int cycleNumber, String appKey)
    {
        Uri.Builder uriBuilder = environmentService.getUriBuilder();
        uriBuilder.appendEncodedPath("api/performance/index");


        String url = uriBuilder.build().toString();


        BaseRequest.Settings settings = new BaseRequest.Settings(Request.Method.POST, url);
        settings.setPostParam("version", version);
        settings.setPostParam("ostype", AndroidUtils.getOsType());
        // No multiplication by the limit is done here, so offset=cycleNumber is sent exactly as
        // given.
        settings.setPostParam("offset", String.valueOf(cycleNumber));
        settings.setPostParam("limit", String.valueOf(20));


        VolleyJsonObjectRequest<PerformanceListResponseModel> request = new VolleyJsonObjectRequest<PerformanceListResponseModel>(settings, listener, errorListener)
        {
            @Override
            public Type getType()
            {
                return new TypeToken<PerformanceListResponseModel>()
                {
                }.getType();
            }



        };
        request.setRequestHeader("x-app-key", appKey.replaceAll("\\s+", " "));
        request.setShouldCache(false);
        int timeoutInMS = environmentService.getServerTimeoutInMS();
        int retryCount = environmentService.getRequestRetryCount();
        float backoff = environmentService.getRequestBackoffMultiplier();
        RetryPolicy retryPolicy = new DefaultRetryPolicy(timeoutInMS, retryCount, backoff);
        request.setRetryPolicy(retryPolicy);
        return request;
    }

    /**
     * Matches getPerformanceListRequest, including the limit of 20 and the raw cycleNumber offset,
     * but targets api/performance/closed.
     */
    public static Request getClosedPerformanceListRequest(final PerformanceRepository listener, final PerformanceRepository errorListener, EnvironmentService environmentService, String version, int cycleNumber, String appKey)
    {
        Uri.Builder uriBuilder = environmentService.getUriBuilder();
        uriBuilder.appendEncodedPath("api/performance/closed");


        String url = uriBuilder.build().toString();


        BaseRequest.Settings settings = new BaseRequest.Settings(Request.Method.POST, url);
        settings.setPostParam("version", version);
        settings.setPostParam("ostype", AndroidUtils.getOsType());
        settings.setPostParam("offset", String.valueOf(cycleNumber));
        settings.setPostParam("limit", String.valueOf(20));


        VolleyJsonObjectRequest<PerformanceListResponseModel> request = new VolleyJsonObjectRequest<PerformanceListResponseModel>(settings, listener, errorListener)
        {
            @Override
            public Type getType()
            {
                return new TypeToken<PerformanceListResponseModel>()
                {
                }.getType();
            }


        };
        request.setRequestHeader("x-app-key", appKey.replaceAll("\\s+", " "));
        request.setShouldCache(false);
        int timeoutInMS = environmentService.getServerTimeoutInMS();
        int retryCount = environmentService.getRequestRetryCount();
        float backoff = environmentService.getRequestBackoffMultiplier();
        RetryPolicy retryPolicy = new DefaultRetryPolicy(timeoutInMS, retryCount, backoff);
        request.setRetryPolicy(retryPolicy);
        return request;
    }

    /**
     * Returns a CMS GET for the seat status of one performance, parsed as SeatStatusResponseModel.
     * The performance ID is appended as the last path segment.
     */
    public static Request getSeatStatusRequest(final Response.Listener<SeatStatusResponseModel> listener, final Response.ErrorListener errorListener, EnvironmentService environmentService, String performanceId)
    {
        Uri.Builder uriBuilder = environmentService.getCMSUriBuilder();
        uriBuilder.appendEncodedPath("wp-json/stock/getseatstatus");
        // The ID goes in unencoded, the same as the other path-segment IDs in this class.
        uriBuilder.appendEncodedPath(performanceId);


        String url = uriBuilder.build().toString();


        BaseRequest.Settings settings = new BaseRequest.Settings(Request.Method.GET, url);

        VolleyJsonObjectRequest<SeatStatusResponseModel> request = new VolleyJsonObjectRequest<SeatStatusResponseModel>(settings, listener, errorListener)
        {
            @Override
            public Type getType()
            {
                return new TypeToken<SeatStatusResponseModel>()
                {
                }.getType();
            }


        };
        request.setRequestHeader("x-altair-authorization", getCmsHeaderToken(environmentService));
        request.setRequestHeader("user-agent", CommonUtils.getUserAgentInfo());
        request.setShouldCache(false);

        int timeoutInMS = environmentService.getServerTimeoutInMS();
        int retryCount = environmentService.getRequestRetryCount();
        float backoff = environmentService.getRequestBackoffMultiplier();
        RetryPolicy retryPolicy = new DefaultRetryPolicy(timeoutInMS, retryCount, backoff);
        request.setRetryPolicy(retryPolicy);
        return request;
    }

    /**
     * Returns a POST to api/ticket/checkin that sends device identity, a token and the ticket IDs
     * together with a timestamp. One TicketCheckInResponseListener receives both success and error
     * callbacks.
     */
    public static Request checkInTicketRequest(final TicketCheckInResponseListener listener, final TicketCheckInResponseListener errorListener, EnvironmentService environmentService, String version, String token, String ticketID, String appKey)
    {
        Uri.Builder uriBuilder = environmentService.getUriBuilder();
        uriBuilder.appendEncodedPath("api/ticket/checkin");


        String url = uriBuilder.build().toString();


        BaseRequest.Settings settings = new BaseRequest.Settings(Request.Method.POST, url);

        // The certification time is read once, when the request is built, so it records build time
        // rather than the moment the request leaves the queue.
        String certificationTime = AndroidUtils.getCertificationTime();
        settings.setPostParam("version", version);
        settings.setPostParam("ostype", AndroidUtils.getOsType());
        // token is already a String, so String.valueOf resolves to valueOf(Object); a null token
        // is sent as the text "null" instead of causing a failure.
        settings.setPostParam("token", String.valueOf(token));
        settings.setPostParam("uuid", AndroidUtils.getUUID());
        // cycle and main are fixed here at "0" and "true". These two builders never send any other
        // value for them.
        settings.setPostParam("cycle", String.valueOf(0));
        settings.setPostParam("device_model", AndroidUtils.getDeviceModel());
        settings.setPostParam("device_name", AndroidUtils.getDeviceName());
        settings.setPostParam("main", String.valueOf(true));
        // ticket_ids is passed exactly as the caller formatted it; no joining or splitting happens
        // here.
        settings.setPostParam("ticket_ids", ticketID);
        settings.setPostParam("certification_time", certificationTime);


        VolleyJsonObjectRequest<TicketCheckInResponseModel> request = new VolleyJsonObjectRequest<TicketCheckInResponseModel>(settings, listener, errorListener)
        {
            @Override
            public Type getType()
            {
                return new TypeToken<TicketCheckInResponseModel>()
                {
                }.getType();
            }


        };
        request.setRequestHeader("x-altair-authorization", appKey.replaceAll("\\s+", " "));
        request.setShouldCache(false);
        int timeoutInMS = environmentService.getServerTimeoutInMS();
        int retryCount = environmentService.getRequestRetryCount();
        float backoff = environmentService.getRequestBackoffMultiplier();
        RetryPolicy retryPolicy = new DefaultRetryPolicy(timeoutInMS, retryCount, backoff);
        request.setRetryPolicy(retryPolicy);
        return request;
    }

    /**
     * Returns a POST to api/ticket/collect whose reply can be one of two model types. The
     * overridden deserialize chooses the model, so the listener has to accept a plain Object and
     * check which type it received.
     */
    public static Request collectTicketRequest(final TicketCollectResponseListener listener, final TicketCollectResponseListener errorListener, EnvironmentService environmentService, String version, String appKey, String ticketId)
    {
        Uri.Builder uriBuilder = environmentService.getUriBuilder();
        uriBuilder.appendEncodedPath("api/ticket/collect");


        String url = uriBuilder.build().toString();


        BaseRequest.Settings settings = new BaseRequest.Settings(Request.Method.POST, url);
        // Like getUserCredsRequest, this POST adds its fields through setGetParam.
        settings.setGetParam("version", version);
        settings.setGetParam("ostype", AndroidUtils.getOsType());
        settings.setGetParam("ticket_id", ticketId);


        // The type parameter is Object because the deserialize override below can return a
        // TicketCollectResponseModel, a MailSendResponseModel or null.
        VolleyJsonObjectRequest<Object> request = new VolleyJsonObjectRequest<Object>(settings, listener, errorListener)
        {
            @Override
            public Type getType()
            {
                return new TypeToken<Object>()
                {
                }.getType();
            }


            // A result carrying a performance code is a collected ticket; any other result is a mail send response
            @Override
            public Object deserialize(String response) throws JSONException
            {
                // A body that is not a JSON object makes the JSONObject constructor throw
                // JSONException, which deserialize declares rather than catching.
                JSONObject jsonRootObject = new JSONObject(response);
                // The whole response string, not just "result", is given to Gson in both branches,
                // so each model is mapped from the root object.
                if (jsonRootObject.has("result"))
                {
                    JSONObject resultObject = jsonRootObject.getJSONObject("result");
                    if (resultObject.has("performance_code"))
                    {
                        Gson gson = new Gson();
                        return gson.fromJson(response, TicketCollectResponseModel.class);
                    }
                    Gson gson = new Gson();
                    return gson.fromJson(response, MailSendResponseModel.class);
                }
                // A response without a "result" key yields null rather than an exception, so the
                // listener must handle a null response.
                return null;
            }
        };
        request.setRequestHeader("x-app-key", appKey.replaceAll("\\s+", " "));
        request.setShouldCache(false);
        int timeoutInMS = environmentService.getServerTimeoutInMS();
        int retryCount = environmentService.getRequestRetryCount();
        float backoff = environmentService.getRequestBackoffMultiplier();
        RetryPolicy retryPolicy = new DefaultRetryPolicy(timeoutInMS, retryCount, backoff);
        request.setRetryPolicy(retryPolicy);
        return request;
    }

    /**
     * Returns a POST recording that a declaration was agreed to for the given tickets and
     * performance, parsed as TicketDeclarationAgreedModel. The date-time field is optional.
     */
    public static Request postTicketDeclarationAgreedRequest(final Response.Listener<TicketDeclarationAgreedModel> listener, final Response.ErrorListener errorListener, EnvironmentService environmentService, String version, String appKey, String idOfPerformance, String multipleTicketIds, String addedDatetime)
    {
        Uri.Builder uriBuilder = environmentService.getUriBuilder();
        uriBuilder.appendEncodedPath("api/ticket_declaration/agreed");


        String url = uriBuilder.build().toString();


        BaseRequest.Settings settings = new BaseRequest.Settings(Request.Method.POST, url);
        settings.setPostParam("version", version);
        settings.setPostParam("ostype", AndroidUtils.getOsType());
        settings.setPostParam("ticket_ids", multipleTicketIds);
        settings.setPostParam("performance_code", idOfPerformance);
        // added_datetime is left out only when the value is null; an empty string is still sent as
        // an empty field.
        if (addedDatetime != null)
        {
            settings.setPostParam("added_datetime", addedDatetime);
        }


        VolleyJsonObjectRequest<TicketDeclarationAgreedModel> request = new VolleyJsonObjectRequest<TicketDeclarationAgreedModel>(settings, listener, errorListener)
        {
            @Override
            public Type getType()
            {
                return new TypeToken<TicketDeclarationAgreedModel>()
                {
                }.getType();
            }


        };
        request.setRequestHeader("x-app-key", appKey.replaceAll("\\s+", " "));
        request.setShouldCache(false);
        int timeoutInMS = environmentService.getServerTimeoutInMS();
        int retryCount = environmentService.getRequestRetryCount();
        float backoff = environmentService.getRequestBackoffMultiplier();
        RetryPolicy retryPolicy = new DefaultRetryPolicy(timeoutInMS, retryCount, backoff);
        request.setRetryPolicy(retryPolicy);
        return request;
    }

    /**
     * Returns a POST to api/ticket_declaration for one performance code, parsed as
     * TicketDeclarationModel. Like the ticket list builders, its first listener parameter is named
     * errorListener but the second is passed to the request first.
     */
    public static Request getTicketDeclarationRequest(final TicketListResponseListener errorListener, final TicketListResponseListener listener, String version, String appKey, String idOfPerformance, EnvironmentService environmentService)
    {
        Uri.Builder uriBuilder = environmentService.getUriBuilder();
        uriBuilder.appendEncodedPath("api/ticket_declaration");


        String url = uriBuilder.build().toString();


        BaseRequest.Settings settings = new BaseRequest.Settings(Request.Method.POST, url);
        settings.setPostParam("version", version);
        settings.setPostParam("ostype", AndroidUtils.getOsType());
        settings.setPostParam("performance_code", idOfPerformance);


        VolleyJsonObjectRequest<TicketDeclarationModel> request = new VolleyJsonObjectRequest<TicketDeclarationModel>(settings, listener, errorListener)
        {
            @Override
            public Type getType()
            {
                return new TypeToken<TicketDeclarationModel>()
                {
                }.getType();
            }


        };
        request.setRequestHeader("x-app-key", appKey.replaceAll("\\s+", " "));
        request.setShouldCache(false);
        int timeoutInMS = environmentService.getServerTimeoutInMS();
        int retryCount = environmentService.getRequestRetryCount();
        float backoff = environmentService.getRequestBackoffMultiplier();
        RetryPolicy retryPolicy = new DefaultRetryPolicy(timeoutInMS, retryCount, backoff);
        request.setRetryPolicy(retryPolicy);
        return request;
    }

    /**
     * Returns a POST to api/send_ticket/email_done carrying a ticket ID and a hash. The reply is
     * parsed as SettingsResponseModel, so the MailDoneResponseListener must accept that type.
     */
    public static Request sendMailDoneRequest(final MailDoneResponseListener listener, final MailDoneResponseListener errorListener, EnvironmentService environmentService, String version, String appKey, String ticketId, String hash)
    {
        Uri.Builder uriBuilder = environmentService.getUriBuilder();
        uriBuilder.appendEncodedPath("api/send_ticket/email_done");

        String url = uriBuilder.build().toString();







        BaseRequest.Settings settings = new BaseRequest.Settings(Request.Method.POST, url);
        settings.setPostParam("version", version);
        settings.setPostParam("ostype", AndroidUtils.getOsType());
        settings.setPostParam("ticket_id", ticketId);
        // The hash is passed through as given; nothing here computes or checks it.
        settings.setPostParam("hash", hash);


        // The model type here differs from the MailSendResponseModel used by the draft builder
        // below, even though both endpoints are under api/send_ticket.
        VolleyJsonObjectRequest<SettingsResponseModel> request = new VolleyJsonObjectRequest<SettingsResponseModel>(settings, listener, errorListener)
        {
            @Override
            public Type getType()
            {
                return new TypeToken<SettingsResponseModel>()
                {
                }.getType();
            }


        };
        request.setRequestHeader("x-app-key", appKey.replaceAll("\\s+", " "));
        request.setShouldCache(false);
        int timeoutInMS = environmentService.getServerTimeoutInMS();
        int retryCount = environmentService.getRequestRetryCount();
        float backoff = environmentService.getRequestBackoffMultiplier();
        RetryPolicy retryPolicy = new DefaultRetryPolicy(timeoutInMS, retryCount, backoff);
        request.setRetryPolicy(retryPolicy);
        return request;
    }

    /**
     * Returns a POST to api/send_ticket/email_draft for one ticket, parsed as
     * MailSendResponseModel. Only version, OS type and ticket_id are sent, with no hash.
     */
    public static Request sendMailDraftRequest(final MailDraftResponseListener listener, final MailDraftResponseListener errorListener, EnvironmentService environmentService, String version, String appKey, String ticketId)
    {
        Uri.Builder uriBuilder = environmentService.getUriBuilder();
        uriBuilder.appendEncodedPath("api/send_ticket/email_draft");

        String url = uriBuilder.build().toString();







        BaseRequest.Settings settings = new BaseRequest.Settings(Request.Method.POST, url);
        settings.setPostParam("version", version);
        settings.setPostParam("ostype", AndroidUtils.getOsType());
        settings.setPostParam("ticket_id", ticketId);


        VolleyJsonObjectRequest<MailSendResponseModel> request = new VolleyJsonObjectRequest<MailSendResponseModel>(settings, listener, errorListener)
        {
            @Override
            public Type getType()
            {
                return new TypeToken<MailSendResponseModel>()
                {
                }.getType();
            }


        };
        request.setRequestHeader("x-app-key", appKey.replaceAll("\\s+", " "));
        request.setShouldCache(false);
        int timeoutInMS = environmentService.getServerTimeoutInMS();
        int retryCount = environmentService.getRequestRetryCount();
        float backoff = environmentService.getRequestBackoffMultiplier();
        RetryPolicy retryPolicy = new DefaultRetryPolicy(timeoutInMS, retryCount, backoff);
        request.setRetryPolicy(retryPolicy);
        return request;
    }

    /**
     * Returns a POST to api/ticket/map_shop that sends the same device and token fields as a
     * check-in, plus shop_id. Here shop_id is always sent, unlike checkInTicketWithShopRequest,
     * where it is optional.
     */
    public static Request getMapShopRequest(final Response.Listener<MapShopResponseModel> listener, final Response.ErrorListener errorListener, EnvironmentService environmentService, String version, String token, String ticketID, String shopId, String appKey)
    {
        Uri.Builder uriBuilder = environmentService.getUriBuilder();
        uriBuilder.appendEncodedPath("api/ticket/map_shop");


        String url = uriBuilder.build().toString();


        BaseRequest.Settings settings = new BaseRequest.Settings(Request.Method.POST, url);

        String certificationTime = AndroidUtils.getCertificationTime();
        settings.setPostParam("version", version);
        settings.setPostParam("ostype", AndroidUtils.getOsType());
        settings.setPostParam("token", String.valueOf(token));
        settings.setPostParam("uuid", AndroidUtils.getUUID());
        settings.setPostParam("cycle", String.valueOf(0));
        settings.setPostParam("device_model", AndroidUtils.getDeviceModel());
        settings.setPostParam("device_name", AndroidUtils.getDeviceName());
        settings.setPostParam("main", String.valueOf(true));
        settings.setPostParam("ticket_ids", ticketID);
        // shopId is sent as given. A null shopId is passed straight to setPostParam, whose
        // handling of null lives in BaseRequest.
        settings.setPostParam("shop_id", shopId);
        settings.setPostParam("certification_time", certificationTime);


        VolleyJsonObjectRequest<MapShopResponseModel> request = new VolleyJsonObjectRequest<MapShopResponseModel>(settings, listener, errorListener)
        {
            @Override
            public Type getType()
            {
                return new TypeToken<MapShopResponseModel>()
                {
                }.getType();
            }

            // In Volley's RequestQueue, a higher priority is taken before lower-priority requests
            // that are waiting. IMMEDIATE therefore lets this request overtake queued NORMAL ones,
            // though it cannot interrupt a request that is already running.
            @Override
            public Priority getPriority() {
                return Priority.IMMEDIATE;
            }


        };
        request.setRequestHeader("x-app-key", appKey.replaceAll("\\s+", " "));
        request.setShouldCache(false);
        int timeoutInMS = environmentService.getServerTimeoutInMS();
        int retryCount = environmentService.getRequestRetryCount();
        float backoff = environmentService.getRequestBackoffMultiplier();
        RetryPolicy retryPolicy = new DefaultRetryPolicy(timeoutInMS, retryCount, backoff);
        request.setRetryPolicy(retryPolicy);
        return request;
    }

    /**
     * Returns a POST to api/menu/time that sends only version and OS type, parsed as
     * MenuTimeResponseModel.
     */
    public static Request getMenuTimeRequest(final Response.Listener<MenuTimeResponseModel> listener, final Response.ErrorListener errorListener, EnvironmentService environmentService, String version, String appKey)
    {
        Uri.Builder uriBuilder = environmentService.getUriBuilder();
        uriBuilder.appendEncodedPath("api/menu/time");


        String url = uriBuilder.build().toString();


        BaseRequest.Settings settings = new BaseRequest.Settings(Request.Method.POST, url);
        settings.setPostParam("version", version);
        settings.setPostParam("ostype", AndroidUtils.getOsType());


        VolleyJsonObjectRequest<MenuTimeResponseModel> request = new VolleyJsonObjectRequest<MenuTimeResponseModel>(settings, listener, errorListener)
        {
            @Override
            public Type getType()
            {
                return new TypeToken<MenuTimeResponseModel>()
                {
                }.getType();
            }


        };
        request.setRequestHeader("x-app-key", appKey.replaceAll("\\s+", " "));
        request.setShouldCache(false);
        int timeoutInMS = environmentService.getServerTimeoutInMS();
        int retryCount = environmentService.getRequestRetryCount();
        float backoff = environmentService.getRequestBackoffMultiplier();
        RetryPolicy retryPolicy = new DefaultRetryPolicy(timeoutInMS, retryCount, backoff);
        request.setRetryPolicy(retryPolicy);
        return request;
    }

    /**
     * Returns a CMS GET for one page of search results, parsed as SearchEventResponseModel. The
     * search text and the page number travel as the parameters s and p.
     */
    public static Request getSearchEventRequest(final Response.Listener<SearchEventResponseModel> listener, final Response.ErrorListener errorListener, EnvironmentService environmentService, String searchText, int cycleNumber)
    {

        Uri.Builder uriBuilder = environmentService.getCMSUriBuilder();
        uriBuilder.appendEncodedPath("wp-json/search/searchtext");


        String url = uriBuilder.build().toString();


        BaseRequest.Settings settings = new BaseRequest.Settings(Request.Method.GET, url);
        // searchText is passed to the settings as is; any escaping of spaces or non-ASCII text is
        // left to how BaseRequest builds the URL.
        settings.setGetParam("s", searchText);
        // cycleNumber is sent unchanged as p; for example, 3 becomes p=3.
        settings.setGetParam("p", String.valueOf(cycleNumber));

        VolleyJsonObjectRequest<SearchEventResponseModel> request = new VolleyJsonObjectRequest<SearchEventResponseModel>(settings, listener, errorListener)
        {
            @Override
            public Type getType()
            {
                return new TypeToken<SearchEventResponseModel>()
                {
                }.getType();
            }


        };
        request.setRequestHeader("x-altair-authorization", getCmsHeaderToken(environmentService));
        request.setRequestHeader("user-agent", CommonUtils.getUserAgentInfo());
        request.setShouldCache(false);
        int timeoutInMS = environmentService.getServerTimeoutInMS();
        int retryCount = environmentService.getRequestRetryCount();
        float backoff = environmentService.getRequestBackoffMultiplier();
        RetryPolicy retryPolicy = new DefaultRetryPolicy(timeoutInMS, retryCount, backoff);
        request.setRetryPolicy(retryPolicy);
        return request;
    }

    /**
     * Posts to the same api/ticket/checkin path as checkInTicketRequest, but takes ordinary Volley
     * listeners, sends the x-app-key header and runs at IMMEDIATE priority. It can also add a shop
     * ID.
     */
    public static Request checkInTicketWithShopRequest(final Response.Listener<TicketCheckInResponseModel> listener, final Response.ErrorListener errorListener, EnvironmentService environmentService, String version, String token, String ticketID, String shopId, String appKey)
    {
        Uri.Builder uriBuilder = environmentService.getUriBuilder();
        uriBuilder.appendEncodedPath("api/ticket/checkin");


        String url = uriBuilder.build().toString();


        BaseRequest.Settings settings = new BaseRequest.Settings(Request.Method.POST, url);

        // As in the other check-in builder, the time is taken once, at build time.
        String certificationTime = AndroidUtils.getCertificationTime();
        settings.setPostParam("version", version);
        settings.setPostParam("ostype", AndroidUtils.getOsType());
        settings.setPostParam("token", String.valueOf(token));
        settings.setPostParam("uuid", AndroidUtils.getUUID());
        settings.setPostParam("cycle", String.valueOf(0));
        settings.setPostParam("device_model", AndroidUtils.getDeviceModel());
        settings.setPostParam("device_name", AndroidUtils.getDeviceName());
        settings.setPostParam("main", String.valueOf(true));
        settings.setPostParam("ticket_ids", ticketID);
        settings.setPostParam("certification_time", certificationTime);
        // TextUtils.isEmpty is true for both null and "", so shop_id is omitted for either. For
        // example, shopId "" sends no shop_id field, while "S1" sends shop_id=S1.
        if (shopId != null && !TextUtils.isEmpty(shopId))
        {
            settings.setPostParam("shop_id", shopId);
        }

        VolleyJsonObjectRequest<TicketCheckInResponseModel> request = new VolleyJsonObjectRequest<TicketCheckInResponseModel>(settings, listener, errorListener)
        {
            @Override
            public Type getType()
            {
                return new TypeToken<TicketCheckInResponseModel>()
                {
                }.getType();
            }

            // IMMEDIATE puts this check-in ahead of queued requests of lower priority in the same
            // RequestQueue.
            @Override
            public Priority getPriority() {
                return Priority.IMMEDIATE;
            }


        };
        request.setRequestHeader("x-app-key", appKey.replaceAll("\\s+", " "));
        request.setShouldCache(false);
        int timeoutInMS = environmentService.getServerTimeoutInMS();
        int retryCount = environmentService.getRequestRetryCount();
        float backoff = environmentService.getRequestBackoffMultiplier();
        RetryPolicy retryPolicy = new DefaultRetryPolicy(timeoutInMS, retryCount, backoff);
        request.setRetryPolicy(retryPolicy);
        return request;
    }


    /**
     * Returns the same queue given to the constructor; callers add requests from the static
     * builders to it.
     */
    public RequestQueue getQueue()
    {
        return queue;
    }

}
