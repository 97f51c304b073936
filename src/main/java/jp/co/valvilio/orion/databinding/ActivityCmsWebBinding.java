/*
 * View binding for the activity_cms_web layout. inflate creates the layout and adds it to the
 * parent only when asked; bind then looks up each required child by id and keeps them in final
 * fields. The root must be a LinearLayout. A missing child makes bind throw a NullPointerException
 * naming that id's resource, so the layout and this class must change together.
 */
package jp.co.valvilio.orion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.valvilio.orion.R;

/**
 * Binding for CMSWebActivity: navigation, title and home controls above the WebView, with the Pitari banner below it.
 */
public final class ActivityCmsWebBinding implements ViewBinding {
    public final LinearLayout rootLayout;

    public final ImageView homeIcon;

    public final ImageView pitariAdImage;

    public final ProgressBar progressBar;

    public final WebView webView;

    public final ImageView webViewBack;

    public final TextView webViewTitle;

    /**
     * Stores the views as given without checks; bind is the path that verifies them.
     */
    public ActivityCmsWebBinding(LinearLayout rootLayout, ImageView homeIcon, ImageView pitariAdImage, ProgressBar progressBar, WebView webView, ImageView webViewBack, TextView webViewTitle) {
        this.rootLayout = rootLayout;
        this.homeIcon = homeIcon;
        this.pitariAdImage = pitariAdImage;
        this.progressBar = progressBar;
        this.webView = webView;
        this.webViewBack = webViewBack;
        this.webViewTitle = webViewTitle;
    }

    public static ActivityCmsWebBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and adding the view afterwards means it is attached at most
        // once. With attachToParent true, parent must not be null.
        View view = inflater.inflate(R.layout.activity_cms_web, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Checks required children in order; missingId names the first one not found.
     */
    public static ActivityCmsWebBinding bind(View view) {
        // missingId moves ahead before each lookup, so at the throw it holds the first id not
        // found. If only webview_back is absent, the message names webview_back.
        int missingId = R.id.home_icon;
        ImageView homeIcon = ViewBindings.findChildViewById(view, R.id.home_icon);
        if (homeIcon != null) {
            missingId = R.id.pitari_ad_image;
            ImageView pitariAdImage = ViewBindings.findChildViewById(view, R.id.pitari_ad_image);
            if (pitariAdImage != null) {
                missingId = R.id.progress_bar;
                ProgressBar progressBar = ViewBindings.findChildViewById(view, R.id.progress_bar);
                if (progressBar != null) {
                    missingId = R.id.web_view;
                    WebView webView = ViewBindings.findChildViewById(view, R.id.web_view);
                    if (webView != null) {
                        missingId = R.id.webview_back;
                        ImageView webViewBack = ViewBindings.findChildViewById(view, R.id.webview_back);
                        if (webViewBack != null) {
                            missingId = R.id.web_view_title;
                            TextView webViewTitle = ViewBindings.findChildViewById(view, R.id.web_view_title);
                            if (webViewTitle != null) {
                                // The cast throws ClassCastException if the root is not a
                                // LinearLayout.
                                return new ActivityCmsWebBinding((LinearLayout) view, homeIcon, pitariAdImage, progressBar, webView, webViewBack, webViewTitle);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName gives the full
        // package:type/entry name.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    @Override  // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
