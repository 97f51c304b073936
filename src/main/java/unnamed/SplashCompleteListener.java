/*
 * When the splash screen's task completes, opens HomeNavigationActivity and finishes the splash
 * activity. The task's outcome is not checked, so success and failure lead to the same screen.
 */
package unnamed;

import android.content.Intent;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import jp.co.valvilio.orion.home.view.HomeNavigationActivity;
import jp.co.valvilio.orion.startup.SplashScreenActivity;

public final class SplashCompleteListener implements OnCompleteListener {
    public final SplashScreenActivity activity;

    public SplashCompleteListener(SplashScreenActivity splashScreenActivity) {
        this.activity = splashScreenActivity;
    }

    @Override
    public final void onComplete(Task task) {
        int i = SplashScreenActivity.CLASS_INIT;
        SplashScreenActivity splashScreenActivity = this.activity;
        splashScreenActivity.getClass();
        // finish() follows startActivity, which removes the splash from the back stack, so Back
        // from home does not return to it.
        splashScreenActivity.startActivity(new Intent(splashScreenActivity, HomeNavigationActivity.class));
        splashScreenActivity.finish();
    }
}
