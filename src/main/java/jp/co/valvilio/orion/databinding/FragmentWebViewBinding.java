/*
 * Binds the web view screen in one step. inflate builds R.layout.fragment_web_view, using the
 * parent only for layout params and never attaching to it. It then looks up six views under the
 * root in a fixed order and keeps all of them. There is no separate bind, so this layout can be
 * bound only from a fresh inflation, and a missing id throws NullPointerException naming it.
 */
package jp.co.valvilio.orion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.ui.CustomProgressBar;

public final class FragmentWebViewBinding implements ViewBinding {
    public final LinearLayout rootLayout;

    public final ImageView closeIcon;

    public final CustomProgressBar progressBar;

    /**
     * A platform WebView from R.id.web_view; the binding only holds it, and settings and page
     * loading are left to the caller.
     */
    public final WebView webView;

    public final TextView webViewTitle;

    /**
     * webViewBack and webViewLogo come from ids spelled webview_back and webview_logo, without the
     * underscore inside web_view that the other ids use.
     */
    public final ImageView webViewBack;

    public final ImageView webViewLogo;

    public FragmentWebViewBinding(
            LinearLayout rootLayout,
            ImageView closeIcon,
            CustomProgressBar progressBar,
            WebView webView,
            TextView webViewTitle,
            ImageView webViewBack,
            ImageView webViewLogo) {
        this.rootLayout = rootLayout;
        this.closeIcon = closeIcon;
        this.progressBar = progressBar;
        this.webView = webView;
        this.webViewTitle = webViewTitle;
        this.webViewBack = webViewBack;
        this.webViewLogo = webViewLogo;
    }

    public static FragmentWebViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false and nothing later adds the view, so the caller must place
        // getRoot() itself, for example by returning it from onCreateView.
        View view = inflater.inflate(R.layout.fragment_web_view, parent, false);
        // The root is cast before any lookup, so a wrong root class fails with ClassCastException
        // even when every child is present.
        LinearLayout rootLayout = (LinearLayout)view;
        // If close_icon, progress_bar and web_view are found but web_view_title is not, missingId
        // holds web_view_title and the message names it.
        int missingId = R.id.close_icon;
        ImageView closeIcon = (ImageView)ViewBindings.findChildViewById(view, R.id.close_icon);
        if(closeIcon != null) {
            missingId = R.id.progress_bar;
            CustomProgressBar progressBar = (CustomProgressBar)ViewBindings.findChildViewById(view, R.id.progress_bar);
            if(progressBar != null) {
                missingId = R.id.web_view;
                WebView webView = (WebView)ViewBindings.findChildViewById(view, R.id.web_view);
                if(webView != null) {
                    missingId = R.id.web_view_title;
                    TextView webViewTitle = (TextView)ViewBindings.findChildViewById(view, R.id.web_view_title);
                    if(webViewTitle != null) {
                        missingId = R.id.webview_back;
                        ImageView webViewBack = (ImageView)ViewBindings.findChildViewById(view, R.id.webview_back);
                        if(webViewBack != null) {
                            missingId = R.id.webview_logo;
                            ImageView webViewLogo = (ImageView)ViewBindings.findChildViewById(view, R.id.webview_logo);
                            if(webViewLogo != null) {
                                return new FragmentWebViewBinding(rootLayout, closeIcon, progressBar, webView, webViewTitle, webViewBack, webViewLogo);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    @Override  // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
