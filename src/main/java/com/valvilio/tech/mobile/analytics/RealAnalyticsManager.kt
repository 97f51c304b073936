/*
 * Collects analytics events from the host app and hands each one, with a MetaData snapshot, to
 * every Tracker built from factories named in the classpath resource analytics.properties. The
 * constructor registers broadcast receivers and activity lifecycle callbacks, starts a session ID,
 * then loads the app set ID and, after it, the advertising ID on a single-thread executor. While
 * loadingIds is set, trackEvent only queues events into pendingEvents, and fetchAdvertisingId
 * clears the flag and replays them. The web tracking and cookie methods read trackWeb and
 * loadingIds to decide whether WebCookieManager updates cookies now or only stores the config.
 */
package com.valvilio.tech.mobile.analytics

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.appset.AppSet
import com.google.android.gms.appset.AppSetIdClient
import com.valvilio.tech.mobile.sdkutils.AppInfo
import java.io.IOException
import java.net.HttpCookie
import java.util.Date
import java.util.HashSet
import java.util.Properties
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * All setup runs in the constructor in this order: cache, receivers, lifecycle callbacks, session
 * ID, cookie fetcher, ID loading, then trackers. If two trackers share a class, the constructor
 * throws.
 */
internal class RealAnalyticsManager(ctx: Context, isTest: Boolean) : AnalyticsManager() {
    private val cache: LocalCache
    internal val executor: ExecutorService
    private val appContext: Context
    internal val logger: AnalyticsLogger = AnalyticsLogger()
    private val trackers = mutableListOf<Tracker>()
    private val lifecycleObserver: ActivityLifecycleObserver
    /**
     * The GeoLocationManager is created only when buildMetaData first needs a location, which
     * happens when location is enabled and lifecycleObserver.inSession is true.
     */
    private val locationManagerLazy = lazy { GeoLocationManager(appContext) }
    private val locationManager by locationManagerLazy
    private val webCookieManager = WebCookieManager()
    /**
     * Stays empty only until the constructor assigns a UUID, and endSession replaces that UUID.
     * sessionStart is never reset.
     */
    private var sessionId = ""
    private val sessionStart = Date()
    /**
     * Stays null until loading finishes, and also stays null if the advertising ID lookup fails.
     */
    internal var advertisingId: String? = null
    /**
     * Becomes "not found" when the app set task fails with an exception.
     */
    internal var appSetId: String? = null
    private var locationEnabled = true
    /**
     * Holds events tracked while loadingIds is true. Adding to the list and copying it both
     * synchronize on the list itself.
     */
    internal val pendingEvents: ArrayList<Event> = ArrayList(10)
    /**
     * The constructor sets it before the app set request starts, and only fetchAdvertisingId's
     * finally block clears it. A failed advertising ID lookup therefore still releases the queued
     * events.
     */
    internal val loadingIds = AtomicBoolean(false)
    /**
     * fetchAdvertisingId and the cookie setters read it to decide whether to push cookies once the
     * IDs are known.
     */
    internal val trackWeb: AtomicBoolean = AtomicBoolean(false)

    /**
     * trackEvent launches each event on this context and also switches to it for building metadata
     * and dispatching to trackers.
     */
    internal var coroutineContext: CoroutineContext = Dispatchers.IO
    internal var rpCookieFetcher: RpCookieFetcher

    private val appSetIdClient: AppSetIdClient? = null

    companion object {
        /**
         * shouldSkipEvent consults this list only when no trackEventHandler is set. Because it
         * lives in the companion, every instance shares it.
         */
        internal val disabledEvents = ArrayList<String>()

        fun setDisabledEventList(events: List<String>) {
            // Replaces the whole list instead of appending to it, so passing an empty list
            // re-enables every event when no handler is set.
            disabledEvents.clear()
            disabledEvents.addAll(events)
        }

        fun getAppUserAgentString(): String {
            val info = AppInfo.instance
            // A null version leaves a trailing slash: name "Shop" with no version gives "Shop/".
            return "${info.name}/${info.version ?: ""}"
        }

        /**
         * When set, it decides by event name and overrides disabledEvents. Returning false skips
         * the event.
         */
        var trackEventHandler: ((String) -> Boolean)? = null
        /**
         * Receives wrapped errors from ID loading, factory loading and pending event replay. It is
         * called on the thread where the error occurred.
         */
        var errorCallback: ((Exception) -> Unit)? = null

        internal fun setWebViewUaEnabled(isEnabled: Boolean) {
        }
    }

    init {
        // The cache is a process-wide singleton: the first manager creates it and later ones reuse
        // it.
        if (LocalCache.instance == null) {
            LocalCache.instance = LocalCache(ctx)
        }
        cache = LocalCache.instance as LocalCache
        // Runs fetchAdvertisingId away from the listener's thread, because
        // AdvertisingIdClient.getAdvertisingIdInfo blocks and must not run on the main thread.
        executor = Executors.newSingleThreadExecutor()
        appContext = ctx.applicationContext
        lifecycleObserver = ActivityLifecycleObserver(appContext)

        // In tests, coroutines run Unconfined, so dispatch starts in the caller's thread, and one
        // "test" event is queued up front to be replayed once IDs load.
        if (isTest) {
            coroutineContext = Dispatchers.Unconfined
            pendingEvents.add(Event("test", null))
        }

        // These are the actions handled by LegacySdkEventReceiver, which is given the same cache
        // that buildMetaData reads.
        val filter = IntentFilter().apply {
            addAction("com.valvilio.esd.sdk.events.user.login")
            addAction("com.valvilio.esd.sdk.events.user.easyid")
            addAction("com.valvilio.esd.sdk.events.user.logout")

            // Preview Referrals
            addAction("com.valvilio.esd.sdk.events.discover.visitpreview")
            addAction("com.valvilio.esd.sdk.events.discover.redirectpreview")
            addAction("com.valvilio.esd.sdk.events.discover.showmorepreview")
            addAction("com.valvilio.esd.sdk.events.discover.tappreview")

            // Page Referrals
            addAction("com.valvilio.esd.sdk.events.discover.visitpage")
            addAction("com.valvilio.esd.sdk.events.discover.redirectpage")
            addAction("com.valvilio.esd.sdk.events.discover.tappage")
        }

        Util.registerReceiver(appContext, LegacySdkEventReceiver(this.cache), filter)
        (appContext.applicationContext as Application).registerActivityLifecycleCallbacks(lifecycleObserver.lifecycleObserver)
        Util.registerReceiver(
            appContext,
            LegacyEventReceiver(),
            IntentFilter().apply {
                addAction("jp.co.valvilio.sdtd.analytics.ExternalEvent")
            }
        )
        sessionId = UUID.randomUUID().toString()
        val ratEndpoint = AppMetaDataUtil.getRatEndpoint(appContext)
        rpCookieFetcher = RpCookieFetcher.getInstance(appContext, ratEndpoint)

        // Must be set before the app set request starts. Otherwise events tracked in the meantime
        // would be dispatched without IDs instead of being queued.
        loadingIds.set(true)
        // appSetId
        val client = AppSet.getClient(appContext)
        // The advertising ID is fetched only after this task completes, whatever its outcome, so
        // both IDs are settled before queued events are replayed. A failed task that has no
        // exception leaves appSetId null.
        client.appSetIdInfo.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                appSetId = task.result.id
            } else if (task.exception != null) {
                appSetId = "not found"

                logger.debugWithThrowable(
                    "appSetId loading has failed",
                    task.exception as Exception
                )
                errorCallback?.invoke(
                    AnalyticsException(
                        "appSetId loading has failed",
                        task.exception as Exception
                    )
                )
            }
            executor.execute { fetchAdvertisingId() }
        }

        // Scan the jar file for the file "analytics.properties"
        val loader = RealAnalyticsManager::class.java.classLoader!!
        val results = HashSet<TrackerFactory>()

        // If the resource is missing, properties stays empty, the factories value is "" and no
        // trackers are created. split does not trim, so "a.F, b.G" yields " b.G", which fails to
        // load and is dropped.
        val factoryList: List<String> = try {
            loader.getResourceAsStream("analytics.properties").let { input ->
                val properties = Properties()
                input?.let {
                    properties.load(it)
                    it.close()
                }
                properties.getProperty("factories", "").let { value ->
                    if (value.isNullOrEmpty()) {
                        emptyList<String>()
                    } else {
                        value.split(",")
                    }
                }
            }
        } catch (e: IOException) {
            AnalyticsLogger().debugWithThrowable(
                "Failed to load factory names",
                e
            )
            errorCallback?.invoke(AnalyticsException("Failed to load factory names", e))
            emptyList<String>()
        }


        // Each name is loaded and instantiated through its no-arg constructor. Names that cannot
        // be loaded, or classes that are not a TrackerFactory, become null and are dropped instead
        // of failing construction.
        factoryList
            .map { factoryName ->
                try {
                    (loader.loadClass(factoryName).newInstance())
                } catch (e: ClassNotFoundException) {
                    null
                } catch (e: ClassCastException) {
                    null
                } catch (e: IllegalAccessException) {
                    null
                } catch (e: InstantiationException) {
                    null
                } as? TrackerFactory
            }
            .filterNotNull()
            .map { klazz -> results.add(klazz) }

        // collect factory from detected files on the classpath
        results.map { factory ->
            val tracker = factory.createTracker(appContext)
            // Ensure only one instance of each tracker per class is injected.

            // Check if the Tracker has already been added
            if (trackers.find { tracker::class == it::class } != null) {
                // Thrown from the constructor, so creating the manager fails when two factories
                // produce the same tracker class. This can happen when a factory name is listed
                // twice, because the set compares factories only by their own equality.
                throw IllegalArgumentException("Tracker is already added.")
            }

            this.trackers.add(tracker)
        }
    }

    /**
     * Runs on the executor after the app set task. A failure leaves advertisingId null, but the
     * finally block still ends loading, replays queued events and, if web tracking is on, pushes
     * cookies with whatever IDs exist.
     */
    internal fun fetchAdvertisingId() {
        try {
            advertisingId =
                AdvertisingIdClient.getAdvertisingIdInfo(appContext).id
        } catch (e: Exception) {
            logger.debugWithThrowable(
                "Retrieving Google advertising ID failed",
                e
            )
            errorCallback?.invoke(
                AnalyticsException(
                    "Retrieving Google advertising ID failed",
                    e
                )
            )
        } finally {
            loadingIds.set(false)
            // loadingIds must be cleared first so that replayed events pass through trackEvent
            // instead of being queued again.
            processPendingEvents()
            if (trackWeb.get()) {
                webCookieManager.updateCookies(
                    config = null,
                    rUid = DeviceIdProvider.deviceId,
                    aUid = advertisingId
                )
            }
        }
    }

    /**
     * Applies the current cookie config and clears the UID cookie for the fixed domain.
     * setWebTrackingEnabled also calls this when tracking is switched off.
     */
    override fun shutdown() {
        val webCookie = webCookieManager
        webCookie.cookieConfig.apply()
        webCookie.clearUidCookie(".shop.example")
    }

    override fun setWebViewAppUserAgentEnabled(enabled: Boolean) {}

    override fun setWebTrackingEnabled(isEnabled: Boolean) {
        trackWeb.set(isEnabled)
        // While IDs are still loading, cookies are not pushed here. fetchAdvertisingId pushes them
        // when loading ends, because trackWeb is already set by then.
        if (trackWeb.get() && !loadingIds.get()) {
            webCookieManager.updateCookies(
                config = null,
                rUid = DeviceIdProvider.deviceId,
                aUid = advertisingId
            )
        } else if (!trackWeb.get()) {
            shutdown()
        }
    }

    override fun setRatCookiesGlobally(shouldSetRatCookiesGlobally: Boolean) {
        rpCookieFetcher.cookieStore?.shouldSetRatCookiesGlobally =
            shouldSetRatCookiesGlobally
    }

    override fun setCookieConfig(cookieConfig: WebCookieConfig?) {
        // A null argument falls back to WebCookieManager.DEFAULT.
        val config = cookieConfig ?: WebCookieManager.DEFAULT

        if (trackWeb.get() && !loadingIds.get()) {
            webCookieManager.updateCookies(
                config = config,
                aUid = advertisingId,
                rUid = DeviceIdProvider.deviceId
            )
        } else {
            // While tracking is off or IDs are loading, the config is only stored on
            // webCookieManager.
            webCookieManager.cookieConfig = config
        }
    }

    override fun setCallbacks(callback: (HttpCookie?) -> Unit, onFailure: ((Exception) -> Unit)?) {
        rpCookieFetcher.getRpCookie(callback, onFailure)
    }

    /**
     * Only trackers that are InternalTracker receive the new URL. All other trackers keep their
     * endpoint.
     */
    override fun setEndpoint(url: String) {
        trackers
            .filterIsInstance<InternalTracker>()
            .forEach { tracker ->
                tracker.updateEndpoint(appContext, url)
            }
    }

    override fun endSession() {
        sessionId = UUID.randomUUID().toString()
    }

    override fun trackEvent(event: Event) {

        // A _rem_visit that carries ref_model is checked against "_rem_applink" instead of its own
        // name. With disabledEvents ["_rem_applink"], such a visit is skipped while a plain
        // _rem_visit is still sent.
        val isRemAppLinkEvent = event.name == "_rem_visit" && event.parameters.containsKey("ref_model")
        if (isRemAppLinkEvent && shouldSkipEvent("_rem_applink")) return
        if (isRemAppLinkEvent.not() && shouldSkipEvent(event.name)) return
        // The event is queued only while loadingIds is true. The add runs under the same lock that
        // processPendingEvents copies under.
        val queued = synchronized(pendingEvents) { loadingIds.get() && pendingEvents.add(event) }
        if (!queued) {
            // Each event gets its own scope, so tracker work does not block the caller unless the
            // context is Unconfined.
            CoroutineScope(coroutineContext).launch {
                val metaData = withContext(this@RealAnalyticsManager.coroutineContext) {
                    buildMetaData()
                }

                logger.debug("⚙️ Processing event %s", event.name)
                val isProcessed = withContext(this@RealAnalyticsManager.coroutineContext) {
                    // every tracker gets the event, even after one has processed it
                    var processed = false
                    trackers.forEach {
                        if (it.trackEvent(event, metaData)) {
                            processed = true
                        }
                    }
                    // True if at least one tracker returned true. If none did, the result is only
                    // logged.
                    processed
                }
                if (!isProcessed) {
                    logger.debug("No tracker processed event: %s", event.name)
                }
            }
        }

    }

    /**
     * Reads the cache, lifecycle state and current IDs at call time, so a queued event carries the
     * state from when it was replayed, not from when it was tracked.
     */
    private fun buildMetaData(): MetaData {

        val state = lifecycleObserver.state

        return MetaData().apply {
            // valueOf throws IllegalArgumentException if the cached name matches no enum constant.
            loginMethod = cache.loginMethod?.let { MetaData.LoginMethod.valueOf(it) }
            logoutMethod = cache.logoutMethod?.let { MetaData.LogoutMethod.valueOf(it) }
            userId = cache.userId
            loggedIn = cache.prefs.getBoolean("isLoggedIn", false)
            advertisingId = this@RealAnalyticsManager.advertisingId
            sessionId = this@RealAnalyticsManager.sessionId
            sessionStart = this@RealAnalyticsManager.sessionStart
            deviceId = DeviceIdProvider.deviceId
            appSetId = this@RealAnalyticsManager.appSetId
            // A location is returned only if location is enabled, the app is in session, and
            // either coarse permission reads 0 with the network provider enabled or fine
            // permission reads 0 with the passive provider enabled. In every other case it is
            // null.
            lastKnownLocation = if (locationEnabled && lifecycleObserver.inSession) {
                locationManager.let {
                    it.checkPermissions()
                    // check the availability of the location providers
                    if ((it.coarseLocationPermission == 0 &&
                                it.locationManager?.isProviderEnabled(
                                    LocationManager.NETWORK_PROVIDER
                                ) == true) ||
                        (
                                it.fineLocationPermission == 0 &&
                                        it.locationManager?.isProviderEnabled(
                                            LocationManager.PASSIVE_PROVIDER
                                        ) == true
                                )
                    ) {
                        locationManager.getLocationInfo().location
                    } else {
                        null
                    }
                }
            } else {
                null
            }
            currentVersion = this@RealAnalyticsManager.appVersion
            lastVersion = state.lastVersion
            lastVersionLaunches = state.lastVersionLaunches
            initialLaunch = state.initialLaunchDate
            lastLaunch = state.lastLaunchDate
            lastUpdate = state.lastUpdateDate
            currentActivity = state.currentPage
            origin = ""
            var isExternal = false
            currentActivity
                ?.get()
                ?.let {
                    it as? Activity
                }
                ?.let { activity ->
                    activity.intent?.let {
                        val launch = lifecycleObserver.launchActivityName
                        val compName = it.component?.className ?: ""
                        // An activity is external when it was started with ACTION_MAIN but is not
                        // the launch activity. A launch activity "MainActivity" with component
                        // "DeepActivity" is external; an empty component or one matching the
                        // launch activity is internal.
                        isExternal = compName.isNotEmpty() && launch != compName && Intent.ACTION_MAIN == it.action
                    }
                }

            origin = if (isExternal) {
                "external"
            } else {
                "internal"
            }
            easyId = cache.easyId
        }

    }

    override fun setUserId(userId: String?) {
        // Writes straight to the cache, where buildMetaData reads userId for later events.
        val editor = cache.edit().editor
        editor.putString("userId", userId)
        editor.apply()
    }

    override fun setMemberIdentifier(identifier: String) {
        // The cache is written before _rem_login is sent, because buildMetaData reads isLoggedIn
        // and easyId from the cache.
        setMemberIdentifierCache(memberIdentifierPresent = true, easyId = identifier)
        Event("_rem_login", null).send()
    }

    override fun setMemberError(error: Exception) {
        setMemberIdentifierCache(memberIdentifierPresent = false)
        // localizedMessage can be null, in which case idsdk_error maps to null.
        Event("_rem_login_failure", hashMapOf("idsdk_error" to error.localizedMessage)).send()
    }

    private fun setMemberIdentifierCache(
        memberIdentifierPresent: Boolean,
        easyId: String? = null
    ) {
        // Clears the login method, logout method and broadcast user ID on both success and
        // failure. On failure, easyId is written as null.
        val editor = cache.edit().editor
        editor.putBoolean("isLoggedIn", memberIdentifierPresent)
        editor.putString("easyId", easyId)
        editor.putString("broadcastedUserId", null)
        editor.putString("loginMethod", null)
        editor.putString("logoutMethod", null)
        editor.apply()
    }

    override fun setLocationEnabled(isEnabled: Boolean) {
        locationEnabled = isEnabled
    }

    override fun setPageViewTrackingEnabled(isEnabled: Boolean) {
        lifecycleObserver.referralEnabled = isEnabled
    }

    private fun processPendingEvents() {
        // Works on a copy so that trackEvent runs without holding the lock. Replayed events go
        // through the skip checks again, and because loadingIds is already false they are
        // dispatched.
        val events = synchronized(pendingEvents) { ArrayList(pendingEvents) }
        logger.debug("Processing %d Pending Events 🎉!", events.size)
        try {
            events.forEach(this::trackEvent)
        } catch (e: Exception) {
            logger.warnWithException(
                "💥 %d pending events were dropped from processing. This should not happen, please report it to the analytics SDK team https://wiki.example/analytics-sdk",
                e,
                pendingEvents.size
            )
            errorCallback?.invoke(
                AnalyticsException(
                    "Pending ${pendingEvents.size} events were dropped from processing",
                    e
                )
            )
        }
        // The queue is emptied even after a failure, so dropped events are not retried.
        pendingEvents.clear()
    }

    private fun shouldSkipEvent(name: String): Boolean {
        // When a handler is set, disabledEvents is ignored. A handler returning false for "x"
        // skips "x", and returning true sends "x" even if it is listed.
        return trackEventHandler?.let { !it.invoke(name) } ?: disabledEvents.contains(name)
    }

    /**
     * A null app version becomes an empty currentVersion in the metadata.
     */
    private val appVersion: String
        get() = AppInfo.instance.version ?: ""

    /**
     * Returns the same ID that buildMetaData puts into every event's metadata as deviceId.
     */
    override fun getDeviceIdentifier(): String {
        return DeviceIdProvider.deviceId
    }
}
