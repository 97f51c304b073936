package com.valvilio.tech.mobile.analytics

/**
 * Helper class containing static info.
 */
internal data class SdkStaticInfo(
    val sdkInfo: Map<String, Any>,
    val appInfo: String,
    val packageName: String,
)
