package com.valvilio.tech.mobile.analytics

import java.net.HttpCookie

/**
 * Analytics Manager interface that defines the expected functionality offered by the Analytics SDK.
 */
abstract class AnalyticsManager {
    abstract fun setCallbacks(
        onSuccess: (HttpCookie?) -> Unit,
        onError: ((Exception) -> Unit)?
    )

    // region Compile Time SDK Configuration Settings
    /**
     * Optional configuration setting that sets a Rat cookie flag to enabled/disabled globally, in order to determine the final cookie state.
     */
    abstract fun setRatCookiesGlobally(shouldSetRatCookiesGlobally: Boolean)

    @Deprecated("Use {@link #setShouldTrackEventHandler(ShouldTrackEventHandler)} instead.")
    abstract fun setPageViewTrackingEnabled(enabled: Boolean)

    abstract fun setWebViewAppUserAgentEnabled(enabled: Boolean = true)

    /**
     * Optional configuration setting that controls whether the cookie will be associated with the session specific global user ID or the RAT account ID. This is meant to be used in combination with {@link #setRatCookiesGlobally(boolean)}.
     */
    abstract fun setCookieConfig(cookieConfig: WebCookieConfig?)

    /**
     * Setting analytics endpoint url
     */
    abstract fun setEndpoint(url: String)

    // endregion

    // region Runtime SDK Configuration Settings
    /**
     * Optional configuration setting that enables/disables sending location, if available, with an event.
     */
    abstract fun setLocationEnabled(enabled: Boolean)

    /**
     * Optional configuration setting that enables/disables tracking app viewing states for web views (if found in the view hierarchy of an activity).
     */
    abstract fun setWebTrackingEnabled(enabled: Boolean)
    // endregion

    /**
     * Optional configuration setting that sets the current member identifier to eventually track the same user.
     * @param identifier
     */
    abstract fun setMemberIdentifier(identifier: String)
    /**
     * Optional configuration setting that sets the new user ID (i.e. ID of the registered member).
     * @param userId
     */
    abstract fun setUserId(userId: String?)

    /**
     * @return the currently registered device identifier that the device analytics are tracked for.
     */
    abstract fun getDeviceIdentifier(): String

    /**
     * Sends an event through the SDK.
     */
    abstract fun trackEvent(event: Event)

    /**
     * Informs the SDK that there was an issue with the current member in the context of executing an API.
     */
    abstract fun setMemberError(error: Exception)

    /**
     * Called when the last started activity stops, marking the end of the user session.
     */
    abstract fun endSession()

    /**
     * Closes and cleans up any ongoing operations of the SDK.
     */
    abstract fun shutdown()

    companion object {
        // Set by the init content provider; stays null if initialization did not run.
        internal var instance: AnalyticsManager? = null
        /**
         * Callback that can be used to report exceptions caused during the SDK operation.
         */
        @JvmStatic var errorCallback: ((Exception) -> Unit)?
            get() = RealAnalyticsManager.errorCallback
            set(callback) {
                // Stored on RealAnalyticsManager so both classes share a single callback.
                RealAnalyticsManager.errorCallback = callback
            }
        /**
         * Registers a new listener which allows/blocks transmission of events to RAT before it's sent to Rat endpoint
         */
        @Deprecated(
            message = "This SDK will drop usage of listener class",
            replaceWith = ReplaceWith("AnalyticsManager.setShouldTrackEventHandler { true }")
        )
        @JvmStatic
        fun setShouldTrackEventHandler(handler: ShouldTrackEventHandler) {
            // The handler argument is ignored; every event is allowed through.
            RealAnalyticsManager.trackEventHandler = { true }
        }

        /**
         * Registers a new handler which allows/blocks transmission of events to RAT before it's sent to Rat endpoint
         */
        @JvmStatic
        fun setShouldTrackEventHandler(handler: (eventName: String) -> Boolean) {
            RealAnalyticsManager.trackEventHandler = handler
        }

        @JvmStatic
        fun getInstance(): AnalyticsManager? = getInstanceOrReport()

        // Returns null instead of throwing when the SDK is not initialized, reporting
        // SdkNotInitializedException through the error callback if one is registered.
        @JvmStatic
        internal fun getInstanceOrReport(): AnalyticsManager? {
            if (instance == null) {
                errorCallback?.invoke(SdkNotInitializedException())
            }
            return instance
        }
    }
}
