/*
 * Shows the CMS help list and opens the chosen page in a WebViewFragment. onCreateView inflates
 * the layout, gets a fragment-scoped CMSHelpViewModel and gives each of the ten rows its own
 * HelpItemClickListener, built from this fragment and an index from 0 to 9. showCmsWebPage either
 * reports a no-internet error or stacks a web view over the current screen. The host Context is
 * kept in mContext between onAttach and onDetach, and both showCmsWebPage and onActivityResult
 * depend on it.
 */
package jp.co.valvilio.orion.help.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.android.volley.VolleyError;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.common.ErrorManager;
import jp.co.valvilio.orion.databinding.FragmentCmsHelpBinding;
import jp.co.valvilio.orion.help.viewmodel.CMSHelpViewModel;
import jp.co.valvilio.orion.home.view.HomeNavigationActivity;
import jp.co.valvilio.orion.ui.BaseFragment;
import jp.co.valvilio.orion.utils.AndroidUtils;
import jp.co.valvilio.orion.web.view.WebViewFragment;

import unnamed.HelpItemClickListener;

/**
 * CMS HTML help Fragment
 */

public class CMSHelpFragment extends BaseFragment {
    /**
     * Host context, non-null only from onAttach until onDetach clears it, so the fragment stops
     * referring to the activity once detached.
     */
    public Context mContext;

    public FragmentCmsHelpBinding binding;
    public CMSHelpViewModel viewModel;

    public CMSHelpFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 9 with result code 0 shows the error, and only while the host is an
        // AppCompatActivity; the isFinishing check skips the error when that activity is already
        // closing.
        if (requestCode == 9 && resultCode == 0 && mContext instanceof AppCompatActivity
                && !((AppCompatActivity) mContext).isFinishing()) {
            showErrorFromManager(new ErrorManager(mContext, new VolleyError(getString(R.string.error_no_internet))));
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {

        binding = FragmentCmsHelpBinding.inflate(inflater, container, false);
        // ViewModelProvider(this) scopes the view model to this fragment, so later onCreateView
        // calls, for example after a rotation, get back the same instance.
        viewModel = new ViewModelProvider(this)
                .get(CMSHelpViewModel.class);
        binding.purchaseFlowLayout.setOnClickListener(new HelpItemClickListener(this, 0));
        binding.faqLayout.setOnClickListener(new HelpItemClickListener(this, 1));
        binding.performanceCancellationLayout.setOnClickListener(new HelpItemClickListener(this, 2));
        binding.contactUsLayout.setOnClickListener(new HelpItemClickListener(this, 3));
        binding.operatingCompanyLayout.setOnClickListener(new HelpItemClickListener(this, 4));
        binding.listOfServiceLayout.setOnClickListener(new HelpItemClickListener(this, 5));
        binding.privacyPolicyLayout.setOnClickListener(new HelpItemClickListener(this, 6));
        binding.specifiedTransactionLayout.setOnClickListener(new HelpItemClickListener(this, 7));
        binding.termsOfServiceLayout.setOnClickListener(new HelpItemClickListener(this, 8));
        binding.myRakutenLayout.setOnClickListener(new HelpItemClickListener(this, 9));
        return binding.getRoot();
    }

    public static final int DEFAULT_VALUE = 0;

    /**
     * Must be called while attached to a HomeNavigationActivity, because mContext is cast to it
     * both for the network check and to reach its support fragment manager.
     */
    public final void showCmsWebPage(String title, String uri) {
        if (!AndroidUtils.isNetworkAvailable((HomeNavigationActivity) mContext)) {
            showErrorFromManager(new ErrorManager(mContext, new VolleyError(getString(R.string.error_no_internet))));
            return;
        }
        FragmentManager fragmentManager = ((HomeNavigationActivity) mContext).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment newFragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("TITLE", title);
        bundle.putString("URL", uri);
        bundle.putBoolean("cms_web_fragment", true);
        //Passing this variable to hide "close icon" in Webview.
        bundle.putBoolean("close_icon", false);
        newFragment.setArguments(bundle);
        // add, not replace, keeps this fragment under the web view in frame_layout, so popping the
        // back stack returns to the help list; add also sets the fragment's tag, which is why
        // getTag on the next line yields the tag given here.
        fragmentTransaction.add(R.id.frame_layout, newFragment, "EventDetailFragment");
        fragmentTransaction.addToBackStack(newFragment.getTag());
        fragmentTransaction.commit();
    }

}
