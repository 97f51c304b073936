package com.valvilio.tech.mobile.analytics

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import java.util.HashMap

/**
 * Receives SDK's events from a previous version of SDK Core from LocalBroadcastManager.
 * This class is kept temporarily for backwards compatibility purposes,
 * apps should use {@link Event} directly instead.
 *
 * @param cache the LocalCache, which should be initialised using current context.
 * It will be mapped with the SDK's event, whenever this class intercepts the event's broadcast message.
 */
@Deprecated(
    "Support for LocalBroadcastManager will be removed. Apps should use {@link Event} instead"
)
/**
 * Handlers write the cache's preferences with apply(), which updates memory at once and persists
 * asynchronously.
 */
internal class LegacySdkEventReceiver(private val cache: LocalCache) : BroadcastReceiver() {

    private val logger = AnalyticsLogger()

    override fun onReceive(context: Context?, intent: Intent) {
        // Actions not listed here are ignored without logging.
        when(intent.action) {
            LOGIN_ACTION -> {
                mapLoginEvent(cache, intent)
            }
            LOGOUT_ACTION -> {
                mapLogoutEvent(cache, intent)
            }
            USER_EASYID_ACTION ->
                mapUserEasyIdEvent(cache, intent)
            // Visit and show-more events carry no parameters.
            DISCOVER_VISIT_PAGE_ACTION ->
                Event("_rem_discover_discoverpage_visit", null).send()
            DISCOVER_PAGE_TAP_ACTION ->
                mapDiscoverEvent(intent, "_rem_discover_discoverpage_tap", false)
            DISCOVER_PAGE_REDIRECT_ACTION ->
                mapDiscoverEvent(intent, "_rem_discover_discoverpage_redirect", true)
            DISCOVER_VISIT_PREVIEW_ACTION ->
                Event("_rem_discover_discoverpreview_visit", null).send()
            DISCOVER_PREVIEW_TAP_ACTION ->
                mapDiscoverEvent(intent, "_rem_discover_discoverpreview_tap", false)
            DISCOVER_PREVIEW_REDIRECT_ACTION ->
                mapDiscoverEvent(intent, "_rem_discover_discoverpreview_redirect", true)
            DISCOVER_SHOW_MORE_PREVIEW_ACTION ->
                Event("_rem_discover_discoverpreview_showmore", null).send()
        }
    }

    companion object {
        // Discover related actions.
        const val DISCOVER_VISIT_PAGE_ACTION = "com.valvilio.esd.sdk.events.discover.visitpage"
        const val DISCOVER_PAGE_TAP_ACTION = "com.valvilio.esd.sdk.events.discover.tappage"
        const val DISCOVER_PAGE_REDIRECT_ACTION = "com.valvilio.esd.sdk.events.discover.redirectpage"
        const val DISCOVER_VISIT_PREVIEW_ACTION = "com.valvilio.esd.sdk.events.discover.visitpreview"
        const val DISCOVER_PREVIEW_TAP_ACTION = "com.valvilio.esd.sdk.events.discover.tappreview"
        const val DISCOVER_PREVIEW_REDIRECT_ACTION = "com.valvilio.esd.sdk.events.discover.redirectpreview"
        const val DISCOVER_SHOW_MORE_PREVIEW_ACTION = "com.valvilio.esd.sdk.events.discover.showmorepreview"
        private const val DISCOVER_PARAMETER_APP = "prApp"
        private const val DISCOVER_PARAMETER_STORE_URL = "prStoreUrl"

        // User related actions.
        const val LOGIN_ACTION = "com.valvilio.esd.sdk.events.user.login"
        const val LOGOUT_ACTION = "com.valvilio.esd.sdk.events.user.logout"
        const val USER_EASYID_ACTION = "com.valvilio.esd.sdk.events.user.easyid"
        private const val USER_LOGIN_METHOD = "loginMethod"
        private const val USER_LOGOUT_METHOD = "logoutMethod"
        private const val USER_BROADCASTED_ID = "broadcastedUserId"
    }

    /**
     * Stores the broadcast id and clears easyId, so only the broadcast value remains set.
     */
    private fun mapUserEasyIdEvent(cache: LocalCache, intent: Intent) {
        val editor = cache.edit().editor
        editor.putString(USER_BROADCASTED_ID, intent.getStringExtra("easyid"))
        editor.putString("easyId", null)
        editor.apply()
    }

    /**
     * The login state is applied before the event is sent, so the in-memory preferences already
     * show it.
     */
    private fun mapLoginEvent(cache: LocalCache, intent: Intent) {
        // Save the login state to the cache.
        val editor = cache.edit().editor
        editor.putBoolean("isLoggedIn", true)
        editor.putString(USER_LOGIN_METHOD, intent.getStringExtra("loginMethod"))
        editor.apply()
        Event("_rem_login", null).send()
    }

    /**
     * Clears the login method, broadcast id and easyId, and records the logout method.
     */
    private fun mapLogoutEvent(cache: LocalCache, intent: Intent) {
        // Save the logout state to the cache and clear the user ids.
        val editor = cache.edit().editor
        editor.putBoolean("isLoggedIn", false)
        editor.putString(USER_LOGIN_METHOD, null)
        editor.putString(USER_LOGOUT_METHOD, intent.getStringExtra("logoutMethod"))
        editor.putString(USER_BROADCASTED_ID, null)
        editor.putString("easyId", null)
        editor.apply()
        Event("_rem_logout", null).send()
    }

    /**
     * Maps analytics event per Discover event data.
     * The store URL is only added when [includeStoreUrl] is true.
     */
    private fun mapDiscoverEvent(intent: Intent, eventName: String, includeStoreUrl: Boolean) {
        // An absent extra adds no key. A present extra that is null or not a String is stored as
        // an empty string.
        val parameters = HashMap<String, String>()
        if (intent.hasExtra(DISCOVER_PARAMETER_APP)) {
            parameters[DISCOVER_PARAMETER_APP] = intent.getStringExtra(DISCOVER_PARAMETER_APP) ?: ""
        }
        // Tap events never include the store URL, even when the intent carries it.
        if (includeStoreUrl && intent.hasExtra(DISCOVER_PARAMETER_STORE_URL)) {
            parameters[DISCOVER_PARAMETER_STORE_URL] =
                intent.getStringExtra(DISCOVER_PARAMETER_STORE_URL) ?: ""
        }
        Event(eventName, parameters).send()
    }
}
