/*
 * Click handler for ResaleStatusFragment covering four buttons. Mode 0 opens the resale policy
 * page in WebViewActivity, and modes 1 and 2 switch to the current and past tabs. Any other mode
 * restarts DrawerActivity in a cleared task with resale_navigate set to false. The tab modes write
 * the fragment's past field before calling selectTab, which keeps the field and the selected tab
 * in step.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import jp.co.valvilio.orion.DrawerActivity;
import jp.co.valvilio.orion.EventGateApp;
import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.resale.ResaleStatusFragment;
import jp.co.valvilio.orion.web.WebViewActivity;

public final class ResaleStatusClickListener implements View.OnClickListener {
    public final int mode;
    public final ResaleStatusFragment fragment;

    public ResaleStatusClickListener(ResaleStatusFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        final Uri.Builder urlBuilder;
        switch (mode) {
            case 0:
                final int ignore0 = ResaleStatusFragment.DEFAULT_MODE;
                fragment.getClass();
                // The base URI comes from the app's environment service, and appendEncodedPath
                // adds the path without escaping it, so the policy URL follows whichever
                // environment is configured.
                urlBuilder = EventGateApp.getInstance().getEnvironmentService().getUriBuilder();
                urlBuilder.appendEncodedPath("info/resale_policy");
                fragment.startActivity(WebViewActivity.newIntent(fragment.getString(R.string.resale_policy),
                        urlBuilder.build().toString()));
                break;
            case 1:
                fragment.past = false;
                fragment.selectTab(false);
                break;
            case 2:
                fragment.past = true;
                fragment.selectTab(true);
                break;
            default:
                final int ignore1 = ResaleStatusFragment.DEFAULT_MODE;
                fragment.getClass();
                final Intent intentBack = new Intent();
                intentBack.putExtra("resale_navigate", false);
                intentBack.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intentBack.setClass(fragment.getActivity(), DrawerActivity.class);
                fragment.startActivity(intentBack);
                break;
        }
    }
}
