package com.valvilio.tech.mobile.analytics.rat

import com.valvilio.tech.mobile.sdkutils.logger.Logger

/**
 * Logger for Rat module.
 */
internal class RatLogger : Logger(
    "Analytics-RAT"
) {

    init {
        // Reads the shared flag only when the logger is created, so a later setDebug call does not
        // change loggers that already exist.
        setDebug(debugEnabled)
    }


    companion object {
        /**
         * Shared by all RatLogger instances and false by default.
         */
        private var debugEnabled = false
        /**
         * Enable logging messages for debugging.
         */
        internal fun setDebug(enabled: Boolean) {
            debugEnabled = enabled
        }
    }
}
