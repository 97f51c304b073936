/*
 * Routes a WebView's page lifecycle and link taps to the hosting screen. Page start and finish
 * drive a progress bar, the title and the back/close icons through a WebInterface, and load errors
 * either blank an external payment page or ask the screen to close. Link taps pass through
 * handleUrl, which hands phone, mail, store, bank-transfer and TV-service links to other apps or a
 * custom tab, rewrites shop links, and lets everything else load in place. The WebInterface is
 * taken from the Context only when it is a WebViewActivity; other hosts must call
 * setWebInterfaceCallBack, or every UI callback is skipped.
 */
package jp.co.valvilio.orion.web.view;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.co.valvilio.orion.common.CommonUtils;
import jp.co.valvilio.orion.home.view.HomeNavigationActivity;
import jp.co.valvilio.orion.web.WebInterface;
import jp.co.valvilio.orion.web.WebViewActivity;
import jp.co.valvilio.orion.web.viewmodel.WebViewModel;

public class CustomWebViewClient extends WebViewClient {

    public final Context context;
    public final WebViewModel webViewModel;
    /**
     * Null until it is set, either by the constructor for a WebViewActivity host or by
     * setWebInterfaceCallBack; the lifecycle callbacks below check it before use.
     */
    public WebInterface webInterface;

    public CustomWebViewClient(Context context, WebViewModel webViewModel) {
        this.context = context;
        this.webViewModel = webViewModel;
        // Only a WebViewActivity host is treated as implementing WebInterface; instanceof also
        // fails for null.
        if (context != null && context instanceof WebViewActivity) {
            webInterface = (WebInterface) context;
        }
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        super.onPageCommitVisible(view, url);
        // Scrolls down only for pages opened from the bank edit screen, once the new page content
        // is first drawn.
        if (webViewModel.isFromBankEditScreen && webInterface != null) {
            webInterface.scrollPageDown();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (webInterface != null) {
            webInterface.hideProgressBar();
            // Ticket-list pages take their header from the loaded document's title, not from the
            // title passed in.
            if (webViewModel.isFromTicketList) {
                webViewModel.setTitle(view.getTitle());
                webInterface.setTitle();
            }

            // Icons refresh when there is a close icon, web history to go back to, or a
            // HomeNavigationActivity host; && binds tighter than ||, so the null test only pairs
            // with the instanceof check.
            if (webViewModel.shouldShowCloseIcon || view.canGoBack() || context != null && context instanceof HomeNavigationActivity) {
                // Back shows only when there is history and no error is shown. For example, after
                // an external payment error isErrorShown stays true, so back stays hidden even
                // when canGoBack() is true.
                webViewModel.setShouldShowBackIcon(!webViewModel.isErrorShown && view.canGoBack());
                webInterface.updateNavigationIcons();
            }
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (webInterface != null) {
            webInterface.showProgressBar();
        }
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(webView, request, error);
        if (webInterface != null) {
            webInterface.hideProgressBar();

            // The check uses the WebView's current page URL, not the failing request's URL, so a
            // failed subresource on a payment page also triggers it.
            String currentUrl = webView.getUrl();
            // An external payment error is shown in place (flag set, page blanked, back hidden)
            // and the screen is not closed.
            if (webViewModel.isExternalPaymentUrl(context, currentUrl)) {
                webViewModel.setIsErrorShown(true);
                webInterface.clearWebPage();
                webViewModel.setShouldShowBackIcon(false);
                webInterface.updateNavigationIcons();
                return;
            }

            // Only main-frame failures close the screen; failed images or scripts on an ordinary
            // page are ignored here.
            if (error != null && request != null && request.isForMainFrame()) {
                webInterface.setResultAndCloseScreen();
            }
        }
    }

    /**
     * Returns true when the URL was consumed (another app launched, another URL loaded, or home
     * reached), so the WebView must not load it; false lets it load normally. Checks run in order
     * and the first match wins.
     */
    public boolean handleUrl(WebView webView, String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                // Home hosts go back to the home screen when the ticket home URL is reached,
                // instead of showing it inside the web view.
                if (context != null && context instanceof HomeNavigationActivity && webViewModel.isTicketHomeUrl(context, url)) {
                    webInterface.returnToHome();
                    return true;
                }

                if (url.contains("jp-bank.japanpost.jp/kojin/sokin/furikomi/kj_sk_fm_furikomi.html")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    context.startActivity(intent);
                    return true;
                } else if (url.startsWith("tel:")) {
                    context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                    return true;
                } else if (url.contains("mailto:")) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                } else if (url.contains("play.google.com")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        context.startActivity(intent);
                        return true;
                    } catch (ActivityNotFoundException ex) {
                        Uri uri = Uri.parse(url);
                        // With no app to open the store link, a web store URL is built from the
                        // link's host and query and loaded here. For example, host 'details' and
                        // query 'id=x' end the path in 'details?id=x'.
                        webView.loadUrl("https://play.google.com/store/apps/" + uri.getHost() + "?" + uri.getQuery());
                        return false;
                    }
                } else if (!TextUtils.isEmpty(url) && (url.contains("shop.events.example") || url.contains("staging.shop.events.example"))) {
                    // Shop pages are reloaded with the blank layout parameter, which is added only
                    // when not already present so it is never appended twice.
                    webView.loadUrl(!url.contains("layout=blank") ? webViewModel.addBlankLayoutParam(url) : url);
                    return true;
                } else if (CommonUtils.isTvServiceUrl(url)) {
                    CommonUtils.openCustomTab(context, url);
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        // Reached when no rule matched or when an exception was swallowed above, for example when
        // there is no dialer for a tel link; the WebView then handles the URL itself.
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Overload for older API levels; the default super result is false, so unmatched URLs load
        // in the WebView.
        return handleUrl(view, url) || super.shouldOverrideUrlLoading(view, url);
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Request-based overload used from API 24; it applies the same rules to the request URL as
        // a string.
        return handleUrl(view, request.getUrl().toString()) || super.shouldOverrideUrlLoading(view, request);
    }

    public WebInterface getWebInterfaceCallBack() {
        return webInterface;
    }

    public void setWebInterfaceCallBack(WebInterface webInterface) {
        this.webInterface = webInterface;
    }

}
