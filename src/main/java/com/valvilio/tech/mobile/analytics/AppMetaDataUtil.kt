/*
 * Returns the manifest's RATEndpoint meta-data value, or a built-in default endpoint when it is
 * missing or empty.
 */
package com.valvilio.tech.mobile.analytics

import android.content.Context

internal object AppMetaDataUtil {
    fun getRatEndpoint(context: Context) = AppRatBackend(context).metaData.getString("com.valvilio.tech.mobile.analytics.RATEndpoint", "").let {
        if (it.isEmpty()) {
            "https://events.analytics.example/"
        } else {
            it
        }
    }
}
