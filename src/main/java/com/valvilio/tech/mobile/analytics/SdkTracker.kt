/*
 * Tracker that only handles the install event: it builds a flat payload map from static app and
 * SDK info plus the event and metadata, serialises it with Gson and hands the JSON to an
 * EventDelivery backend, which owns the database, thread pool and HTTP client. The backend
 * delivers with the NO_DELAY strategy. updateEndpoint replaces the backend when the resolved
 * endpoint changes, keeping the old backend's scheduling strategy.
 */
package com.valvilio.tech.mobile.analytics

import android.content.Context
import android.os.Build
import com.google.gson.GsonBuilder
import com.valvilio.tech.mobile.sdkutils.PreferencesUtil
import java.util.concurrent.Executors
import org.json.JSONObject

/**
 * Implementation of the tracker interface for the SDK's own install event.
 */
internal class SdkTracker(
    context: Context,
    client: RealRatHttpClient,
    url: String,
) : InternalTracker() {
    /**
     * Property initialisers run in declaration order before init, so the backend exists when init
     * sets its strategy.
     */
    private var eventDelivery: EventDelivery = createBackend(context, client)
    private val staticInfo = SdkStaticInfo(
        StaticInfoUtil.collectSdkInfo(context),
        com.valvilio.tech.mobile.sdkutils.StaticInfoUtil.getAppInfo(),
        context.packageName
    )
    /**
     * JSONObject values go through JsonObjectSerializer, and HTML escaping is off, so characters
     * such as < > & = stay literal in the JSON.
     */
    private val gson = GsonBuilder().apply {
        registerTypeAdapter(JSONObject::class.java, JsonObjectSerializer())
        disableHtmlEscaping()
    }.create()
    private var currentEndpoint: String = url

    init {
        eventDelivery.schedulingStrategy = RealSchedulingStrategy.NO_DELAY
    }

    override fun trackEvent(event: Event, metaData: MetaData): Boolean {
        // Any other event name returns false, telling the caller this tracker did not handle it.
        if (INSTALL_EVENT != event.name) {
            return false
        }

        val payload = HashMap<String, Any?>()
        payload["etype"] = "_rem_internal_install"
        payload["cp"] = mapOf("app_info" to staticInfo.appInfo)
        payload["rsdks"] = staticInfo.sdkInfo
        payload["app_ver"] = metaData.currentVersion
        payload["mos"] = "Android ${Build.VERSION.RELEASE}"
        payload["ts1"] = event.time / 1000
        payload["app_name"] = staticInfo.packageName
        payload["ver"] = "9.3.0"
        payload["acc"] = 477L
        payload["aid"] = 1L

        // Only the JSON string is stored here; sending happens later in the backend.
        eventDelivery.saveEvent(gson.toJson(payload))

        return true
    }

    override fun updateEndpoint(context: Context, url: String) {
        // An empty url falls back to the endpoint SdkTrackerFactory saved under the
        // package-prefixed key; a missing saved value becomes "".
        val endpointUrl =
            if (url.isEmpty()) PreferencesUtil.getString(
                context,
                "${context.packageName}.sdk.endpoint",
                "default_endpoint",
                ""
            ) ?: "" else url
        // The backend is rebuilt only for a non-empty endpoint that differs from the current one.
        if (endpointUrl.isNotEmpty() && currentEndpoint != endpointUrl) {
            currentEndpoint = endpointUrl
            eventDelivery.cancelDelivery()
            // The old backend's strategy is read as an argument before eventDelivery is
            // reassigned.
            eventDelivery = createBackend(
                context,
                RatHttpClient.create(endpointUrl, -1, false),
                (eventDelivery as RatBackend).schedulingStrategy
            )
        }
    }

    private fun createBackend(
        context: Context,
        client: RealRatHttpClient,
        schedulingStrategy: SchedulingStrategy? = null,
    ): EventDelivery {
        // Each backend opens the same database name, so a replacement backend works on the same
        // SQLite file.
        val database = SqlEventDatabase.createDatabase(context, "database_analytics_sdk")
        val executorService = Executors.newFixedThreadPool(10)

        return RatBackend.create(
            database,
            executorService,
            client,
            schedulingStrategy,
            context
        )
    }

    private companion object {
        const val INSTALL_EVENT = "_rem_install"
    }
}
