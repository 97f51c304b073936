/*
 * Takes a title and a URL through the extras that newIntent builds, keeps them in WebViewModel,
 * and loads the URL in a WebView with JavaScript and DOM storage on and mixed content refused.
 * CustomWebViewClient drives the screen through the WebInterface methods, which map onto the
 * binding's title, back icon, progress bar and WebView. Back presses step through the page history
 * before the screen finishes.
 */
package jp.co.valvilio.orion.web;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;

import androidx.lifecycle.ViewModelProvider;

import jp.co.valvilio.orion.EventGateApp;
import jp.co.valvilio.orion.databinding.FragmentWebViewBinding;
import jp.co.valvilio.orion.home.view.HomeNavigationActivity;
import jp.co.valvilio.orion.ui.BaseActivity;
import jp.co.valvilio.orion.web.view.CustomWebViewClient;
import jp.co.valvilio.orion.web.viewmodel.WebViewModel;

import unnamed.WebViewClickListener;

/**
 * Shows one page (help, terms, resale pages) with its title, using the web view fragment's
 * layout. The result is RESULT_OK unless the page failed to load, which callers started for a
 * result read as a lost connection.
 */
public class WebViewActivity extends BaseActivity implements WebInterface {

    public static final int CLASS_INIT = 0;

    public FragmentWebViewBinding binding;
    public WebViewModel viewModel;

    public static Intent newIntent(String title, String url) {
        // Uses the application instance as the context, so a caller without an activity can still
        // build the intent.
        Intent intent = new Intent(EventGateApp.getInstance(), WebViewActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("URL", url);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FragmentWebViewBinding.inflate(getLayoutInflater(), null);
        setContentView(binding.getRoot());
        // ViewModelProvider keeps the model across configuration changes, but the title and URL
        // are set again from the extras on every onCreate.
        viewModel = new ViewModelProvider(this).get(WebViewModel.class);
        viewModel.setTitle(getIntent().getStringExtra("TITLE"));
        viewModel.setUrl(getIntent().getStringExtra("URL"));
        // Preset so that an ordinary close reports RESULT_OK; only setResultAndCloseScreen changes
        // it.
        setResult(RESULT_OK);

        // This activity reuses the fragment layout and shows the text title in place of the logo.
        binding.webViewLogo.setVisibility(View.GONE);
        binding.webViewTitle.setVisibility(View.VISIBLE);
        // Written from the model, which was just filled from the TITLE extra.
        setTitle();
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        binding.webView.setWebViewClient(new CustomWebViewClient(this, viewModel));
        binding.webView.loadUrl(viewModel.getUrl());

        binding.webViewBack.setOnClickListener(new WebViewClickListener(this, 0));
        binding.closeIcon.setOnClickListener(new WebViewClickListener(this, 1));
    }

    /**
     * Walks the page history back first and closes the screen once there is none left.
     */
    public static void handleNavigationClick(WebViewActivity activity) {
        if (activity.binding.webView.canGoBack()) {
            activity.binding.webView.goBack();
        } else {
            activity.finish();
        }
    }

    @Override
    public void onBackPressed() {
        handleNavigationClick(this);
    }

    @Override
    public void setTitle() {
        binding.webViewTitle.setText(viewModel.getTitle());
    }

    @Override
    public void updateNavigationIcons() {
        // The model supplies both the flag and the way it maps to a View visibility.
        binding.webViewBack.setVisibility(viewModel.toVisibility(viewModel.shouldShowBackIcon));
    }

    @Override
    public void hideProgressBar() {
        binding.progressBar.hide();
    }

    @Override
    public void showProgressBar() {
        binding.progressBar.show();
    }

    @Override
    public void clearWebPage() {
        // Replaces the shown page with an empty one without closing the screen.
        binding.webView.loadUrl("about:blank");
    }

    @Override
    public void setResultAndCloseScreen() {
        // Overrides the RESULT_OK set in onCreate, so the caller learns the page did not end
        // normally.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void scrollPageDown() {
        // Passing true scrolls to the bottom of the page rather than by one page.
        binding.webView.pageDown(true);
    }

    @Override
    public void returnToHome() {
        Intent intent = new Intent(this, HomeNavigationActivity.class);
        // With CLEAR_TOP, if HomeNavigationActivity is already in the task, the activities above
        // it are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // This screen is finished as well, which also covers the case where home was not below it
        // in the task.
        finish();
    }
}
