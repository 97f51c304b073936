package com.valvilio.tech.mobile.analytics.rat

import java.text.SimpleDateFormat

/**
 * Static SDK, app and device information.
 */
internal data class RatStaticInfo(
    val sdkInfo: Map<String, Any?>,
    val appInfo: String,
    val packageName: String,
    val androidId: String?,
    val guid: String,
    val dateFormat: SimpleDateFormat
)
