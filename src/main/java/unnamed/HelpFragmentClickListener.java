/*
 * Click handler for four help links on the help screen. Kind 0 opens the terms page, 1 the privacy
 * page, 2 the FAQ page, and any other kind the notes page. Each branch takes a title from string
 * resources and a URL from the fragment's view model, then opens WebViewActivity for a result with
 * request code 9. When no network is available it shows the no-internet error instead.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.help.view.HelpFragment;
import jp.co.valvilio.orion.utils.AndroidUtils;
import jp.co.valvilio.orion.web.WebViewActivity;

public final class HelpFragmentClickListener implements View.OnClickListener {
    public final int kind;
    public final HelpFragment fragment;

    public HelpFragmentClickListener(HelpFragment helpFragment, int i) {
        kind = i;
        fragment = helpFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = kind;
        HelpFragment helpFragment = fragment;
        switch (i) {
            case 0:
                int i2 = HelpFragment.DEFAULT_VALUE;
                // The network check comes first, so an offline tap never reads the URL or builds
                // an intent.
                if (AndroidUtils.isNetworkAvailable(helpFragment.getActivity())) {
                    String string = helpFragment.getString(R.string.text_help_rule);
                    String termsUrl = helpFragment.viewModel.getTermsUrl();
                    Intent intent = WebViewActivity.newIntent(string, termsUrl);
                    // All four kinds use request code 9, so the returning result cannot be told
                    // apart by request code.
                    helpFragment.startActivityForResult(intent, 9);
                    return;
                }
                helpFragment.showNoInternetError();
                return;
            case 1:
                int i3 = HelpFragment.DEFAULT_VALUE;
                if (AndroidUtils.isNetworkAvailable(helpFragment.getActivity())) {
                    String string2 = helpFragment.getString(R.string.text_help_privacy);
                    String privacyPolicyUrl = helpFragment.viewModel.getPrivacyPolicyUrl();
                    Intent intent2 = WebViewActivity.newIntent(string2, privacyPolicyUrl);
                    helpFragment.startActivityForResult(intent2, 9);
                    return;
                }
                helpFragment.showNoInternetError();
                return;
            case 2:
                int i4 = HelpFragment.DEFAULT_VALUE;
                if (AndroidUtils.isNetworkAvailable(helpFragment.getActivity())) {
                    String string3 = helpFragment.getString(R.string.text_help_faq);
                    String rakutenTicketUrl = helpFragment.viewModel.getRakutenTicketUrl();
                    // Only the FAQ link gets "?layout=blank" appended, so a base of "faq" becomes
                    // "faq?layout=blank"; concat throws NullPointerException if the view model
                    // returns null.
                    Intent intent3 = WebViewActivity.newIntent(string3, rakutenTicketUrl.concat("?layout=blank"));
                    helpFragment.startActivityForResult(intent3, 9);
                    return;
                }
                helpFragment.showNoInternetError();
                return;
            // Any kind outside 0 to 2, including negatives, opens the notes page.
            default:
                int i5 = HelpFragment.DEFAULT_VALUE;
                if (AndroidUtils.isNetworkAvailable(helpFragment.getActivity())) {
                    String string4 = helpFragment.getString(R.string.text_help_notes);
                    String instructionsUrl = helpFragment.viewModel.getInstructionsUrl();
                    Intent intent4 = WebViewActivity.newIntent(string4, instructionsUrl);
                    helpFragment.startActivityForResult(intent4, 9);
                    return;
                }
                helpFragment.showNoInternetError();
                return;
        }
    }
}
