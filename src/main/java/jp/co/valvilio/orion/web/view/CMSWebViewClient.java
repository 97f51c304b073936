/*
 * Turns WebView page events into CMSWebInterface calls: a page start shows the progress bar, a
 * page finish hides it and records whether the back icon is needed, and an error hides it and
 * reports only a missing network. Both shouldOverrideUrlLoading overloads go through handleUrl,
 * which takes over a link in a fixed order and otherwise leaves it to the WebView. The callback is
 * taken from the context when that context implements CMSWebInterface and can be replaced later.
 * While it is null, page events are ignored and the home and search rules are skipped.
 */
package jp.co.valvilio.orion.web.view;

import android.annotation.TargetApi;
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
import jp.co.valvilio.orion.utils.AndroidUtils;
import jp.co.valvilio.orion.web.CMSWebInterface;
import jp.co.valvilio.orion.web.viewmodel.CMSWebViewModel;

/**
 * WebViewClient of the CMS pages (CMSWebActivity, NoticeDetail); page and network events go back
 * through CMSWebInterface, and links are routed like the other CMS screens route them.
 */
public class CMSWebViewClient extends WebViewClient {

    public final Context context;
    public final CMSWebViewModel viewModel;
    public CMSWebInterface webInterface;

    public CMSWebViewClient(Context context, CMSWebViewModel viewModel) {
        this.context = context;
        this.viewModel = viewModel;
        // A context that does not implement it leaves the callback null until
        // setWebInterfaceCallBack is called.
        if (context instanceof CMSWebInterface) {
            webInterface = (CMSWebInterface) context;
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (webInterface != null) {
            webInterface.showProgress();
            webInterface.onPageStart();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (webInterface != null) {
            webInterface.hideProgress();
            // Recorded before onPageFinish so that the screen reads the current history state.
            viewModel.setShouldShowBackIcon(view.canGoBack());
            webInterface.onPageFinish();
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (webInterface != null) {
            webInterface.hideProgress();
            // Only a lost connection is reported; other page errors stay on the page itself.
            if (!AndroidUtils.isNetworkAvailable(context)) {
                webInterface.showNoInternetError();
            }
        }
    }

    /**
     * Returns true when it handled the link itself and false to let the WebView load it. The rules
     * run in order and the first match wins; for example, a tel: link that also contains q= dials.
     */
    public boolean handleUrl(WebView view, String url) {
        try {
            // Null or empty URLs are left to the WebView.
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            // Checked before the scheme rules, so a home URL never reaches them.
            if (webInterface != null && viewModel.isTicketHomeUrl(context, url)) {
                webInterface.openHome();
                return true;
            }
            if (url.startsWith("tel:")) {
                context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                return true;
            } else if (url.contains("mailto:")) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            } else if (webInterface != null && url.contains("q=")) {
                // Same rule as the other CMS screens: the text after the last "q=" of the query.
                String query = Uri.parse(url).getQuery();
                // For q=a&x=b&q=tokyo the result is tokyo; for q=tokyo&page=2 the cut after the
                // last q= gives tokyo&page=2.
                webInterface.openSearch(query.substring(query.lastIndexOf("q=") + 2));
                return true;
            } else if (CommonUtils.isTvServiceUrl(url)) {
                CommonUtils.openCustomTab(context, url);
                return true;
            } else if (viewModel.isTicketUrl(url) && !url.contains("layout=blank")) {
                // The ticket page is reloaded in this WebView with the blank layout parameter; the
                // layout=blank check keeps an already rewritten URL from being rewritten again.
                view.loadUrl(viewModel.addBlankLayoutParam(url));
                return true;
            }
        } catch (Exception ignored) {
        }
        // Reached when no rule matched or any step threw, so a failed intent or parse falls back
        // to normal loading.
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Both overloads share handleUrl, so a link is routed the same way whichever one the
        // platform calls.
        return handleUrl(view, url) || super.shouldOverrideUrlLoading(view, url);
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // From API 24 the URL arrives inside the request and is turned back into a string for the
        // same rules.
        return handleUrl(view, request.getUrl().toString()) || super.shouldOverrideUrlLoading(view, request);
    }

    public CMSWebInterface getWebInterfaceCallBack() {
        return webInterface;
    }

    /**
     * Lets a host that is not the context receive the events; setting null stops the callbacks and
     * the home and search rules.
     */
    public void setWebInterfaceCallBack(CMSWebInterface webInterface) {
        this.webInterface = webInterface;
    }
}
