/*
 * Builds RAT event payloads for a primary account and any duplicate accounts, and passes them as
 * JSON strings to the delivery backend. Each payload gets event-specific fields plus session,
 * device, network, location and, optionally, extended radio and battery data. The constructor
 * loads or creates a persistent guid and starts an RP cookie fetch. Until that fetch calls back,
 * whether it succeeds or fails, payloads are held in pendingPayloads; after it, they are saved
 * directly. The pendingPayloads monitor guards that switch. updateEndpoint replaces the backend
 * and cookie fetcher when the endpoint URL changes.
 */
package com.valvilio.tech.mobile.analytics.rat

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.BatteryManager
import android.os.Build
import android.provider.Settings
import android.view.WindowManager
import com.google.gson.GsonBuilder
import com.valvilio.tech.mobile.analytics.AnalyticsException
import com.valvilio.tech.mobile.analytics.AnalyticsManager
import com.valvilio.tech.mobile.analytics.Event
import com.valvilio.tech.mobile.analytics.JsonObjectSerializer
import com.valvilio.tech.mobile.analytics.MetaData
import com.valvilio.tech.mobile.analytics.RatBackend
import com.valvilio.tech.mobile.analytics.RatHttpClient
import com.valvilio.tech.mobile.analytics.RatTracker
import com.valvilio.tech.mobile.analytics.RealRatBackend
import com.valvilio.tech.mobile.analytics.ReferralAppModel
import com.valvilio.tech.mobile.analytics.RpCookieFetcher
import com.valvilio.tech.mobile.analytics.SchedulingStrategy
import com.valvilio.tech.mobile.analytics.SqlEventDatabase
import com.valvilio.tech.mobile.analytics.StaticInfoUtil
import com.valvilio.tech.mobile.sdkutils.PreferencesUtil
import java.io.IOException
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONObject

/**
 * Tracker implementation for RAT.
 */
@SuppressLint("SimpleDateFormat")
@Suppress("TooManyFunctions", "LongParameterList")
internal class RealRatTracker(
    context: Context,
    config: RatConfig,
    eventDelivery: RealRatBackend
) : RatTracker(eventDelivery) {

    /**
     * Cellular data source, read only when extendedInfoEnabled is true.
     */
    private val cellularUtil: CellularUtil
    private val deviceUtil = DeviceUtil(context)
    /**
     * Values fixed at construction; its dateFormat is shared by all calls, so buildPayloads
     * formats under a lock on it.
     */
    private val staticInfo: RatStaticInfo

    /**
     * Replaced by updateEndpoint whenever the endpoint URL changes.
     */
    private var cookieFetcher: RpCookieFetcher
    /**
     * The current endpoint, compared in updateEndpoint to decide whether the backend must be
     * rebuilt.
     */
    private var url: String

    private val primaryAccount: RatTrackerFactory.RatAccount
    /**
     * Accounts that receive copies of each event, unless excluded by trackEventHandler or by their
     * nonDuplicatedEvents.
     */
    private val duplicateAccounts: List<RatTrackerFactory.RatAccount>
    private val gson = GsonBuilder()
        .registerTypeAdapter(JSONObject::class.java, JsonObjectSerializer())
        .disableHtmlEscaping().create()

    /**
     * Page-view chain for "ref": after visits to pages A then B, lastPageId is B and
     * previousPageId is A, so B's payload carries ref=A.
     */
    private val lastPageId = AtomicReference<String?>()
    private val previousPageId = AtomicReference<String?>()
    /**
     * Serialized payloads built before the cookie callback. Its monitor is also the lock that
     * orders queueing against flushing.
     */
    internal val pendingPayloads: MutableCollection<String> =
        Collections.synchronizedList(ArrayList<String>(10))

    /**
     * True from construction until the cookie fetch calls back. While true, buildPayloads queues
     * payloads instead of saving them.
     */
    private val pendingFlush = AtomicBoolean(false)
    /**
     * Controls only the top-level "cka" field; advertising_id inside deviceid_list is sent either
     * way.
     */
    private var advertisingIdEnabled: Boolean = true
    /**
     * Set through setDebugMode; when true, each payload gains the "mno" extended-info map.
     */
    private var extendedInfoEnabled: Boolean = false

    init {
        // Session start ("ltm") is always written in GMT with a US locale, so the output does not
        // depend on device settings.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        dateFormat.timeZone = TimeZone.getTimeZone("GMT")

        // Reuse the stored guid, or create a new one and store it
        val guidFileName = context.packageName + "_rat_sdk_guid"
        val utf8 = Charset.forName("utf-8")
        // A read IOException, such as the file being absent on first run, yields a new random
        // UUID, which is persisted. If the write fails, the new guid is still used for this
        // instance but is not kept for the next run.
        val guid = try {
            String(RatUtil.readFromFile(context, guidFileName), utf8)
        } catch (e: IOException) {
            UUID.randomUUID().toString().also { newGuid ->
                try {
                    context.openFileOutput(guidFileName, Context.MODE_PRIVATE).use { stream ->
                        stream.write(newGuid.toByteArray(utf8))
                    }
                } catch (writeError: IOException) {
                    AnalyticsManager.errorCallback?.invoke(
                        AnalyticsException("Failed to write guid to internal cache", writeError)
                    )
                    RatUtil.logger.warnWithException("Failed to write guid to internal cache", writeError)
                }
            }
        }

        // androidId is read once here and reused for every payload's deviceid_list.
        staticInfo = RatStaticInfo(
            sdkInfo = StaticInfoUtil.collectSdkInfo(context),
            appInfo = com.valvilio.tech.mobile.sdkutils.StaticInfoUtil.getAppInfo(),
            packageName = context.packageName,
            androidId = Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            ),
            guid = guid,
            dateFormat = dateFormat
        )
        cookieFetcher = RpCookieFetcher.getInstance(
            context,
            config.url
        )
        cellularUtil = CellularUtil(context)
        this.url = config.url
        this.primaryAccount = config.primaryAccount
        this.duplicateAccounts = config.duplicateAccounts

        // Set before requesting the cookie, so that a callback running inside getRpCookie still
        // clears it afterwards rather than leaving it stuck at true.
        pendingFlush.set(true)
        // The cookie value is ignored; the callback only ends the queueing phase. Clearing the
        // flag, scheduling delivery and saving the queue all happen under the lock, so a
        // concurrent buildPayloads waits and then saves after the queued payloads, which keeps
        // their order.
        cookieFetcher.getRpCookie({ _ ->
            synchronized(pendingPayloads) {
                pendingFlush.set(false)
                eventDelivery.scheduleSingleDelivery(SCHEDULING_STRATEGY)
                try {
                    pendingPayloads.forEach { eventDelivery.saveEvent(it) }
                } catch (e: Exception) {
                    logger.warnWithException(
                        "\uD83D\uDCA5 %d pending events were dropped from processing. " +
                            "This should not happen, please report it to the analytics SDK team " +
                            "https://wiki.example/x/Aw_JqQ",
                        e, pendingPayloads.size
                    )
                    AnalyticsManager.errorCallback?.invoke(
                        AnalyticsException(
                            "${pendingPayloads.size} pending events were dropped from processing",
                            e
                        )
                    )
                }
                // Cleared whether or not the saves succeeded, so queued payloads are never saved
                // twice.
                pendingPayloads.clear()
            }
        }, {
            synchronized(pendingPayloads) {
                pendingFlush.set(false)
                eventDelivery.scheduleSingleDelivery(SCHEDULING_STRATEGY)
                try {
                    pendingPayloads.forEach { eventDelivery.saveEvent(it) }
                } catch (e: Exception) {
                    AnalyticsManager.errorCallback?.invoke(
                        AnalyticsException(
                            "${pendingPayloads.size} pending events were dropped from processing",
                            e
                        )
                    )
                }
                pendingPayloads.clear()
            }
        })
    }

    /**
     * Returns false without tracking anything if the primary account's ids are not positive.
     * Otherwise the primary payload is always built first, so duplicates see the page ids it has
     * just updated. The result is true only if the primary and every duplicate were handled.
     * Example: if dup1 has an invalid id and dup2 is fine, the primary and dup2 payloads are
     * saved, but the call returns false.
     */
    override fun trackEvent(event: Event, metaData: MetaData): Boolean {
        val accountValid = isAccountValid(primaryAccount)
        if (!accountValid) {
            return false
        }

        val primaryEventHandled = buildPayloads(event, metaData, primaryAccount, true)
        var duplicateEventsHandled = true
        duplicateAccounts.forEach {
            val handled = if (isAccountValid(it)) {
                val handler = trackEventHandler
                // When a handler is set, it alone decides: false means skip this account (counted
                // as handled), and true means build the payload.
                if (handler != null) {
                    !handler(event.name, it.accountId) ||
                        buildPayloads(event, metaData, it, false)
                } else {
                    // Without a handler, an event listed in the account's nonDuplicatedEvents is
                    // skipped and counted as handled.
                    it.nonDuplicatedEvents.contains(event.name) ||
                        buildPayloads(event, metaData, it, false)
                }
            } else {
                false
            }
            if (!handled) {
                duplicateEventsHandled = false
            }
        }
        return primaryEventHandled && duplicateEventsHandled
    }

    /**
     * An empty url falls back to the endpoint stored in preferences under a key built from the
     * package name. A matching URL changes nothing.
     */
    override fun updateEndpoint(context: Context, url: String) {
        var enV = url
        if (enV.isEmpty()) {
            val enVKey = context.packageName + ".rat.endpoint"
            val enVDefaultKey = "default_endpoint"
            val endpoint = PreferencesUtil.getString(
                context, enVKey, enVDefaultKey, ""
            ).toString()
            enV = endpoint
        }
        if (this.url != enV) {
            this.url = enV
            // The current backend must be a RatBackend; its scheduling strategy is carried over to
            // the new backend. Pending deliveries are cancelled before the swap.
            eventDelivery.cancelDelivery()
            val schedulingStrategy1 = (eventDelivery as RatBackend).schedulingStrategy
            val sqlDB = SqlEventDatabase.createDatabase(
                context, "database_analytics"
            )
            val executorService = Executors.newFixedThreadPool(10)
            val realRatSdkHttpClient =
                RatHttpClient.create(enV, -1, false)
            eventDelivery = RatBackend.create(
                sqlDB, executorService, realRatSdkHttpClient, schedulingStrategy1, context
            )
            // The new fetcher is only stored; getRpCookie is not called on it here.
            cookieFetcher = RpCookieFetcher.getInstance(
                context, enV
            )
        }
    }

    /**
     * Returns false when the event name is not allowed, or when serializing or saving throws.
     * isPrimary limits page-id chaining and the extra deeplink payload to the primary account.
     */
    private fun buildPayloads(
        event: Event,
        data: MetaData,
        account: RatTrackerFactory.RatAccount,
        isPrimary: Boolean
    ): Boolean {
        var isPayloadValid = true
        val payload = hashMapOf<String, Any?>()
        val now = Date()
        var referralModel: ReferralAppModel? = null
        // Default event type. _rem_visit and "rat." events replace it below.
        payload["etype"] = event.name

        @Suppress("EXPERIMENTAL_API_USAGE")
        when (event.name) {
            "_rem_visit" -> {
                payload["etype"] = "pv"
                // ref_model must be a ReferralAppModel or absent. Any other type throws
                // ClassCastException here, outside the try below, so the exception reaches the
                // caller.
                val referralAppModel = event.parameters["ref_model"] as ReferralAppModel?
                referralModel = referralAppModel

                if (referralAppModel == null) {
                    // An explicit page_id parameter wins; otherwise the current activity's class
                    // name is used, and the value stays null if neither exists.
                    var pgn = event.parameters["page_id"] as String?
                    val activity = data.currentActivity?.get()

                    if (pgn == null && null != activity) {
                        pgn = activity.javaClass.name
                    }

                    payload["pgn"] = pgn

                    // Only the primary account advances the chain; duplicates read the previous
                    // page the primary call has just stored.
                    if (isPrimary) previousPageId.set(lastPageId.getAndSet(pgn))
                    previousPageId.get()?.let { payload["ref"] = it }

                    payload["cp"] = hashMapOf<String, Any?>().apply {
                        put("ref_type", data.origin)
                        if (null != activity && activity.title != null) {
                            set("title", activity.title)
                        }
                    }
                } else {
                    // An external referral uses the referring package as "ref". customParams are
                    // merged last, so they can override ref_type, ref_link and ref_comp.
                    payload["ref"] = referralAppModel.packageName

                    payload["cp"] = hashMapOf<String, Any?>().apply {
                        put("ref_type", "external")

                        if (referralAppModel.link.isNotEmpty())
                            put("ref_link", referralAppModel.link)
                        if (referralAppModel.comp.isNotEmpty())
                            put("ref_comp", referralAppModel.comp)
                        referralAppModel.customParams?.let { putAll(it) }
                    }
                }
            }
            "_rem_install" -> payload["cp"] =
                hashMapOf<Any, Any>().apply {
                    put("app_info", staticInfo.appInfo)
                }.also {
                    payload["rsdks"] = staticInfo.sdkInfo
                }
            "_rem_login" -> if (null != data.loginMethod) {
                payload["cp"] = hashMapOf<Any, Any?>().apply {
                    put("login_method", data.loginMethod.toString())
                }
            }
            "_rem_iam_impressions" -> payload["cp"] =
                hashMapOf(
                    "impressions" to event.parameters["impressions"],
                    "campaign_id" to event.parameters["campaign_id"],
                    "subscription_id" to event.parameters["subscription_id"]
                )
            "_rem_launch" -> {
                // Days are counted from the first and the last launch up to this payload's build
                // time.
                payload["cp"] = hashMapOf<Any, Any>().apply {
                    put("days_since_first_use", RatUtil.daysBetween(data.initialLaunch, now))
                    put("days_since_last_use", RatUtil.daysBetween(data.lastLaunch, now))
                }
            }
            "_rem_logout" -> if (null != data.logoutMethod) {
                payload["cp"] = hashMapOf<Any, Any?>().apply {
                    put("logout_method", data.logoutMethod.toString())
                }
            }
            "_rem_update" -> payload["cp"] =
                hashMapOf<Any, Any?>().apply {
                    put("previous_version", data.lastVersion)
                    put("launches_since_last_upgrade", data.lastVersionLaunches)
                    put("days_since_last_upgrade", RatUtil.daysBetween(data.lastUpdate, now))
                }
            "_rem_discover_discoverpreview_tap",
            "_rem_discover_discoverpage_tap" -> {
                // cp is added only when prApp was supplied.
                if (event.parameters.containsKey("prApp")) {
                    payload["cp"] =
                        hashMapOf<String, Any?>().also {
                            it["prApp"] = event.parameters["prApp"]
                        }
                }
            }
            "_rem_discover_discoverpreview_showmore" -> {}
            "_rem_discover_discoverpage_redirect",
            "_rem_discover_discoverpreview_redirect" -> {
                // cp is always present here, but it is empty when neither parameter was supplied.
                payload["cp"] =
                    hashMapOf<String, Any?>().also {
                        if (event.parameters.containsKey("prApp")) {
                            it["prApp"] = event.parameters["prApp"]
                        }
                        if (event.parameters.containsKey("prStoreUrl")) {
                            it["prStoreUrl"] = event.parameters["prStoreUrl"]
                        }
                    }
            }
            "_rem_init_launch",
            "_rem_end_session",
            "_rem_discover_discoverpreview_visit",
            "_rem_discover_discoverpage_visit" -> {
            }
            else -> {
                // The prefix is removed and the parameters are merged at the top level. A
                // parameter can therefore set acc, aid, userid or easyid, which the checks below
                // keep. replace removes every occurrence, so "rat.foo.rat.bar" becomes "foo.bar".
                if (event.name.startsWith("rat.")) {
                    payload.remove("etype")
                    payload["etype"] = event.name.replace("rat.", "")
                    payload.putAll(event.parameters)
                } else if (event.name.startsWith("_rem_push_")) {
                    // A copy of the parameters is sent, minus tracking_id; the event's own map is
                    // not modified.
                    payload["cp"] =
                        event.parameters.toMutableMap().apply {
                            if (containsKey("tracking_id")) remove("tracking_id")
                        }
                } else {
                    // Other names must start with "_"; otherwise nothing is built or saved.
                    // Non-empty parameters are passed through as cp unchanged.
                    if (!event.name.startsWith("_")) {
                        return false // cannot send this as it's invalid
                    } else if (event.parameters.isNotEmpty()) {
                        payload["cp"] = event.parameters
                    }
                }
            }
        }

        // SimpleDateFormat is not thread-safe, so the shared instance is locked while formatting.
        synchronized(staticInfo.dateFormat) {
            payload["ltm"] = staticInfo.dateFormat.format(data.sessionStart)
        }
        payload["cks"] = data.sessionId
        payload["ckp"] = data.deviceId
        payload["gas"] = data.appSetId
        payload["app_ver"] = data.currentVersion

        payload["deviceid_list"] = hashMapOf<String, Any?>().also {
            it["advertising_id"] = data.advertisingId
            it["android_id"] = staticInfo.androidId
            it["guid"] = staticInfo.guid
        }

        payload["ua"] = "${staticInfo.packageName}/${data.currentVersion}"

        val lastKnownLocation = data.lastKnownLocation
        if (null != lastKnownLocation) {
            payload["loc"] = hashMapOf<String, Any?>().also {
                it["long"] = lastKnownLocation.longitude
                it["lat"] = lastKnownLocation.latitude
                it["speed"] = lastKnownLocation.speed
                it["accu"] = lastKnownLocation.accuracy
                it["altitude"] = lastKnownLocation.altitude
                it["tms"] = lastKnownLocation.time
            }
        }

        if (advertisingIdEnabled) {
            payload["cka"] = data.advertisingId
        }

        // A userid already set by a "rat." event's parameters is kept.
        if (data.userId != null && payload["userid"] == null) {
            payload["userid"] = data.userId
        }

        val batteryIntent = deviceUtil.getBatteryIntent()
        var level = -1
        var scale = -1
        batteryIntent?.let {
            level = it.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            scale = it.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        }

        var batteryLevel = -1.0
        if (level >= 0 && scale > 0) {
            // Percentage as a double, for example level 45 with scale 50 gives 90.0 and is sent as
            // "90.0". An unknown level or scale is sent as an empty string.
            batteryLevel = level * 100 / scale.toDouble()
        }
        payload["mbat"] = if (batteryLevel == -1.0) "" else "$batteryLevel"

        val now1 = Calendar.getInstance().timeInMillis
        // The offset in milliseconds at the current instant, so daylight saving is included.
        // Dividing converts it to hours: 32400000 gives 9.0, and -12600000 gives -3.5.
        val tz = Calendar.getInstance().timeZone.getOffset(now1)
        payload["tzo"] = tz.toFloat() / 3600000L

        // height
        var height = 0
        // width
        var width = 0
        val wm = deviceUtil.appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            val metrics = wm?.currentWindowMetrics
            metrics?.bounds?.let {
                width = it.width().toString().toInt()
                height = it.height().toString().toInt()
            }
        } else {
            val display = wm?.defaultDisplay
            display.let {
                if (it != null) {
                    width = it.width
                    height = it.height
                } else {
                    height = 0
                    width = 0
                }
            }
        }
        payload["res"] = "${width}x$height"

        payload["mos"] = "Android " + android.os.Build.VERSION.RELEASE

        // Encoded as 1 for portrait, 2 for landscape and 0 for anything else.
        val deviceOrientation =
            when (deviceUtil.appContext.resources.configuration.orientation) {
                Configuration.ORIENTATION_LANDSCAPE -> 2
                Configuration.ORIENTATION_PORTRAIT -> 1
                else -> 0
            }
        payload["mori"] = deviceOrientation

        // Locale.toString form, for example "en_US".
        val language = "${deviceUtil.appContext.resources.configuration.locale}"
        payload["dln"] = language

        val manufacturer = android.os.Build.MANUFACTURER
        val model = android.os.Build.MODEL
        // This avoids repeating the manufacturer: "Acme" with model "Acme X1" gives "Acme X1", and
        // model "X1" gives "Acme X1". The prefix check is case-sensitive.
        val modelToken = if (model.startsWith(manufacturer)) model else "$manufacturer $model"
        payload["model"] = modelToken

        // Battery States
        deviceUtil.getBatteryIntent().also {
            // 1 only when charging or full. Discharging, unknown status or a missing battery
            // intent all give 0.
            val batteryState = it?.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
            payload["powerstatus"] = if (batteryState == BatteryManager.BATTERY_STATUS_CHARGING ||
                batteryState == BatteryManager.BATTERY_STATUS_FULL
            ) 1 else 0
        }

        payload["online"] = deviceUtil.networkUtil.online.get()

        payload["mcn"] = deviceUtil.getOperatorName()

        payload["mcnd"] = deviceUtil.getSecondaryOperatorName()

        // Both network fields use -1 to mean unknown and send it as an empty string.
        payload["mnetw"] = deviceUtil.getConnectionType().let { if (it == -1) "" else it }

        payload["mnetwd"] = deviceUtil.getCellularGeneration().let { if (it == -1) "" else it }

        // Event time converted from milliseconds to whole seconds.
        payload["ts1"] = event.time / 1000L
        payload["app_name"] = staticInfo.packageName
        payload["ver"] = "9.3.0"

        // Add "acc" account identifier if the field is not already present in the original event
        payload.toLongValue("acc").let {
            if (it == null || it <= 0) {
                payload["acc"] = account.accountId
            }
        }
        // Add "aid" application identifier if the field is not already present in the original event
        payload.toLongValue("aid").let {
            if (it == null || it <= 0) {
                payload["aid"] = account.applicationId
            }
        }

        // Only a non-empty easyId is added, and only when the parameters did not already set
        // easyid.
        data.easyId?.let {
            if (it.isNotEmpty() && payload["easyid"] == null)
                payload["easyid"] = data.easyId
        }

        if (extendedInfoEnabled) {
            // Extended Info
            val eInfo: HashMap<String, Any?> = hashMapOf()

            val batteryIntentObject = deviceUtil.getBatteryIntent()
            val batteryVoltage = if (batteryIntentObject != null) {
                // Voltage in millivolts is converted to volts, so 4200 gives 4.2. A missing extra
                // gives -1.0, and no battery intent gives null.
                val volts = batteryIntentObject.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1)
                (if (volts == -1) -1.0 else volts / 1000.0).toDouble()
            } else {
                null
            }
            eInfo["device_mbat_volt"] = batteryVoltage

            val batteryIntentTemperature = deviceUtil.getBatteryIntent()
            val batteryTemp = if (batteryIntentTemperature != null) {
                // Temperature in tenths of a degree Celsius, so 305 gives 30.5, with the same -1.0
                // and null cases as the voltage.
                val temperature =
                    batteryIntentTemperature.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1)
                (if (temperature == -1) -1.0 else temperature / 10.0).toDouble()
            } else {
                null
            }
            eInfo["device_mbat_temp"] = batteryTemp

            eInfo["device_baseband"] = Build.getRadioVersion()

            val cellList = cellularUtil.getCellularData()

            // Only the first two entries are reported, under the sim1 and sim2 key prefixes.
            cellList.getOrNull(0)?.let { putCellularData(eInfo, "sim1", it) }
            cellList.getOrNull(1)?.let { putCellularData(eInfo, "sim2", it) }

            val wifiInfo = deviceUtil.getWifiData()

            wifiInfo?.let { wifiData ->
                eInfo["wifi_ssid"] = wifiData.ssid
                eInfo["wifi_rssi"] = wifiData.rssi
                eInfo["wifi_standard"] = wifiData.standardString
            }

            payload["mno"] = eInfo
        }

        try {
            // The tracker payload is serialized first. The deeplink payload then reuses the same
            // map with etype, acc and aid overwritten, which leaves the already serialized string
            // unchanged.
            val trackerPayload = gson.toJson(payload)

            var deepLinkPayload: String? = null

            if (referralModel != null && isPrimary) {
                payload["etype"] = "deeplink"
                payload["acc"] = referralModel.acc
                payload["aid"] = referralModel.aid
                deepLinkPayload = gson.toJson(payload)
            }

            // The flag check and the save or queue happen under the same lock the cookie callback
            // holds while flushing, so no payload can be queued after the flush.
            synchronized(pendingPayloads) {
                if (pendingFlush.get()) {
                    pendingPayloads.add(trackerPayload)
                    if (deepLinkPayload != null) pendingPayloads.add(deepLinkPayload)
                } else {
                    eventDelivery.saveEvent(trackerPayload)
                    if (deepLinkPayload != null) eventDelivery.saveEvent(deepLinkPayload)
                }
            }
        } catch (exception: Exception) {
            AnalyticsManager.errorCallback?.invoke(
                AnalyticsException(
                    "The ${event.name} event is discarded due to unexpected payload creation issue.",
                    exception
                )
            )
            logger.printLog(
                android.util.Log.ERROR, exception,
                "The ${event.name} event is discarded due to unexpected payload creation issue."
            )
            isPayloadValid = false
        }

        return isPayloadValid
    }

    private fun isAccountValid(account: RatTrackerFactory.RatAccount): Boolean {
        // Both ids must be positive; zero or negative values disable the account.
        return account.accountId.toLong() > 0 && account.applicationId.toLong() > 0
    }

    override fun setEnabled(enabled: Boolean) {
        // Affects only whether "cka" is written in later payloads.
        advertisingIdEnabled = enabled
    }

    override fun setDebugMode(debugMode: Boolean) {
        // Debug mode is what turns on the "mno" extended-info map.
        extendedInfoEnabled = debugMode
    }

    override val guid: String
        get() = staticInfo.guid

    companion object {
        /**
         * Priority-0 strategy used for the single delivery scheduled when the pending queue is
         * flushed.
         */
        val SCHEDULING_STRATEGY = object : SchedulingStrategy() {
            override val priority = 0
        }

        private val logger = RatLogger()

        /**
         * Adds one SIM's values under prefixed keys, such as sim1_mcc or sim2_rssi.
         */
        private fun putCellularData(
            eInfo: HashMap<String, Any?>,
            simKey: String,
            cellularData: CellularData
        ) {
            eInfo["${simKey}_mcc"] = cellularData.mcc
            eInfo["${simKey}_mnc"] = cellularData.mnc
            eInfo["${simKey}_pcell_id"] = cellularData.pCellId
            eInfo["${simKey}_cell_id"] = cellularData.cellId
            eInfo["${simKey}_loc_id"] = cellularData.locId
            eInfo["${simKey}_cgi"] = cellularData.cgi
            eInfo["${simKey}_signal_pow"] = cellularData.signalPow
            eInfo["${simKey}_signal_qual"] = cellularData.signalQual
            eInfo["${simKey}_ecno"] = cellularData.ecNo
            eInfo["${simKey}_rssi"] = cellularData.rssi
            eInfo["${simKey}_sinr"] = cellularData.sinr
        }

        /**
         * Int and Long values are returned as Long. A string is parsed with toInt and stored back
         * as an Int, so "3000000000" fails as out of range. Unparsable strings, other types and
         * absent keys all return null, which callers treat as "fill in the account value".
         */
        private fun HashMap<String, Any?>.toLongValue(key: String): Long? {
            val value = this[key]
            if (value != null) {
                when (value) {
                    is Int -> {
                        return value.toLong()
                    }
                    is Long -> {
                        return value
                    }
                    is String -> {
                        try {
                            return value.toInt().toLong().also {
                                // store the parsed value back as an Int
                                this[key] = value.toInt()
                            }
                        } catch (exception: NumberFormatException) {
                            AnalyticsManager.errorCallback?.invoke(
                                AnalyticsException(
                                    "Values set for $key is an invalid number format",
                                    exception
                                )
                            )
                            logger.warn(
                                "The key \"$key\" was set to an invalid value of \"$value\". " +
                                    "It must be a value which can be converted to an integer."
                            )
                        }
                    }
                    else -> logger.warn(
                        "The value for key \"$key\" is an invalid type. " +
                            "It must be an integer, long," +
                            "or a String which can be converted to an integer."
                    )
                }
            }
            return null
        }

        /**
         * Shared by all tracker instances. When set, it replaces the nonDuplicatedEvents check in
         * trackEvent: it receives the event name and the duplicate account's id and returns true
         * to send the event.
         */
        @Suppress("EXPERIMENTAL_API_USAGE")
        internal var trackEventHandler: ((event: String, accountIdentifier: Int) -> Boolean)? = null
    }

    /**
     * Configuration object used to initialize [RatTracker].
     *
     * @property url rat tracker's end point url.
     * @property primaryAccount primary rat account with account and application identifiers.
     * @property duplicateAccounts a list of duplicate rat accounts.
     */
    data class RatConfig(
        val url: String,
        val primaryAccount: RatTrackerFactory.RatAccount,
        val duplicateAccounts: MutableList<RatTrackerFactory.RatAccount>
    )
}
