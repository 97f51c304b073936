/*
 * Shows the order review site in a WebView and implements WebInterface, so
 * OrderReviewWebViewClient can drive its progress bar, title and back icon. onCreateView reads the
 * screen options from the arguments into WebViewModel, configures the WebView, clears the
 * environment's order review cookies and loads the URL; onResume clears those cookies again each
 * time the screen returns. The context captured in onAttach is handed to the client and reached
 * again through OrderReviewFragmentCallback. Once the client sets reviewLoaded, the back button
 * stays hidden.
 */
package jp.co.valvilio.orion.web.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;

import androidx.lifecycle.ViewModelProvider;

import com.android.volley.VolleyError;

import jp.co.valvilio.orion.EventGateApp;
import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.common.CommonUtils;
import jp.co.valvilio.orion.common.ErrorManager;
import jp.co.valvilio.orion.databinding.FragmentWebViewBinding;
import jp.co.valvilio.orion.environment.ProductionEnvironmentService;
import jp.co.valvilio.orion.home.view.HomeNavigationActivity;
import jp.co.valvilio.orion.ui.BaseFragment;
import jp.co.valvilio.orion.utils.AndroidUtils;
import jp.co.valvilio.orion.web.WebInterface;
import jp.co.valvilio.orion.web.viewmodel.CMSWebViewModel;
import jp.co.valvilio.orion.web.viewmodel.WebViewModel;

public class OrderReviewFragment extends BaseFragment implements WebInterface {

    public FragmentWebViewBinding binding;

    /**
     * Set by OrderReviewWebViewClient when an order review page other than mypage is opened; from
     * then on updateNavigationIcons keeps the back button hidden.
     */
    public boolean reviewLoaded = false;

    public WebViewModel webViewModel;
    public CMSWebViewModel cmsWebViewModel;

    public Context context;
    public OrderReviewWebViewClient webViewClient;
    /**
     * Returning true consumes the touch, so the page ignores taps while the progress bar shows on
     * a regular URL; otherwise touches pass through to the page.
     */
    public final View.OnTouchListener touchListener = (view, motionEvent) -> binding.progressBar.isShowing() && webViewModel.isRegularUrl();
    /**
     * Holds this same fragment, for the click lambda and for calls that pass the fragment itself.
     */
    public OrderReviewFragment self;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a detached fragment no longer refers to the activity; any code that reads
        // context after this sees null.
        this.context = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        binding =  FragmentWebViewBinding.inflate(inflater, container);

        // Both view models are scoped to this fragment, so their state survives configuration
        // changes but not the fragment itself.
        webViewModel = new ViewModelProvider(this).get(WebViewModel.class);
        cmsWebViewModel = new ViewModelProvider(this).get(CMSWebViewModel.class);

        self = this;
        final Bundle args = getArguments();
        // Without arguments, every option keeps the model's default.
        if (args != null) {

            webViewModel.setTitle( args.getString("TITLE"));
            webViewModel.setUrl( args.getString("URL"));
            webViewModel.setShouldShowCloseIcon( args.getBoolean("close_icon"));
            webViewModel.setIsFromCMSWebFragment( args.getBoolean("cms_web_fragment"));
            webViewModel.setTsCode( args.getString("ts_code_data"));
            webViewModel.setPhotoKey( args.getBoolean("photo_key"));
            webViewModel.setGcmRegID( args.getString("gcm_registration_id"));
            webViewModel.setXAppKey( args.getString("order_review_x_app_key"));

        }
        // Must run after the arguments are read, because the title depends on
        // isFromCMSWebFragment.
        setTitle();
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // The client receives the context captured in onAttach and a callback wrapping this
        // fragment, through which it reaches the binding, reviewLoaded and the client itself.
        webViewClient = new OrderReviewWebViewClient(context, webViewModel, cmsWebViewModel, new OrderReviewFragmentCallback(this));
        // Needed because the client picks up a WebInterface by itself only from a WebViewActivity
        // context.
        webViewClient.setWebInterfaceCallBack(self);

        binding.webView.setWebChromeClient(new WebChromeClient());
        binding.webView.setWebViewClient(webViewClient);

        // Production and the other environments use different clearing helpers; this runs before
        // loadUrl so the first request already sees the cleared cookies.
        if (EventGateApp.getInstance().getEnvironmentService() instanceof ProductionEnvironmentService) {
            CommonUtils.clearOrderReviewProdCookies();
        } else {
            CommonUtils.clearOrderReviewStgCookies();
        }
        binding.webView.loadUrl(webViewModel.getUrl());

        // The close icon shows only with the close option and outside the CMS flow; the back
        // button starts out following the close option alone.
        binding.closeIcon.setVisibility(webViewModel.toVisibility(webViewModel.shouldShowCloseIcon && !webViewModel.isFromCMSWebFragment));
        binding.webViewBack.setVisibility(webViewModel.toVisibility(webViewModel.shouldShowCloseIcon));
        // The close option also switches both icons to the purple artwork.
        if(webViewModel.shouldShowCloseIcon) {
            binding.closeIcon.setImageResource(R.drawable.purple_close);
            binding.webViewBack.setImageResource(R.drawable.left_arrow_purp);
        }

        binding.webView.setOnTouchListener(touchListener);

        // CMS pages show the text title and a visible back button instead of the logo, overriding
        // the visibility set just above.
        if(webViewModel.isFromCMSWebFragment){
            binding.webViewLogo.setVisibility(View.GONE);
            binding.webViewTitle.setVisibility(View.VISIBLE);
            binding.webViewBack.setVisibility(View.VISIBLE);
        } else {
            binding.webViewLogo.setVisibility(View.VISIBLE);
            binding.webViewTitle.setVisibility(View.GONE);
        }

        // With no network in the home screen, the no-internet error is shown through ErrorManager;
        // the page load has already been started above.
        if(context instanceof HomeNavigationActivity && !AndroidUtils.isNetworkAvailable( context)) {
            showErrorFromManager(new ErrorManager( context, new VolleyError(getString(R.string.error_no_internet))));
        }
        // Back first steps through web history; in the CMS flow it pops the fragment once there is
        // no history left.
        binding.webViewBack.setOnClickListener(v -> handleBackClick(self));

        return binding.getRoot();
    }

    @Override
    public void setTitle() {
        // CMS pages show the title passed in; all other pages use the fixed order review string.
        if(webViewModel.isFromCMSWebFragment) {
            binding.webViewTitle.setText(webViewModel.getTitle());
        }else {
            binding.webViewTitle.setText(getString(R.string.order_review));
        }
    }

    @Override
    public void updateNavigationIcons() {
        // Outside the CMS flow the icon switches to the default arrow, replacing any purple arrow
        // set in onCreateView.
        if (!webViewModel.isFromCMSWebFragment) {
            binding.webViewBack.setImageResource(R.mipmap.back_arrow);
        }
        if (reviewLoaded) {
            binding.webViewBack.setVisibility(View.GONE);
        } else {
            // Before the review loads, back is visible when the model allows it, and always in the
            // CMS flow. For example, shouldShowBackIcon false with isFromCMSWebFragment true still
            // shows it.
            binding.webViewBack.setVisibility(webViewModel.toVisibility(webViewModel.shouldShowBackIcon || webViewModel.isFromCMSWebFragment));
        }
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
        // Replaces the failed page with an empty one; the client calls this when an external
        // payment page errors.
        binding.webView.loadUrl("about:blank");
    }

    /**
     * Without history and outside the CMS flow this does nothing. In the CMS flow the context is
     * cast to HomeNavigationActivity, so it must be one.
     */
    private void setResultAndFinish() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else if (webViewModel.isFromCMSWebFragment) {
            HomeNavigationActivity activity = (HomeNavigationActivity) context;
            activity.getSupportFragmentManager().popBackStack();
        }
    }

    public static void handleBackClick(OrderReviewFragment fragment) {
        fragment.setResultAndFinish();
    }

    /**
     * Left empty, so load errors reported by the client leave this screen open.
     */
    @Override
    public void setResultAndCloseScreen() {}

    @Override
    public void scrollPageDown() {
        // Passing true jumps straight to the bottom of the page instead of moving one page down.
        binding.webView.pageDown(true);
    }

    @Override
    public void returnToHome() {
        // FLAG_ACTIVITY_CLEAR_TOP brings back an existing home instance and drops the activities
        // above it; the current host then finishes.
        if (context instanceof HomeNavigationActivity) {
            Intent intent = new Intent(context, HomeNavigationActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            ((HomeNavigationActivity) context).finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeated on every resume, so returning to this screen clears the environment's order
        // review cookies again.
        if (EventGateApp.getInstance().getEnvironmentService() instanceof ProductionEnvironmentService) {
            CommonUtils.clearOrderReviewProdCookies();
        } else {
            CommonUtils.clearOrderReviewStgCookies();
        }
    }
}
