package com.valvilio.tech.mobile.analytics

import android.content.Context

/**
 * for collect static information
 */
internal object StaticInfoUtil {

    /**
     * Collects the values found for the SDK info keys.
     */
    internal fun collectSdkInfo(context: Context): HashMap<String, Any> {
        val sdkInfo = hashMapOf<String, Any>()
        for (metaDataKey in RealStaticInfoUtil.SdkInfoKey.KEYS) {
            // Keys with no value found are left out of the map, so the result may be empty.
            RealStaticInfoUtil.getSdkInfoValue(context, metaDataKey)?.let { value ->
                sdkInfo[metaDataKey] = value
            }
        }
        return sdkInfo
    }
}
