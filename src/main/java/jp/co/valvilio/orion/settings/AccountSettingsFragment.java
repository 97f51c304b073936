/*
 * Shows the account settings screen, hands its two rows to a shared click listener, and runs the
 * server side of logout. When an activity returns request code 222 with RESULT_OK, the fragment
 * marks the user logged out, shows a progress bar and asks ApiManager to destroy the session,
 * passing itself as both success and error listener. Both callbacks hide the progress bar. A reply
 * with success and submit both true clears user data through AndroidUtils, while errors go to one
 * of several dialogs chosen by their message.
 */
package jp.co.valvilio.orion.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import jp.co.valvilio.orion.ApiManager;
import jp.co.valvilio.orion.DrawerActivity;
import jp.co.valvilio.orion.EventGateApp;
import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.databinding.FragmentAccountSettingsBinding;
import jp.co.valvilio.orion.environment.EnvironmentService;
import jp.co.valvilio.orion.startup.DeviceTokenResponseModel;
import jp.co.valvilio.orion.startup.StartupSharedPreferences;
import jp.co.valvilio.orion.ui.BaseFragment;
import jp.co.valvilio.orion.utils.AndroidUtils;

import unnamed.AccountSettingsClickListener;

public class AccountSettingsFragment extends BaseFragment implements Response.ErrorListener, Response.Listener {
    /**
     * Value handed to the click listener of the account-settings row, while the logout row gets
     * the literal 1; that int is the only difference between the two listeners.
     */
    public final static int DEFAULT_VALUE = 0;

    /**
     * Set in onAttach, which runs before onCreateView, so it is already set when the title helper,
     * the banner and the callbacks read it.
     */
    public Context context;
    /**
     * Created in onCreateView; onResume and both network callbacks reach views through it, so they
     * depend on the view having been created first.
     */
    public FragmentAccountSettingsBinding binding;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAccountSettingsBinding.inflate(inflater, container, false);

        setActionBarWithTitle(getString(R.string.account_setting), context);

        binding.accountSettings.setOnClickListener(new AccountSettingsClickListener(this, DEFAULT_VALUE));
        binding.logout.setOnClickListener(new AccountSettingsClickListener(this, 1));
        return binding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, not only on creation, so the banner is refreshed each time the
        // screen comes back into view.
        updateTicketBanner(binding.ticketReceive.acceptLayout, context);
    }

    @Override
    public void onResponse(Object response) {
        // This cast requires the logout call to deliver a DeviceTokenResponseModel to this
        // listener; a null response passes the cast and is handled by the check below.
        DeviceTokenResponseModel deviceTokenResponseModel = (DeviceTokenResponseModel)response;
        // Hidden before any check, so the spinner shown in onActivityResult is cleared whatever
        // the reply holds.
        binding.progressBar.setVisibility(View.GONE);

        // Both flags must be true; a reply with success true but submit false leaves user data in
        // place and the screen unchanged.
        if(deviceTokenResponseModel != null && deviceTokenResponseModel.isSuccess() && deviceTokenResponseModel.isSubmit()){
            // Skipped when the host is not a DrawerActivity, because the clearing helper takes
            // that type.
            if(context instanceof DrawerActivity){
                AndroidUtils.clearUserDataAndLogin((DrawerActivity) context, false);
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Cleared first, so the spinner stops even when volleyError is null and no dialog is
        // shown.
        binding.progressBar.setVisibility(View.GONE);

        if(volleyError != null) {
            // The message string picks the dialog. For TokenExpireErr, ApiExpireErr and "7105" the
            // text shown comes from the error's cause, and for any other message the message
            // itself is shown under the app-name title.
            if ("TokenExpireErr".equals(volleyError.getMessage())){
                AndroidUtils.showMessageDialog((AppCompatActivity)getActivity(), volleyError.getCause().getMessage());
            } else if ("ApiExpireErr".equals(volleyError.getMessage())) {
                AndroidUtils.showUpdateDialog((DrawerActivity)context, volleyError.getCause().getMessage());
            } else if ("7105".equals(volleyError.getMessage())) {
                AndroidUtils.showAlertOnce((AppCompatActivity) getActivity(), volleyError.getCause().getMessage());
            } else {
                ((DrawerActivity)context).showErrorDialog(getString(R.string.event_gate), volleyError.getMessage());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK for request 222 starts logout; any other result, such as a cancel, leaves
        // login state untouched.
        if(requestCode == 222 && resultCode == Activity.RESULT_OK) {
            //user has logged out so lets do some tidying up
            StartupSharedPreferences.getInstance().setUserLoggedIn(context, false);
            // The logged-in flag set just above stays false even if the server call later fails;
            // this spinner stays visible until onResponse or onErrorResponse hides it.
            binding.progressBar.setVisibility(View.VISIBLE);
            ApiManager apiManager = EventGateApp.getInstance().getApiManager();
            EnvironmentService environmentService = EventGateApp.getInstance().getEnvironmentService();
            // Falls back to an empty string when no GCM_REG_KEY was saved, so the logout call is
            // still made.
            String gcmToken =  StartupSharedPreferences.getInstance().getPreferences(context).getString("GCM_REG_KEY", "");
            String appVersionName = AndroidUtils.getAppVersionName(context);
            String xappKey = StartupSharedPreferences.getInstance().getXAppKey(context);
            // This fragment is passed twice, as listener and as error listener, so the reply comes
            // back to onResponse or onErrorResponse here.
            apiManager.destroySession(this, this, environmentService, gcmToken, appVersionName, xappKey);
        }
    }
}
