/*
 * Sets a user-agent header on every request, built from pipe-separated fields: the literal
 * Android, the OS release, the manufacturer and model, the ANDROID_ID setting, and the app version
 * name.
 */
package jp.co.valvilio.orion.common.utils

import android.content.Context
import android.os.Build
import android.provider.Settings

import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor(val appContext: Context) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request  = chain.request().newBuilder()
        val userAgent = StringBuilder()

        // A null ANDROID_ID is written as a single space.
        userAgent.append("Android|")
            .append(Build.VERSION.RELEASE)
            .append("|")
            .append(Build.MANUFACTURER  +" "+ Build.MODEL)
            .append("|")
            .append(Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID) ?: " ")
            .append("|")
            .append(run {
                // Only the text before the first hyphen is kept, so 2.1.0-debug gives 2.1.0. If
                // anything in the lookup throws, the field ends up empty.
                try { appContext.packageManager.getPackageInfo(appContext.packageName, 0).versionName.split("-")
                    .toTypedArray()[0]
                } catch (e : Exception) { e.printStackTrace(); null } }
                ?.trim { it <= ' ' } ?: ""
            )

        // header replaces any user-agent already on the request rather than adding a second one.
        val requestBuilder = request
            .header("user-agent", userAgent.toString())
            .build()

        return chain.proceed(requestBuilder)
    }

}
