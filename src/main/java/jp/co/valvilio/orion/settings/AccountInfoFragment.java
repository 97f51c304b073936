/*
 * Loads the member's details when its view is created and fills the name, the phone number and the
 * photo from the reply. The fragment itself is the success and error listener for the request, and
 * the two update buttons share one listener class with different modes. A return with request code
 * 6688 runs the same load again, so the screen shows the updated data.
 */
package jp.co.valvilio.orion.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;

import java.util.List;

import jp.co.valvilio.orion.EventGateApp;
import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.common.ErrorManager;
import jp.co.valvilio.orion.databinding.FragmentAccountInfoBinding;
import jp.co.valvilio.orion.startup.StartupSharedPreferences;
import jp.co.valvilio.orion.ui.BaseFragment;
import jp.co.valvilio.orion.utils.AndroidUtils;

import unnamed.AccountInfoClickListener;

/**
 * The member's account info from api/user/show: name, phone number with its update button and
 * the face photo with its update button. Both updates come back with request code 6688, which
 * reloads the info.
 */
public class AccountInfoFragment extends BaseFragment implements Response.Listener, Response.ErrorListener {
    public FragmentAccountInfoBinding binding;
    /**
     * Saved in onAttach and used for the request's version name, the app key, and the error
     * messages.
     */
    public Context context;
    /**
     * Taken from the first user in the reply. These fields keep their old values when the reply
     * lists no user.
     */
    public boolean phoneUpdateEligible;
    public String phoneUpdateDateTime;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAccountInfoBinding.inflate(inflater, container, false);
        setActionBarWithTitle(getString(R.string.account_setting), context);
        // Mode 0 is the photo update button and mode 1 the phone update button.
        binding.photoUpdateButton.setOnClickListener(new AccountInfoClickListener(this, 0));
        binding.phoneUpdateButton.setOnClickListener(new AccountInfoClickListener(this, 1));
        // Runs on every view creation, so returning from the back stack reloads the details too.
        loadAccountDetails();
        return binding.getRoot();
    }

    public final void loadAccountDetails() {
        // The loading view is hidden again in both onResponse and onErrorResponse.
        binding.loadingLayout.show();
        EventGateApp app = EventGateApp.getInstance();
        // This fragment is passed as both the success and error listener, so the reply arrives in
        // onResponse or onErrorResponse.
        app.getApiManager().fetchAccountDetails(this, this, app.getEnvironmentService(), AndroidUtils.getAppVersionName(context),
                StartupSharedPreferences.getInstance().getXAppKey(context));
    }

    @Override
    public void onResponse(Object response) {
        binding.loadingLayout.hide();
        AccountDetailsResponseModel model = (AccountDetailsResponseModel) response;
        // A failed or empty reply leaves the screen unchanged, with no message. The loading view
        // is already hidden.
        if (model == null || !model.isSuccess() || model.getUserResultModel() == null) {
            return;
        }
        UserResultModel result = model.getUserResultModel();
        List<UserResponseModel> users = result.getUserResponseModel();
        if (users != null && !users.isEmpty()) {
            // Only the first user in the list is shown.
            UserResponseModel user = users.get(0);
            binding.nameText.setText(user.getFullName());
            binding.phoneNumberText.setText(user.getPhoneNumber());
            phoneUpdateEligible = user.isPhoneUpdateEligible();
            phoneUpdateDateTime = user.getNextPhoneUpdateAvailableDate();
        }
        if (!TextUtils.isEmpty(result.getPhotoUrl())) {
            // While the image loads the avatar drawable is shown, and the result is cropped to a
            // circle. An empty URL keeps whatever image is already there.
            Glide.with(this).load(result.getPhotoUrl()).placeholder(R.drawable.avatar).circleCrop().into(binding.profileImage);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        binding.loadingLayout.hide();
        showErrorFromManager(new ErrorManager(context, error));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reload happens whatever the resultCode, so a cancelled update also refreshes the
        // screen.
        if (requestCode == 6688) {
            loadAccountDetails();
        }
    }
}
