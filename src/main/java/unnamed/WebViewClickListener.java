/*
 * Click handler for the web view screen: kind 0 hands the click to the activity's static
 * navigation handler, and any other kind finishes the activity.
 */
package unnamed;

import android.view.View;

import jp.co.valvilio.orion.web.WebViewActivity;

public final class WebViewClickListener implements View.OnClickListener {
    public final int kind;
    public final WebViewActivity activity;

    public WebViewClickListener(WebViewActivity webViewActivity, int i) {
        kind = i;
        activity = webViewActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = kind;
        WebViewActivity webViewActivity = activity;
        switch (i) {
            case 0:
                WebViewActivity.handleNavigationClick(webViewActivity);
                return;
            // Any kind other than 0, including negatives, closes the screen.
            default:
                int i2 = WebViewActivity.CLASS_INIT;
                webViewActivity.finish();
                return;
        }
    }
}
