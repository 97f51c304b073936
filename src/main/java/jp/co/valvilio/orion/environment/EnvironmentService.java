/*
 * Lists the endpoints and request settings that change with the environment; the development and
 * production classes each return their own values for the same methods.
 */
package jp.co.valvilio.orion.environment;

import android.net.Uri;

public interface EnvironmentService {
    String getSearchAutoSuggestURL();

    int getServerTimeoutInMS();

    int getRequestRetryCount();

    float getRequestBackoffMultiplier();

    Uri.Builder getAutoSuggestURIBuilder();

    Uri.Builder getUriBuilder();

    String getIDSDKServiceUrl();

    String getIDSDKBaseUrl();

    Uri.Builder getCMSUriBuilder();
}
