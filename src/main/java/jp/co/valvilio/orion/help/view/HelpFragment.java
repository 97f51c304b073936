/*
 * Shows the help screen's four rows, sets the action bar title and refreshes a ticket banner on
 * each resume. Each row gets a HelpFragmentClickListener carrying this fragment and an index from
 * 0 to 3, and a fragment-scoped HelpViewModel is created alongside them. mContext is set on attach
 * and cleared on detach, and both onActivityResult and showNoInternetError report the no-internet
 * error through showErrorFromManager.
 */
package jp.co.valvilio.orion.help.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.android.volley.VolleyError;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.common.ErrorManager;
import jp.co.valvilio.orion.databinding.FragmentHelpBinding;
import jp.co.valvilio.orion.help.viewmodel.HelpViewModel;
import jp.co.valvilio.orion.ui.BaseFragment;

import unnamed.HelpFragmentClickListener;

public class HelpFragment extends BaseFragment {
    public Context mContext;
    public FragmentHelpBinding binding;
    public HelpViewModel viewModel;


    public HelpFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Same trigger as the CMS help screen: request code 9, result code 0, and a host
        // AppCompatActivity that is not finishing.
        if (requestCode == 9 && resultCode == 0 && mContext instanceof AppCompatActivity
                && !((AppCompatActivity) mContext).isFinishing()) {
            showNoInternetError();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentHelpBinding.inflate(inflater, container, false);
        // onAttach runs before onCreateView, so mContext is already set when it is passed here.
        setActionBarWithTitle(getString(R.string.text_help), mContext);
        viewModel = new ViewModelProvider(this)
                .get(HelpViewModel.class);

        binding.termsLayout.setOnClickListener(new HelpFragmentClickListener(this, 0));
        binding.privacyLayout.setOnClickListener(new HelpFragmentClickListener(this, 1));
        binding.faqLayout.setOnClickListener(new HelpFragmentClickListener(this, 2));
        binding.instructionsLayout.setOnClickListener(new HelpFragmentClickListener(this, 3));

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume rather than once in onCreateView, so coming back to this screen
        // from another one refreshes the banner.
        updateTicketBanner(binding.ticketReceive.acceptLayout, mContext);
    }

    public static final int DEFAULT_VALUE = 0;

    public final void showNoInternetError() {
        showErrorFromManager(new ErrorManager(mContext, new VolleyError(getString(R.string.error_no_internet))));
    }
}
