/*
 * Reads the URL and type extras into CMSWebViewModel and loads the URL in a WebView whose mixed
 * content mode comes from the model. CMSWebViewClient reports page events back through the
 * CMSWebInterface methods. The title always comes from the loaded page itself once it finishes.
 * Search and home both clear back to HomeNavigationActivity and finish this screen, while back
 * steps through the history first. The optional banner is requested only after the page has
 * started loading, and its link ends up in url.
 */
package jp.co.valvilio.orion.web.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;

import androidx.lifecycle.ViewModelProvider;

import com.android.volley.VolleyError;

import jp.co.valvilio.orion.EventGateApp;
import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.common.ErrorManager;
import jp.co.valvilio.orion.databinding.ActivityCmsWebBinding;
import jp.co.valvilio.orion.home.view.HomeNavigationActivity;
import jp.co.valvilio.orion.pitari.PitariHelper;
import jp.co.valvilio.orion.ui.BaseActivity;
import jp.co.valvilio.orion.web.CMSWebInterface;
import jp.co.valvilio.orion.web.viewmodel.CMSWebViewModel;

import unnamed.CMSWebClickListener;
import unnamed.MultiTargetListener;

/**
 * Shows an external CMS page (banner, event, purchase links) in its own activity; the extras
 * "close_icon" and "show_pitari_banner" swap the back icon for a close icon and load the Pitari
 * banner under the page.
 */
public class CMSWebActivity extends BaseActivity implements CMSWebInterface {

    public static final int CLASS_INIT = 0;

    public ActivityCmsWebBinding binding;
    public CMSWebViewModel viewModel;
    /**
     * Link of the Pitari banner; MultiTargetListener sets it when an ad arrives.
     */
    public String url = "";

    public static Intent createIntent(String url, String type) {
        // The two boolean extras read in onCreate are not set here, so they stay false unless a
        // caller adds them to the returned intent.
        Intent intent = new Intent(EventGateApp.getInstance(), CMSWebActivity.class);
        intent.putExtra("URL", url);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCmsWebBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());
        viewModel = new ViewModelProvider(this).get(CMSWebViewModel.class);

        Intent intent = getIntent();
        viewModel.setUrl(intent.getStringExtra("URL"));
        viewModel.setEventType(intent.getStringExtra("type"));
        // Only the image changes; the view keeps the same click listener as the back icon.
        if (intent.getBooleanExtra("close_icon", false)) {
            binding.webViewBack.setImageResource(R.drawable.purple_close);
        }

        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        // Unlike WebViewActivity, which always refuses mixed content, the mode here is left to the
        // model.
        binding.webView.getSettings().setMixedContentMode(viewModel.setMixedContentMode());
        binding.webView.setWebViewClient(new CMSWebViewClient(this, viewModel));
        binding.webView.setWebChromeClient(new WebChromeClient());
        binding.webView.loadUrl(viewModel.getUrl());

        binding.pitariAdImage.setOnClickListener(new CMSWebClickListener(this, 0));
        binding.webViewBack.setOnClickListener(new CMSWebClickListener(this, 1));
        binding.homeIcon.setOnClickListener(new CMSWebClickListener(this, 2));
        // Without this extra no banner request is made and url stays empty.
        if (intent.getBooleanExtra("show_pitari_banner", false)) {
            PitariHelper.getPitariBannerData(new MultiTargetListener(this, 5));
        }
    }

    /**
     * Walks the page history back first and closes the screen once there is none left.
     */
    public static void handleNavigationClick(CMSWebActivity activity) {
        // Unlike WebViewActivity, the model decides whether the history can be walked, given the
        // WebView.
        if (activity.viewModel.canGoBack(activity.binding.webView)) {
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
    public void setResultAndCloseScreen() {
        // Finishes without setting a result, unlike WebViewActivity's version, which sets
        // RESULT_CANCELED.
        finish();
    }

    @Override
    public void showProgress() {
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        binding.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showNoInternetError() {
        // The page is blanked first, so the error appears over an empty view rather than over the
        // failed page.
        binding.webView.loadUrl("about:blank");
        // The no-internet text is wrapped in a VolleyError so that it takes the same ErrorManager
        // path as network errors.
        showErrorFromManager(new ErrorManager(this, new VolleyError(getString(R.string.error_no_internet))));
    }

    @Override
    public void onPageStart() {
    }

    @Override
    public void onPageFinish() {
        // Runs after the client has hidden the progress bar and updated the back-icon flag.
        setTitle();
    }

    /**
     * Searches in the home activity, which is brought back to the front with the query.
     */
    @Override
    public void openSearch(String query) {
        Intent intent = new Intent(this, HomeNavigationActivity.class);
        // The query travels under search_query_key, and CLEAR_TOP closes the screens above home.
        intent.putExtra("search_query_key", query);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Finishing here also covers the case where home was not below this screen.
        finish();
    }

    @Override
    public void setTitle() {
        // Uses the loaded page's own title rather than an extra, so it changes with each finished
        // page.
        binding.webViewTitle.setText(binding.webView.getTitle());
    }

    @Override
    public void openHome() {
        // Same clearing start as openSearch, but without a query.
        Intent intent = new Intent(this, HomeNavigationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
