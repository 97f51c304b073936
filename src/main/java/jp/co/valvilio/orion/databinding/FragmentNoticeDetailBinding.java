/*
 * Collects a notice page's views into typed fields. inflate creates the layout and hands its root
 * to bind. bind requires a CustomProgressBar, the included header (bound through
 * ScreenHeaderBinding) and a WebView, in that order. It returns a binding only when all three
 * exist, and otherwise throws with the first missing id.
 */
package jp.co.valvilio.orion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.ui.CustomProgressBar;

/**
 * Binding for a notice page: header over a WebView with its progress bar.
 */
public final class FragmentNoticeDetailBinding implements ViewBinding {
    /**
     * The root view given to bind, cast to LinearLayout without a check; getRoot returns it.
     */
    public final LinearLayout rootLayout;

    public final CustomProgressBar progressBar;

    public final ScreenHeaderBinding screenHeader;

    public final WebView webView;

    public FragmentNoticeDetailBinding(LinearLayout rootLayout, CustomProgressBar progressBar, ScreenHeaderBinding screenHeader, WebView webView) {
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.screenHeader = screenHeader;
        this.webView = webView;
    }

    /**
     * Passes parent to the inflater but never lets it attach. When attachToParent is true the view
     * is added by hand, so parent must be non-null then.
     */
    public static FragmentNoticeDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_notice_detail, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Checks required children in order; missingId names the first one not found.
     */
    public static FragmentNoticeDetailBinding bind(View view) {
        // Example: if progress_bar is found but screen_header is not, missingId is
        // R.id.screen_header, web_view is never looked up, and the message names screen_header.
        int missingId = R.id.progress_bar;
        CustomProgressBar progressBar = ViewBindings.findChildViewById(view, R.id.progress_bar);
        if (progressBar != null) {
            missingId = R.id.screen_header;
            View screenHeaderView = ViewBindings.findChildViewById(view, R.id.screen_header);
            if (screenHeaderView != null) {
                ScreenHeaderBinding screenHeader = ScreenHeaderBinding.bind(screenHeaderView);
                missingId = R.id.web_view;
                WebView webView = ViewBindings.findChildViewById(view, R.id.web_view);
                if (webView != null) {
                    return new FragmentNoticeDetailBinding((LinearLayout) view, progressBar, screenHeader, webView);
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
