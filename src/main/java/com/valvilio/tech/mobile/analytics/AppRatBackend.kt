/*
 * Exposes the app's manifest meta-data, or an empty Bundle when none is declared.
 */
package com.valvilio.tech.mobile.analytics

import android.content.Context
import android.os.Bundle
import androidx.annotation.VisibleForTesting

@VisibleForTesting
internal class AppRatBackend(context: Context) {
    val metaData: Bundle = Util.getApplicationInfo(context).metaData ?: Bundle()
}
