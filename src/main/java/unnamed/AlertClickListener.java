/*
 * Handles a dialog button press for an activity. Mode 0 goes straight to the logout activity. Any
 * other mode clears the static AndroidUtils.alertShown flag and dismisses the dialog, then starts
 * logout only if startup preferences hold a non-empty X-App key.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import jp.co.valvilio.orion.startup.StartupSharedPreferences;
import jp.co.valvilio.orion.utils.AndroidUtils;

public final class AlertClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final AppCompatActivity activity;

    public AlertClickListener(AppCompatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int mode = this.mode;
        AppCompatActivity activity = this.activity;
        switch (mode) {
            case 0:
				AndroidUtils.startLogoutActivity(activity);
				
			    break;
            default:              
                // Cleared on every non-zero mode, whether or not logout follows.
                AndroidUtils.alertShown = false;
                dialog.dismiss();

                if (!TextUtils.isEmpty(StartupSharedPreferences.getInstance().getXAppKey(activity))) {
                    AndroidUtils.startLogoutActivity(activity);
                }
                
                break;
        }
    }
}
