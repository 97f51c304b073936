/*
 * Builds the analytics tracker from the app manifest's meta-data and an optional JSON asset.
 * createTracker reads the debug-log flag, the endpoint (which it also saves to shared preferences)
 * and the primary account and application IDs. It checks those IDs, loads extra accounts from the
 * asset and drops any equal to the primary one. It then assigns a new RealRatTracker to
 * RatTracker.instance before setting its flags. validateRatIds only logs bad IDs in non-debuggable
 * builds but throws in debuggable ones.
 */
package com.valvilio.tech.mobile.analytics.rat

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.valvilio.tech.mobile.analytics.AnalyticsException
import com.valvilio.tech.mobile.analytics.AnalyticsManager
import com.valvilio.tech.mobile.analytics.RatBackend
import com.valvilio.tech.mobile.analytics.RatHttpClient
import com.valvilio.tech.mobile.analytics.RatTracker
import com.valvilio.tech.mobile.analytics.SqlEventDatabase
import com.valvilio.tech.mobile.analytics.Tracker
import com.valvilio.tech.mobile.analytics.TrackerFactory
import com.valvilio.tech.mobile.sdkutils.PreferencesUtil
import java.util.concurrent.Executors

/**
 * Builds a Rat Tracker.
 * By default, use the [RatTrackerFactory].
 */
internal class RatTrackerFactory : TrackerFactory {

    /** Provides the Logger. */
    private val logger = RatLogger()

    /** Gets the app's metadata configuration in manifest. */
    internal class AppRatManifestConfig(context: Context) {
        // From API 33 the flags are passed through ApplicationInfoFlags; older levels use the
        // deprecated int overload.
        val metadata: Bundle = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
            ).metaData
        } else {
            @Suppress("DEPRECATION")
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        }
    }

    /**
     * Attempts to create the Tracker for Rat.
     *
     * @param context is the context to use for building the Tracker.
     * @return the newly created Tracker.
     */
    override fun createTracker(context: Context): Tracker {
        val config = AppRatManifestConfig(context)
        // set debug on the logger
        RatLogger.setDebug(
            config.metadata.getBoolean(
                "com.valvilio.tech.mobile.analytics.EnableDebugLog",
                false
            )
        )
        // The shared RatLogger setting and this factory's own logger instance receive the same
        // flag.
        logger.setDebug(
            config.metadata.getBoolean(
                "com.valvilio.tech.mobile.analytics.EnableDebugLog",
                false
            )
        )
        logger.setDebugLevel(Log.ERROR)

        // A missing or empty RATEndpoint value falls back to a fixed default endpoint.
        val endpoint = config.metadata.getString(
            "com.valvilio.tech.mobile.analytics.RATEndpoint", ""
        ).let { endpointX ->
            if (endpointX.isEmpty()) "https://events.analytics.example/" else endpointX
        }
        // Stored under default_endpoint in a preferences file named after the package, e.g.
        // com.example.app.rat.endpoint.
        PreferencesUtil.putString(
            context = context,
            sharedPrefFileName = context.packageName + ".rat.endpoint",
            key = "default_endpoint",
            value = endpoint
        )

        // Runs before any database or network setup, so in a debuggable build a missing ID (read
        // as 0) stops tracker creation here.
        validateRatIds(
            context,
            config.metadata.getInt("com.valvilio.tech.mobile.analytics.RATAccountId", 0),
            config.metadata.getInt("com.valvilio.tech.mobile.analytics.RATApplicationId", 0),
            "Requirements"
        )

        // create config
        val appRatAccount = RatAccount(
            accountId = config.metadata.getInt("com.valvilio.tech.mobile.analytics.RATAccountId", 0),
            applicationId = config.metadata.getInt("com.valvilio.tech.mobile.analytics.RATApplicationId", 0)
        )
        // The lambda is invoked at once and yields an empty config when reading the asset fails in
        // a non-fatal way.
        val loadRatConfig = {
            try {
                val cfgJson = context.assets.open("rakuten-analytics.json")
                    .bufferedReader().use { it.readText() }
                val listType = object : TypeToken<RatAnalyticsConfig>() {}.type
                // An empty file or a JSON null makes fromJson return null, which is replaced by
                // the empty default config.
                Gson().fromJson<RatAnalyticsConfig>(cfgJson, listType)
                    ?: RatAnalyticsConfig()
            } catch (e: Exception) {
                // Malformed JSON and invalid IDs are fatal; other failures are reported and ignored.
                when (e) {
                    is JsonParseException -> throw IllegalArgumentException(
                        "Malformed JSON element.\nSee the required JSON format in `Duplicate events " +
                            "across multiple RAT Accounts` section in https://docs.analytics.example/android-analytics/",
                        e
                    )

                    is IllegalStateException -> throw e

                    else -> AnalyticsManager.errorCallback?.invoke(
                        AnalyticsException("Load RAT Analytics config file failed.", e)
                    )
                }

                // Reached only after the errorCallback branch, because the other two branches
                // throw; if no callback is set, the failure passes silently.
                RatAnalyticsConfig()
            }
        }()

        // toSet collapses entries with the same two IDs, since RatAccount equality ignores
        // nonDuplicatedEvents; each remaining entry is validated, then any entry matching the
        // primary account is removed. E.g. entries (1,1), (1,1,{x}) and (2,5) with primary (1,1)
        // leave only (2,5).
        val ratDuplicateAccounts = loadRatConfig.ratDuplicateAccounts.toSet().mapNotNull {
            validateRatIds(context, it.accountId, it.applicationId, "Duplicate events across multiple RAT Accounts")
            if (it != appRatAccount) it else null
        }.toMutableList()

        // The same endpoint feeds both this config and the HTTP client built from ratConfig.url.
        val ratConfig = RealRatTracker.RatConfig(
            url = endpoint,
            primaryAccount = appRatAccount,
            duplicateAccounts = ratDuplicateAccounts
        )

        // build instance
        RatTracker.instance = RealRatTracker(
            context = context,
            config = ratConfig,
            eventDelivery = RatBackend.create(
                eventPayloadQueue = SqlEventDatabase.createDatabase(context, "database_analytics"),
                executor = Executors.newFixedThreadPool(10),
                client = RatHttpClient.create(ratConfig.url, -1, false),
                strategy = null,
                context = context
            )
        )
        // Read back from the shared property and cast to RatTracker to reach setEnabled and
        // setDebugMode.
        val instance = RatTracker.instance as RatTracker
        instance.setEnabled(config.metadata.getBoolean(
            "com.valvilio.tech.mobile.analytics.TrackAdvertisingId", true
        ))
        instance.setDebugMode(config.metadata.getBoolean(
            "com.valvilio.tech.mobile.analytics.TrackMnoParams", false
        ))
        return instance
    }

    /**
     * Each ID is checked separately, so a bad account and a bad application ID each log a warning;
     * section only names the documentation section quoted in the message.
     */
    private fun validateRatIds(context: Context, accountId: Int, applicationId: Int, section: String) {
        // FLAG_DEBUGGABLE mirrors the manifest's debuggable attribute, so only debuggable builds
        // fail fast through error, which throws IllegalStateException.
        val isDebug = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        val ratAccountErr = "Invalid, non-positive RAT account ID value $accountId \uD83D\uDE22\n" +
            "See $section section in https://docs.analytics.example/android-analytics/"
        // getInt returns 0 when the key is absent, so an unset ID lands here as well as a negative
        // one.
        if (accountId <= 0) {
            logger.warn(ratAccountErr)
            if (isDebug) error(ratAccountErr)
        }
        val ratAppErr = "Invalid, non-positive RAT application ID value $applicationId \uD83D\uDE22\n" +
            "See $section section in  https://docs.analytics.example/android-analytics/"
        if (applicationId <= 0) {
            logger.warn(ratAppErr)
            if (isDebug) error(ratAppErr)
        }
    }

    /**
     * Properties are filled from the JSON keys named in SerializedName.
     */
    data class RatAccount(
        @SerializedName("ratAccountIdentifier") val accountId: Int,
        @SerializedName("ratAppIdentifier") val applicationId: Int,
        @SerializedName("ratNonDuplicatedEventsList") val nonDuplicatedEvents: Set<String> = mutableSetOf()
    ) {
        // accounts are compared by their IDs only
        override fun equals(other: Any?): Boolean =
            other is RatAccount && accountId == other.accountId && applicationId == other.applicationId

        /**
         * Uses only the two IDs, matching equals; e.g. account 3 and application 7 hash to 3*31+7
         * = 100.
         */
        override fun hashCode(): Int = accountId * 31 + applicationId
    }

    /**
     * Root object of the JSON asset; because every parameter has a default, a file without
     * ratDuplicateAccounts yields no extra accounts.
     */
    data class RatAnalyticsConfig(
        @SerializedName("ratDuplicateAccounts") val ratDuplicateAccounts: List<RatAccount> = listOf()
    )
}
