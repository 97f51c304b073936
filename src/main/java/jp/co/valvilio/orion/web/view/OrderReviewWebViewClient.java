/*
 * Drives the order review WebView. Like CustomWebViewClient, it reports page start, finish and
 * errors to a WebInterface, and it adds login handling through a ts_cookie cookie. Hosts come from
 * the remote config keys orderReviewProdURL and orderReviewStgURL, chosen by the current
 * environment, with a fixed fallback only when the production value is blank. handleUrl opens app
 * links in TicketReceiveLandingActivity, marks the fragment once an order review page opens, and
 * before a mypage URL loads without a ts_cookie it either logs in with the stored ts code or
 * clears user data and starts login. The callback is cast to OrderReviewFragmentCallback to reach
 * the fragment, so it must be that type.
 */
package jp.co.valvilio.orion.web.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.amazonaws.util.StringUtils;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;

import jp.co.valvilio.orion.EventGateApp;
import jp.co.valvilio.orion.common.CommonUtils;
import jp.co.valvilio.orion.environment.EnvironmentService;
import jp.co.valvilio.orion.environment.ProductionEnvironmentService;
import jp.co.valvilio.orion.home.view.HomeNavigationActivity;
import jp.co.valvilio.orion.startup.StartupSharedPreferences;
import jp.co.valvilio.orion.ticketreceive.TicketReceiveLandingActivity;
import jp.co.valvilio.orion.utils.AndroidUtils;
import jp.co.valvilio.orion.web.WebInterface;
import jp.co.valvilio.orion.web.WebViewActivity;
import jp.co.valvilio.orion.web.viewmodel.CMSWebViewModel;
import jp.co.valvilio.orion.web.viewmodel.WebViewModel;

public class OrderReviewWebViewClient extends WebViewClient {

    public final Context context;
    public final WebViewModel webViewModel;
    public WebInterface webInterface;
    public final CMSWebViewModel cmsWebViewModel;
    public final OrderReviewCallback callback;
    /**
     * Read in getTSCookie and loginWithTsCookie; setTSCookie fetches the same singleton again.
     */
    public final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

    /**
     * Splits the cookie string for the URL on ';' and returns the text after '=' in the last entry
     * containing ts_cookie, or null when there is no match or no cookie at all. For example, 'a=1;
     * ts_cookie=abc' gives 'abc'.
     */
    public static String readTSCookie(String host) {
        String cookie = CookieManager.getInstance().getCookie(host);
        String tsCookie = null;

        if(cookie != null ) {
            String[] temp = cookie.split(";");
            for (String ar1 : temp) {
                if (ar1.contains("ts_cookie")) {
                    String[] temp1 = ar1.split("=");
                    tsCookie = temp1[1];
                }
            }
        }
        return tsCookie;
    }

    /**
     * Production reads from the remote host plus /orderreview, or from a fixed URL when that value
     * is blank; other environments always use the staging remote host plus /orderreview.
     */
    private String getTSCookie() {
        EnvironmentService environmentService = EventGateApp.getInstance().getEnvironmentService();
        String tsCookie;
        String host;

        if (environmentService instanceof ProductionEnvironmentService) {
            host = remoteConfig.getString("orderReviewProdURL");
            if (!StringUtils.isBlank( host)) {
                tsCookie = readTSCookie(host.concat("/orderreview"));
            } else {
                host = "https://review.seats.example/orderreview";
                tsCookie = readTSCookie(host);
            }
        } else {
            host = remoteConfig.getString("orderReviewStgURL");
            tsCookie = readTSCookie(host.concat("/orderreview"));
        }

        return tsCookie;
    }

    /**
     * Writes ts_cookie=<tsCode> to the same environment-specific URL that getTSCookie reads, so a
     * later mypage check finds it.
     */
    private void setTSCookie(String tsCode) {
        EnvironmentService environmentService = EventGateApp.getInstance().getEnvironmentService();
        FirebaseRemoteConfig instance = FirebaseRemoteConfig.getInstance();
        String stgURL = instance.getString("orderReviewStgURL");
        String prodURL = instance.getString("orderReviewProdURL");

        if (environmentService instanceof ProductionEnvironmentService) {
            if (!StringUtils.isBlank( prodURL)) {
                CookieManager.getInstance().setCookie(prodURL.concat("/orderreview"), "ts_cookie=" + tsCode);
            } else {
                CookieManager.getInstance().setCookie("https://review.seats.example/orderreview", "ts_cookie=" + tsCode);
            }
        } else {
            CookieManager.getInstance().setCookie(stgURL.concat("/orderreview"), "ts_cookie=" + tsCode);
        }
    }

    /**
     * As in CustomWebViewClient, a WebInterface is picked up only from a WebViewActivity;
     * OrderReviewFragment sets itself as the WebInterface right after construction.
     */
    public OrderReviewWebViewClient(Context context, WebViewModel webViewModel, CMSWebViewModel cmsWebViewModel, OrderReviewCallback callback) {
        this.context = context;
        this.webViewModel = webViewModel;
        if (context != null && context instanceof WebViewActivity) {
            webInterface = (WebInterface) context;
        }
        this.cmsWebViewModel = cmsWebViewModel;
        this.callback = callback;
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        super.onPageCommitVisible(view, url);
        if (webViewModel.isFromBankEditScreen && webInterface != null) {
            webInterface.scrollPageDown();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (webInterface != null) {
            webInterface.hideProgressBar();
            if (webViewModel.isFromTicketList) {
                webViewModel.setTitle(view.getTitle());
                webInterface.setTitle();
            }

            // Same icon rule as CustomWebViewClient; the host's updateNavigationIcons then decides
            // whether reviewLoaded overrides the result.
            if (webViewModel.shouldShowCloseIcon || view.canGoBack() || context != null && context instanceof HomeNavigationActivity) {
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

            String currentUrl = webView.getUrl();
            // External payment pages keep the screen open and show the blanked page with back
            // hidden.
            if (webViewModel.isExternalPaymentUrl(context, currentUrl)) {
                webViewModel.setIsErrorShown(true);
                webInterface.clearWebPage();
                webViewModel.setShouldShowBackIcon(false);
                webInterface.updateNavigationIcons();
                return;
            }

            // Unlike CustomWebViewClient, any reported error, subresource errors included, calls
            // setResultAndCloseScreen; OrderReviewFragment leaves that method empty.
            if (error != null) {
                webInterface.setResultAndCloseScreen();
            }
        }
    }

    /**
     * With a stored ts code, writes the cookie and loads the environment's auto-login mypage, also
     * sending the code as a ts-cookie header. Without a code, expires the cookie and sends the
     * user back to login.
     */
    public void loginWithTsCookie(WebView view) {
        StartupSharedPreferences.getInstance();
        String ts_code = StartupSharedPreferences.getTsCode( context);
        String ORDER_REVIEW_MYPAGE;
        EnvironmentService environmentService = EventGateApp.getInstance().getEnvironmentService();
        FirebaseRemoteConfig instance = FirebaseRemoteConfig.getInstance();
        String prodURL = instance.getString("orderReviewProdURL");

        // Production falls back to a fixed host when the remote value is blank; staging has no
        // fallback.
        if (environmentService instanceof ProductionEnvironmentService) {
            if (!StringUtils.isBlank( prodURL)) {
                ORDER_REVIEW_MYPAGE = prodURL.concat("/orderreview/mypage/appautologin");
            } else {
                ORDER_REVIEW_MYPAGE = "https://shop.events.example/orderreview/mypage/appautologin";
            }
        } else {
            ORDER_REVIEW_MYPAGE = instance.getString("orderReviewStgURL").concat("/orderreview/mypage/appautologin");
        }
        if (TextUtils.isEmpty( ts_code)) {
            if (EventGateApp.getInstance().getEnvironmentService() instanceof ProductionEnvironmentService) {
                String host = remoteConfig.getString("orderReviewProdURL");
                if (!StringUtils.isBlank( host)) {
                    String cookie = host.concat("/orderreview");
                    // Max-Age=-1 makes the cookie expire at once, removing any ts_cookie stored
                    // for this URL.
                    CookieManager.getInstance().setCookie(cookie, "ts_cookie=; Max-Age=-1");
                } else {
                    String cookie = "https://review.seats.example/orderreview";
                    CookieManager.getInstance().setCookie(cookie, "ts_cookie=; Max-Age=-1");
                }
            } else {
                String host = remoteConfig.getString("orderReviewStgURL");
                String cookie = host.concat("/orderreview");
                CookieManager.getInstance().setCookie(cookie, "ts_cookie=; Max-Age=-1");
            }
            // Reaches the activity through the callback's fragment, so that fragment must still be
            // attached to a HomeNavigationActivity.
            AndroidUtils.clearUserDataAndLogin((HomeNavigationActivity) ((OrderReviewFragmentCallback) callback).fragment.context, true);
        } else {
            // The cookie is set before the load so the request carries it; the same code also
            // travels as the ts-cookie request header.
            setTSCookie( ts_code);
            HashMap<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("ts-cookie", ts_code);
            view.loadUrl(ORDER_REVIEW_MYPAGE,extraHeaders);
        }
    }

    /**
     * Returns true when the URL was handled here and the WebView must not load it. Launch rules
     * run first and return on a match; then the review marking and the mypage login check run, and
     * finally ticket URLs are reloaded with the blank layout. An exception ends in false, leaving
     * the URL to the WebView.
     */
    public boolean handleUrl(WebView view, String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                if (context != null && context instanceof HomeNavigationActivity && webViewModel.isTicketHomeUrl(context, url)) {
                    webInterface.returnToHome();
                    return true;
                }
                Uri uri;
                String newUrl;
                if (url.startsWith("intent://") && url.contains("jp.co.valvilio.orion")) {
                    Intent intent = new Intent();
                    String[] parts = url.split("intent://");
                    newUrl = url;
                    // When the prefix appears only at the start, parts[0] is empty and parts[1]
                    // holds the rest of the link.
                    if (parts != null && parts.length > 1) {
                        if (EventGateApp.getInstance().getEnvironmentService() instanceof ProductionEnvironmentService) {
                            newUrl = "ticketstar://" + parts[1];
                        } else {
                            newUrl = "ticketstardev://" + parts[1];
                        }
                    }
                    intent.setClass(this.context, TicketReceiveLandingActivity.class);
                    uri = Uri.parse(newUrl);
                    intent.setData(uri);
                    this.context.startActivity(intent);
                    return true;
                } else if (url.contains("jp-bank.japanpost.jp/kojin/sokin/furikomi/kj_sk_fm_furikomi.html")) {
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
                } else if (CommonUtils.isTvServiceUrl(url)) {
                    CommonUtils.openCustomTab(context, url);
                    return true;
                }

                // An order review page other than mypage marks the review as loaded: cookies are
                // cleared, back is hidden now and kept hidden by updateNavigationIcons. There is
                // no return here, so the later checks still run.
                if (url.contains("/orderreview") && !url.contains("mypage")) {
                    if (EventGateApp.getInstance().getEnvironmentService() instanceof ProductionEnvironmentService) {
                        CommonUtils.clearOrderReviewProdCookies();
                    } else {
                        CommonUtils.clearOrderReviewStgCookies();
                    }
                    OrderReviewFragment mOrderReviewFragment = ((OrderReviewFragmentCallback) callback).fragment;
                    mOrderReviewFragment.binding.webViewBack.setVisibility(View.GONE);
                    mOrderReviewFragment.reviewLoaded = true;
                }

                EventGateApp.getInstance().getEnvironmentService();
                FirebaseRemoteConfig instance = FirebaseRemoteConfig.getInstance();
                // Both hosts are read whatever the environment, so a mypage URL on either host
                // reaches the login check.
                String prodURL = instance.getString("orderReviewProdURL");
                String stgURL = instance.getString("orderReviewStgURL");


                if (url.contains("/mypage") && (url.contains(prodURL) || url.contains(stgURL))) {
                    // Only a missing ts_cookie interrupts the load; with the cookie present, the
                    // mypage URL continues to the ticket check below.
                    String tsCookie = getTSCookie();
                    if (TextUtils.isEmpty(tsCookie)) {
                        OrderReviewFragmentCallback callback_ = (OrderReviewFragmentCallback) callback;
                        StartupSharedPreferences.getInstance();
                        OrderReviewFragment fragment = callback_.fragment;
                        String ts_code = StartupSharedPreferences.getTsCode( fragment.getContext());

                        // With no stored code there is no way to log in automatically, so user
                        // data is cleared and login starts; otherwise the stored code is used to
                        // log in. Either way, returning true stops the original mypage load.
                        if (StringUtils.isBlank( ts_code)) {
                            AndroidUtils.clearUserDataAndLogin((HomeNavigationActivity) fragment.context, true);
                        } else {
                            fragment.webViewClient.loginWithTsCookie(view);
                        }
                        return true;
                    }

                }

                // Ticket URLs are reloaded with the blank layout parameter, which is added only
                // when not already present.
                if (cmsWebViewModel.isTicketUrl(url)) {
                    view.loadUrl(!url.contains("layout=blank") ? cmsWebViewModel.addBlankLayoutParam(url) : url);
                    return true;
                }
            }
        } catch (Exception ex) {
            // The exception is dropped and the method falls through to return false.
            ex.getMessage();
        }
        return false;

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Legacy overload; unmatched URLs fall to the default result, false, and load in the
        // WebView.
        return handleUrl(view, url) || super.shouldOverrideUrlLoading(view, url);
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // API 24 and later pass a request; the same rules apply to its URL string.
        return handleUrl(view, request.getUrl().toString()) || super.shouldOverrideUrlLoading(view, request);
    }

    public WebInterface getWebInterfaceCallBack() {
        return webInterface;
    }

    public void setWebInterfaceCallBack(WebInterface webInterface) {
        this.webInterface = webInterface;
    }

    /**
     * Has no methods; implementations serve only as a way for the client to reach the fragment.
     */
    public interface OrderReviewCallback {

    }

}
