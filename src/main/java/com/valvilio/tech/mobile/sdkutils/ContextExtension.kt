/*
 * Permission check usable as a Context extension wherever ContextExtension.Companion members are
 * in scope. It is true only when the calling process or this app holds the permission.
 */
package com.valvilio.tech.mobile.sdkutils

import android.content.Context
import android.content.pm.PackageManager

class ContextExtension {
    companion object {
        fun Context.hasPermission(permission: String): Boolean =
            checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }
}
