/*
 * Supplies the network settings for the production build: the search suggestion URL, hosts for the
 * main site and the ID SDK, a CMS host from remote config, and timeout and retry values. Each
 * Uri.Builder method makes a new instance with only scheme and authority set, so callers can add
 * paths freely.
 */
package jp.co.valvilio.orion.environment;

import android.net.Uri;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class ProductionEnvironmentService implements EnvironmentService {

    @Override
    public String getSearchAutoSuggestURL() {
        return "https://gateway-api.global.example/gsp-ac/autocomplete/v1/jp_ticket_ac.item" +
                "?format=json&sid=jp_ticket_ac_item_001&h=5&ci=2&q=";
    }

    @Override
    public int getServerTimeoutInMS() {
        // The timeout, the retry count and the backoff multiplier all match the development
        // values.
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
        uriBuilder.authority("app.tickets.example");
        return uriBuilder;
    }

    @Override
    public String getIDSDKServiceUrl() {
        return "https://login.account.example";
    }

    @Override
    public String getIDSDKBaseUrl() {
        return "https://gateway-api.global.example";
    }

    @Override
    public Uri.Builder getCMSUriBuilder() {
        // Reads the production CMS host key from Firebase Remote Config on every call, so a
        // changed remote value applies to builders made later. This key differs from the
        // development key, so the two builds can point at separate backends.
        String backendUrl =
                FirebaseRemoteConfig
                        .getInstance()
                        .getString("cms_prod_backend_end_point");
        final Uri.Builder cmsUriBuilder = new Uri.Builder();
        cmsUriBuilder.scheme("https");
        cmsUriBuilder.authority(backendUrl);
        return cmsUriBuilder;
    }

}
