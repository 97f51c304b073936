/*
 * Static helpers shared across the app. They cover checking whether a Context is still usable,
 * opening URLs in a Custom Tab, building a pipe-separated user-agent string from build and device
 * data, classifying URLs against the CMS host, and expiring order-review cookies in the WebView
 * CookieManager. The URL and device helpers read the application context and environment service
 * from EventGateApp.getInstance(), so they depend on that being initialised. Several enums used
 * elsewhere for sales groups, status icons and menu sections are also declared here.
 */
package jp.co.valvilio.orion.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.CookieManager;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.amazonaws.util.StringUtils;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import jp.co.valvilio.orion.EventGateApp;

import unnamed.StringHelpers;

public class CommonUtils {

    public static boolean cookiesCleared = false;

    public enum SalesGroup { 一般発売, 先行先着, 追加販売, 先行抽選, 追加抽選, 最速抽選, 当日券, 関係者, 窓口販売, その他 }
    public enum PerformanceStatusIcon { circle, triangle, cross, unknown}

    /**
     * A null context counts as dead. Any non-Activity context, such as the application context,
     * counts as alive, and an Activity only while it is neither destroyed nor finishing.
     */
    public static boolean isActivityAlive(Context context) {
        if(context == null) return false;
        if(context instanceof Activity) {
            return !((Activity) context).isDestroyed() && !((Activity) context).isFinishing();
        }
        return true;
    }

    /**
     * Sets the URL on the Custom Tabs intent and starts it directly through ContextCompat, with no
     * options bundle.
     */
    public static void openCustomTab(Context context, String url) {
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        Uri uri = Uri.parse(url);
        Intent intent = customTabsIntent.intent;
        intent.setData(uri);
        ContextCompat.startActivity(context, intent, null);
    }

    public static String getUserAgentInfo() {
        // The builder yields "Android|<release>|<manufacturer> <model>|", which is then passed
        // with the device ID and the fixed "|4.18.1" suffix to StringHelpers.appendTwoTexts.
        return StringHelpers.appendTwoTexts(new StringBuilder("Android|").append(Build.VERSION.RELEASE).append("|")
                        .append(Build.MANUFACTURER).append(" ").append(Build.MODEL).append("|"),
                CommonUtils.getAndroidDeviceId(), "|4.18.1");
    }

    private static String getAndroidDeviceId() {
        // Falls back to a single space when the application context is null.
        String androidId = " ";
        Context mContext = EventGateApp.getInstance().appContext;
        if (mContext != null) {
            androidId = Settings.Secure.getString(mContext.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        return androidId;
    }

    public enum SectionMenu{

        ACCOUNT_INFO_SECTION,
        PERFORMANCE_SECTION,
        RESALE_STATUS_SECTION,
        NOTIFICATION_SECTION,
        ACCOUNT_SETTINGS_SECTION,
        HELP_SECTION,
        R_PAY,


    }

    /**
     * A plain substring test, so the marker matches anywhere in the URL, including its path or
     * query. Empty or null gives false.
     */
    public static boolean isTvServiceUrl(String url) {
        if(TextUtils.isEmpty(url)) return false;
        return url.contains("tv.streaming.example");
    }

    /**
     * Links to the app's own CMS stay in the app; a link to any other host is external and opens
     * in a Custom Tab.
     */
    public static boolean isExternalUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;
        String host = Uri.parse(url).getHost();
        String cmsHost = EventGateApp.getInstance().getEnvironmentService().getCMSUriBuilder().build().getHost();
        // The host comparison ignores case. A URL that parses without a host, such as a relative
        // path, gives false and so stays in the app.
        return host != null && !host.equalsIgnoreCase(cmsHost);
    }

    public static void clearOrderReviewProdCookies() {
        // Setting each cookie with Max-Age=-1 expires it. When Remote Config gives a blank domain,
        // the fixed production domain is used instead.
        String customDomain = FirebaseRemoteConfig.getInstance().getString("orderReviewProdURL");
        if (!StringUtils.isBlank(customDomain)) {
            CookieManager.getInstance().setCookie(customDomain + "/orderreview", "mykey=; Max-Age=-1");
            CookieManager.getInstance().setCookie(customDomain + "/orderreview", "ts_cookie=; Max-Age=-1");
        } else {
            CookieManager.getInstance().setCookie("https://tickets.example/orderreview", "mykey=; Max-Age=-1");
            CookieManager.getInstance().setCookie("https://tickets.example/orderreview","ts_cookie=; Max-Age=-1");
        }
    }

    /**
     * Expires tstar and ts_cookie, not mykey, under whatever domain Remote Config returns. Unlike
     * the production variant, it has no fallback domain.
     */
    public static void clearOrderReviewStgCookies() {
        String customDomain = FirebaseRemoteConfig.getInstance().getString("orderReviewStgURL");
        CookieManager.getInstance().setCookie(customDomain + "/orderreview", "tstar=; Max-Age=-1");
        CookieManager.getInstance().setCookie(customDomain + "/orderreview", "ts_cookie=; Max-Age=-1");
    }
}
