package com.valvilio.tech.mobile.analytics

import android.net.Uri

internal object ReferralUtil {

    internal val referralKeys =
        arrayOf("ref", "ref_acc", "ref_aid", "ref_link", "ref_comp").toList()

    /**
     * All other query parameters that are not required parameters ([referralKeys])
     * are considered as custom deep linking parameters
     */
    fun extractCustomParams(uri: Uri): LinkedHashMap<String, String>? {
        val ref = LinkedHashMap<String, String>()
        // Parameter order is kept by the LinkedHashMap. Referral keys, empty names and parameters
        // without a value are skipped.
        for (p in uri.queryParameterNames) {
            if (p.isNullOrEmpty()) continue
            if (referralKeys.contains(p)) continue
            ref[p] = uri.getQueryParameter(p) ?: continue
        }
        // Returns null rather than an empty map when there are no custom parameters.
        return if (ref.isEmpty()) null else ref
    }
}
