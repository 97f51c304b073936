package com.valvilio.tech.mobile.analytics

import androidx.annotation.VisibleForTesting
import com.valvilio.tech.mobile.sdkutils.logger.Logger

/**
 * Helper class to easily log and control logging verbosity across the codebase.
 */
@VisibleForTesting
internal class AnalyticsLogger : Logger("Analytics") {
    /**
     * The debug flag is shared by every instance, so a setting from the manifest applies to
     * loggers created later.
     */
    companion object {
        var debug = false
        internal fun setDebug(debug: Boolean) {
            AnalyticsLogger.debug = debug
        }
    }

    /**
     * Each new logger copies the shared flag into its own debug setting.
     */
    init {
        setDebug(debug)
    }
}
