/*
 * Shows a single web page in a WebView and acts as the WebInterface callback that
 * CustomWebViewClient is given. onCreateView copies the launch arguments into a fragment-scoped
 * WebViewModel, configures and loads the WebView, and sets which header icons, logo or title show.
 * Later callbacks adjust the progress bar, title, back icon and navigation. The binding, the model
 * and the context stored in onAttach are shared by all methods, so every callback relies on
 * onAttach and onCreateView having run first.
 */
package jp.co.valvilio.orion.web.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;

import com.android.volley.VolleyError;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.common.ErrorManager;
import jp.co.valvilio.orion.databinding.FragmentWebViewBinding;
import jp.co.valvilio.orion.home.view.HomeNavigationActivity;
import jp.co.valvilio.orion.ui.BaseFragment;
import jp.co.valvilio.orion.utils.AndroidUtils;
import jp.co.valvilio.orion.web.WebInterface;
import jp.co.valvilio.orion.web.viewmodel.WebViewModel;

public class WebViewFragment extends BaseFragment implements WebInterface {
    public FragmentWebViewBinding binding;
    public Context context;
    /**
     * Set to this in onCreateView, then handed both to the web view client as its callback and to
     * finishWithResult by the back button.
     */
    public WebViewFragment hostFragment;
    public WebViewModel viewModel;

    @Override
    public void showProgressBar() {
        binding.progressBar.show();
    }

    @Override
    public void clearWebPage() {
        binding.webView.loadUrl("about:blank");
    }

    @Override
    public void scrollPageDown() {
        // Passing true jumps straight to the bottom of the page instead of scrolling half a page.
        binding.webView.pageDown(true);
    }

    @Override
    public void hideProgressBar() {
        binding.progressBar.hide();
    }

    // Consumes touches on regular pages while the progress indicator is showing
    public final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true swallows the event so the WebView never sees it, while false passes
            // it on. isRegularUrl is also true for an empty URL, so only the three listed exact
            // URLs stay touchable during loading.
            return binding.progressBar.isShowing() && viewModel.isRegularUrl();
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that context is null once detached; returnToHome's instanceof check then
        // does nothing.
        this.context = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentWebViewBinding.inflate(inflater, container);
        LinearLayout view = binding.getRoot();
        // The model is scoped to this fragment, so it outlives re-creation of the view; the
        // argument values below are written into it again each time.
        viewModel = new ViewModelProvider(this).get(WebViewModel.class);

        hostFragment = this;

        Bundle arguments = getArguments();
        if (arguments != null) {
            viewModel.setTitle(arguments.getString("TITLE"));
            viewModel.setUrl(arguments.getString("URL"));
            viewModel.setShouldShowCloseIcon(arguments.getBoolean("close_icon"));
            viewModel.setIsFromCMSWebFragment(arguments.getBoolean("cms_web_fragment"));
        }

        // This call must follow the argument reads, because the title it picks depends on
        // isFromCMSWebFragment.
        setTitle();

        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // The client is attached before loadUrl, so the first page load already goes through it
        // and can call back into this fragment.
        CustomWebViewClient webViewClient = new CustomWebViewClient(context, viewModel);
        webViewClient.setWebInterfaceCallBack(hostFragment);
        binding.webView.setWebViewClient(webViewClient);
        binding.webView.loadUrl(viewModel.getUrl());
        // The close icon shows only outside the CMS case: shouldShowCloseIcon true with
        // isFromCMSWebFragment false gives VISIBLE, and both true gives GONE. For CMS pages the
        // back icon's state set here is overridden further down.
        binding.closeIcon.setVisibility(viewModel.toVisibility(viewModel.shouldShowCloseIcon && !viewModel.isFromCMSWebFragment));
        binding.webViewBack.setVisibility(viewModel.toVisibility(viewModel.shouldShowCloseIcon));

        if (viewModel.shouldShowCloseIcon) {
            binding.closeIcon.setImageResource(R.drawable.purple_close);
            binding.webViewBack.setImageResource(R.drawable.left_arrow_purp);
        }

        binding.webView.setOnTouchListener(touchListener);
        if (viewModel.isFromCMSWebFragment) {
            binding.webViewLogo.setVisibility(View.GONE);
            binding.webViewTitle.setVisibility(View.VISIBLE);
            binding.webViewBack.setVisibility(View.VISIBLE);
        } else {
            binding.webViewLogo.setVisibility(View.VISIBLE);
            binding.webViewTitle.setVisibility(View.GONE);
        }
        // The no-internet error is raised only when the host is a HomeNavigationActivity; the page
        // load above has already started either way.
        if (context instanceof HomeNavigationActivity && !AndroidUtils.isNetworkAvailable(context)) {
            showErrorFromManager(new ErrorManager(context, new VolleyError(getString(R.string.error_no_internet))));
        }

        binding.webViewBack.setOnClickListener(v -> finishWithResult(hostFragment));
        return view;
    }

    @Override
    public void setTitle() {
        if (viewModel.isFromCMSWebFragment) {
            binding.webViewTitle.setText(viewModel.getTitle());
        } else {
            binding.webViewTitle.setText(getString(R.string.order_review));
        }
    }

    @Override
    public void updateNavigationIcons() {
        // CMS pages keep the icon set in onCreateView, and for them the back icon stays visible
        // whatever shouldShowBackIcon says.
        if (!viewModel.isFromCMSWebFragment) {
            binding.webViewBack.setImageResource(R.mipmap.back_arrow);
        }
        binding.webViewBack.setVisibility(viewModel.toVisibility(viewModel.shouldShowBackIcon || viewModel.isFromCMSWebFragment));
    }

    @Override
    public void returnToHome() {
        if (context instanceof HomeNavigationActivity) {
            Intent intent = new Intent(context, HomeNavigationActivity.class);
            // CLEAR_TOP brings an existing HomeNavigationActivity forward by finishing the
            // activities above it; the current host is then finished as well.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            ((HomeNavigationActivity) context).finish();
        }
    }

    @Override
    public void setResultAndCloseScreen() {
    }

    public static void finishWithResult(WebViewFragment item) {
        item.setResultAndFinish();
    }

    private void setResultAndFinish() {
        // Web history is used first. Only when there is no history does a CMS page pop its
        // fragment, and for other pages the button then does nothing. The pop assumes the host
        // activity is a HomeNavigationActivity.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else if (viewModel.isFromCMSWebFragment) {
            ((HomeNavigationActivity) context).getSupportFragmentManager().popBackStack();
        }
    }
}
