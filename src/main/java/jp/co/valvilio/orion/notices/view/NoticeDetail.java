/*
 * Shows a notice's web page in a WebView, loading the URL passed in the "URL" argument through a
 * CMSWebViewModel. A CMSWebViewClient is handed this fragment as its callback, so page events come
 * back here to show or hide the progress bar, show the no-internet error, open search or return
 * home. The header back button first steps back through web history. It pops the fragment back
 * stack only when the view model reports nothing to go back to. The host context is kept from
 * onAttach to onDetach and is cast to HomeNavigationActivity for fragment transactions.
 */
package jp.co.valvilio.orion.notices.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.android.volley.VolleyError;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.common.ErrorManager;
import jp.co.valvilio.orion.databinding.FragmentNoticeDetailBinding;
import jp.co.valvilio.orion.home.view.HomeNavigationActivity;
import jp.co.valvilio.orion.search.view.SearchFragment;
import jp.co.valvilio.orion.ui.BaseFragment;
import jp.co.valvilio.orion.web.CMSWebInterface;
import jp.co.valvilio.orion.web.view.CMSWebViewClient;
import jp.co.valvilio.orion.web.viewmodel.CMSWebViewModel;

public class NoticeDetail extends BaseFragment implements CMSWebInterface {

    public FragmentNoticeDetailBinding binding;
    public CMSWebViewModel viewModel;
    /**
     * Set in onAttach and cleared in onDetach. Callbacks that cast it to HomeNavigationActivity
     * need that activity to be the host.
     */
    public Context context;
    public NoticeDetail self;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentNoticeDetailBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        viewModel = new ViewModelProvider(this).get(CMSWebViewModel.class);
        self = this;
        Bundle bundle = this.getArguments();
        binding.screenHeader.titleText.setText(getString(R.string.details_of_notice));
        if (bundle != null) {
            // Without arguments, the view model's URL is never set before the load below.
            viewModel.setUrl(bundle.getString("URL"));
        }
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.getSettings().setMixedContentMode(viewModel.setMixedContentMode());
        // The client is set before loadUrl so that it handles the first load and reports its
        // progress through this fragment.
        CMSWebViewClient webViewClient = new CMSWebViewClient(context, viewModel);
        webViewClient.setWebInterfaceCallBack(self);
        binding.webView.setWebViewClient(webViewClient);
        binding.webView.setWebChromeClient(new WebChromeClient());
        // A wide viewport with overview mode lays a page out at its own width and zooms it out to
        // fit the screen.
        binding.webView.getSettings().setUseWideViewPort(true);
        binding.webView.getSettings().setLoadWithOverviewMode(true);
        binding.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        binding.webView.loadUrl(viewModel.getUrl());
        binding.screenHeader.backImage.setVisibility(viewModel.getBackImageViewVisibility());
        binding.webView.setOnTouchListener(touchListener);
        binding.screenHeader.backImage.setOnClickListener(v -> finishScreen(self));
        return view;
    }

    /**
     * Static entry used by the back button; it delegates to the private setResultAndFinish.
     */
    public static void finishScreen(NoticeDetail fragment) {
        fragment.setResultAndFinish();
    }

    // Consumes touches on the web view while the progress bar is showing
    public final View.OnTouchListener touchListener = (v, event) -> {
        // Returning true consumes the event, so the page gets no touch. This happens only while
        // the progress bar shows and the view model reports a regular URL.
        if (binding.progressBar.isShowing() && viewModel.isRegularUrl()) {
            return true;
        }
        return false;
    };

    /**
     * Left empty; this screen takes no action on this callback.
     */
    @Override
    public void setResultAndCloseScreen() {
    }

    @Override
    public void showProgress() {
        binding.progressBar.show();
    }

    @Override
    public void showNoInternetError() {
        // The blank page clears the failed page first. The message is wrapped in a VolleyError so
        // the shared ErrorManager display path can show it.
        binding.webView.loadUrl("about:blank");
        ErrorManager errorManager = new ErrorManager(context, new VolleyError(getString(R.string.error_no_internet)));
        showErrorFromManager(errorManager);
    }

    @Override
    public void hideProgress() {
        binding.progressBar.hide();
    }

    @Override
    public void onPageStart() {
    }

    @Override
    public void onPageFinish() {
    }

    @Override
    public void openSearch(String query) {
        Bundle bundle = new Bundle();
        bundle.putString("search_query_key", query);
        FragmentManager fragmentManager = ((HomeNavigationActivity) context).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment searchFragment = new SearchFragment();
        searchFragment.setArguments(bundle);
        // Adding rather than replacing keeps this fragment in the container, so popping the back
        // stack returns to the same page.
        fragmentTransaction.add(R.id.frame_layout, searchFragment, "SearchFragment");
        fragmentTransaction.addToBackStack(searchFragment.getTag());
        fragmentTransaction.commit();
    }

    @Override
    public void setTitle() {
    }

    @Override
    public void openHome() {
        Intent intent = new Intent(context, HomeNavigationActivity.class);
        // CLEAR_TOP finishes any activities above an existing HomeNavigationActivity in the task
        // and brings that activity forward.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void setResultAndFinish() {
        if (viewModel.canGoBack(binding.webView)) {
            binding.webView.goBack();
        } else {
            ((HomeNavigationActivity) context).getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference stops the fragment from holding the activity after detach.
        context = null;
    }
}
