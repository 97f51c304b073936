package app.core

import android.os.Build
import java.io.UnsupportedEncodingException
import java.util.HashMap

abstract class BaseApiClient(appName: String, appVersion: String) {
    // Create Headers to be included
    val headers = HashMap<String, String>()

    /**
     * Fills the default headers once per client; subclasses read or extend this map.
     */
    init {
        headers["appVersion"] = appVersion
        headers["sdkVersion"] = "3.1.0"
        // Yields e.g. "MyApp/2.0 Android/13 (Pixel 7)" from the app name, version, OS release and
        // device model.
        headers["userAgent"] = "$appName/$appVersion" + " Android/" + Build.VERSION.RELEASE + " (" + Build.MODEL + ")"
    }

    /**
     * @param apiPath request path
     * @param body request
     * @param responseCallback callback
     * @throws UnsupportedEncodingException
     */
    @Throws(UnsupportedEncodingException::class)
    abstract fun send(apiPath: String, body: HashMap<String, String?>?, headers: HashMap<String, String>, responseCallback: ResponseCallback)
}
