/*
 * Initializes the analytics SDK from manifest settings when Android creates this provider, which
 * happens before Application.onCreate, so the app needs no explicit init call. onCreate sets up
 * logging, AppInfo and DeviceIdProvider and loads an optional disabled-events resource. It then
 * creates the RealAnalyticsManager instance and applies the manifest's feature settings to it. The
 * data-access methods do nothing and return null or 0.
 */
package com.valvilio.tech.mobile.analytics

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import androidx.annotation.VisibleForTesting
import com.valvilio.tech.mobile.sdkutils.AppInfo

/**
 * Content provider used only for initializing the SDK without needing the client app to explicitly call the init() API from their Application.onCreate().
 * Also allows the client app to configure some features like verbose logging.
 */
@VisibleForTesting
internal class AnalyticsInitContentProvider : ContentProvider() {

    /**
     * Falls back to an empty Bundle when the manifest has no meta-data, so every getBoolean below
     * returns its default.
     */
    class AppAnalyticsManifestConfig(context: Context) {
        val metaData: Bundle = Util.getApplicationInfo(context).metaData ?: Bundle()
    }

    /**
     * When true, no manager is created, so the setter calls below find no instance and
     * getInstanceOrReport reports it through the error callback.
     */
    @VisibleForTesting
    internal var forNullTest = false
    @VisibleForTesting
    internal val logger = AnalyticsLogger()

    override fun onCreate(): Boolean {
        val initContext = context
        if (initContext == null) {
            logger.warn("Could not initialize: no app context found!")
        } else {
            val appConfig = AppAnalyticsManifestConfig(initContext)
            val metaData = appConfig.metaData
            // The debug flag goes both to the shared AnalyticsLogger setting and to this
            // provider's own logger.
            AnalyticsLogger.setDebug(metaData.getBoolean("com.valvilio.tech.mobile.analytics.EnableDebugLog", false))
            logger.setDebug(metaData.getBoolean("com.valvilio.tech.mobile.analytics.EnableDebugLog", false))
            AppInfo.instance = AppInfo(initContext)
            DeviceIdProvider.instance = DeviceIdProvider(initContext)
            // check if there is "RATDisabledEventsList" string-array
            val resId = initContext.resources.getIdentifier(
                "RATDisabledEventsList",
                "array",
                initContext.packageName
            )
            // getIdentifier returns 0 when the app defines no such string-array, and the
            // disabled-event list is then left unset.
            if (resId != 0) {
                val eventArray = initContext.resources.getStringArray(resId)
                val eventsList = eventArray.toList()
                RealAnalyticsManager.setDisabledEventList(eventsList)
            }
            if (!forNullTest) {
                val isTest = initContext.packageName == "com.valvilio.tech.mobile.analytics.rat.test"
                AnalyticsManager.instance = RealAnalyticsManager(initContext, isTest)
                logger.debug("Initialized")
            }
            // When a key is absent, location, page-view tracking, global cookies and the app user
            // agent default to on, and web tracking to off.
            AnalyticsManager.getInstanceOrReport()?.setLocationEnabled(metaData.getBoolean("com.valvilio.tech.mobile.analytics.EnableLocation", true))
            AnalyticsManager.getInstanceOrReport()?.setPageViewTrackingEnabled(metaData.getBoolean("com.valvilio.tech.mobile.analytics.EnablePageViewTracking", true))
            AnalyticsManager.getInstanceOrReport()?.setRatCookiesGlobally(metaData.getBoolean("com.valvilio.tech.mobile.analytics.SetRatCookiesGlobally", true))
            AnalyticsManager.getInstanceOrReport()?.setWebTrackingEnabled(metaData.getBoolean("com.valvilio.tech.mobile.analytics.EnableWebTracking", false))
            AnalyticsManager.getInstanceOrReport()?.setWebViewAppUserAgentEnabled(metaData.getBoolean("com.valvilio.tech.mobile.analytics.SetWebViewAppUserAgentEnabled", true))
        }

        return false
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0

    override fun update(
        uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?
    ): Int = 0
}
