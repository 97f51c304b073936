/*
 * Supplies the network settings for the development build: fixed URLs and hosts for search
 * suggestions, the main site and the ID SDK, a CMS host from remote config, and timeout and retry
 * values. Each Uri.Builder method makes a new builder with only scheme and authority set, so
 * callers can add paths and query parameters without changing what other callers get.
 */
package jp.co.valvilio.orion.environment;

import android.net.Uri;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class DevEnvironmentService implements EnvironmentService {

    @Override
    public String getSearchAutoSuggestURL() {
        // The URL ends with "q=", so a caller appends the search text directly to finish the
        // query.
        return "https://stg.gateway-api.jp.example/gsp-ac/autocomplete/v1/jp_ticket_ac.item" +
                "?format=json&sid=jp_ticket_ac_item_001&h=5&ci=2&q=";
    }

    @Override
    public int getServerTimeoutInMS() {
        return 20000; // 20 seconds
    }

    @Override
    public int getRequestRetryCount() {
        return 0;
    }

    @Override
    public float getRequestBackoffMultiplier() {
        return 1.0f;
    }

    @Override
    public Uri.Builder getAutoSuggestURIBuilder() {
        final Uri.Builder autoSuggestURIBuilder = new Uri.Builder();
        autoSuggestURIBuilder.scheme("https");
        autoSuggestURIBuilder.authority("stg.gateway-api.intra.example");
        return autoSuggestURIBuilder;
    }

    @Override
    public Uri.Builder getUriBuilder() {
        final Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme("https");
        uriBuilder.authority("dev.tickets.example");
        return uriBuilder;
    }

    @Override
    public String getIDSDKServiceUrl() {
        return "https://stg.login.account.example";
    }

    @Override
    public String getIDSDKBaseUrl() {
        return "https://stg.gateway-api.global.example";
    }

    @Override
    public Uri.Builder getCMSUriBuilder() {
        final Uri.Builder cmsUriBuilder = new Uri.Builder();
        // The host is read from Firebase Remote Config on each call, so a changed value for this
        // key affects the next builder made, without a new build of the app.
        String backendUrl =
                FirebaseRemoteConfig
                        .getInstance()
                        .getString("cms_stg_backend_end_point");
        cmsUriBuilder.scheme("https");
        cmsUriBuilder.authority(backendUrl);
        return cmsUriBuilder;
    }

}
