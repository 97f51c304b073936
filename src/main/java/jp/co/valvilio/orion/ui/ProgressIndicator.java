/*
 * Wraps one CustomProgressBar that the constructor adds to the given container. The bar is centred
 * when the container is a FrameLayout or a RelativeLayout, and otherwise sits wherever that
 * container places a plain child. show, hide and dismiss only toggle the bar's visibility, and
 * isShowing reads it back, so the bar stays a child of the container for the life of this object.
 */
package jp.co.valvilio.orion.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * A spinner laid over a screen's container; hidden until show() is called.
 */
public class ProgressIndicator {
    private final CustomProgressBar progressBar;

    public ProgressIndicator(Context context, ViewGroup container) {
        progressBar = new CustomProgressBar(context);
        // Starts GONE so it takes no space and is not drawn until show() is called.
        progressBar.setVisibility(View.GONE);
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (container instanceof FrameLayout) {
            container.addView(progressBar, new FrameLayout.LayoutParams(wrap, wrap, Gravity.CENTER));
        } else if (container instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(wrap, wrap);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.addView(progressBar, params);
        } else {
            // Other ViewGroup types get no centring; where the bar lands depends on that
            // container's own layout rules.
            container.addView(progressBar, new ViewGroup.LayoutParams(wrap, wrap));
        }
    }

    public void show() {
        // bringToFront moves the bar to the end of the container's child order, so views added
        // after the constructor ran do not draw over it.
        progressBar.bringToFront();
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hide() {
        progressBar.setVisibility(View.GONE);
    }

    public void dismiss() {
        // Same as hide(); the bar is not removed from the container, so a later show() works
        // again.
        hide();
    }

    public boolean isShowing() {
        return progressBar.getVisibility() == View.VISIBLE;
    }
}
