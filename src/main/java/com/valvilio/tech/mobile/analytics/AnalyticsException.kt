package com.valvilio.tech.mobile.analytics

/**
 * A class to wrap any internal SDK Analytics exceptions.
 */
class AnalyticsException internal constructor(message: String, cause: Exception) : RuntimeException(
    message, cause
)
