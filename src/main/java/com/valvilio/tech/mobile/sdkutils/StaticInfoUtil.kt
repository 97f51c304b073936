/*
 * Builds a JSON string with app name, version and OS release, so AppInfo.instance must be set
 * first. A null version leaves app_version out, because JSONObject.put with null removes the key.
 */
package com.valvilio.tech.mobile.sdkutils

import android.os.Build
import org.json.JSONObject

/**
 * Static information about the host app, sent with install events.
 */
object StaticInfoUtil {
    fun getAppInfo(): String = JSONObject()
        .put("app_name", AppInfo.instance.name)
        .put("app_version", AppInfo.instance.version)
        .put("os_version", Build.VERSION.RELEASE)
        .toString()
}
