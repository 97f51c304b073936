/*
 * Click handler for the ten entries of the CMS help screen. Kinds 0 to 8 each pair a string
 * resource title with one URL getter on the fragment's view model, and any other kind opens the
 * last page, all through the fragment's showCmsWebPage. Unlike the other help listener, it does no
 * network check and starts no activity for a result itself.
 */
package unnamed;

import android.view.View;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.help.view.CMSHelpFragment;

public final class HelpItemClickListener implements View.OnClickListener {
    public final int kind;
    public final CMSHelpFragment fragment;

    public HelpItemClickListener(CMSHelpFragment cMSHelpFragment, int i) {
        kind = i;
        fragment = cMSHelpFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = kind;
        CMSHelpFragment cMSHelpFragment = fragment;
        // The title is fetched with getString before the URL getter runs, as Java evaluates
        // arguments left to right. getString needs the fragment attached to a context, or it
        // throws IllegalStateException.
        switch (i) {
            case 0:
                int i2 = CMSHelpFragment.DEFAULT_VALUE;
                // To add an entry, give it a new case number; numbers already handed to
                // constructors must keep their pages, since each listener holds its kind for its
                // whole life.
                cMSHelpFragment.showCmsWebPage(cMSHelpFragment.getString(R.string.purchase_flow_how_to_use), cMSHelpFragment.viewModel.getPurchaseFlowUrl());
                return;
            case 1:
                int i3 = CMSHelpFragment.DEFAULT_VALUE;
                cMSHelpFragment.showCmsWebPage(cMSHelpFragment.getString(R.string.frequntly_asked_questions), cMSHelpFragment.viewModel.getFAQUrl());
                return;
            case 2:
                int i4 = CMSHelpFragment.DEFAULT_VALUE;
                cMSHelpFragment.showCmsWebPage(cMSHelpFragment.getString(R.string.performance_cancellation), cMSHelpFragment.viewModel.getPerformanceCancellationUrl());
                return;
            case 3:
                int i5 = CMSHelpFragment.DEFAULT_VALUE;
                cMSHelpFragment.showCmsWebPage(cMSHelpFragment.getString(R.string.contact_us), cMSHelpFragment.viewModel.getContactUsUrl());
                return;
            case 4:
                int i6 = CMSHelpFragment.DEFAULT_VALUE;
                cMSHelpFragment.showCmsWebPage(cMSHelpFragment.getString(R.string.operating_company), cMSHelpFragment.viewModel.getOperatingCompanyUrl());
                return;
            case 5:
                int i7 = CMSHelpFragment.DEFAULT_VALUE;
                cMSHelpFragment.showCmsWebPage(cMSHelpFragment.getString(R.string.list_of_services), cMSHelpFragment.viewModel.getServiceListUrl());
                return;
            case 6:
                int i8 = CMSHelpFragment.DEFAULT_VALUE;
                cMSHelpFragment.showCmsWebPage(cMSHelpFragment.getString(R.string.privacy_policy), cMSHelpFragment.viewModel.getPrivacyPolicyUrl());
                return;
            case 7:
                int i9 = CMSHelpFragment.DEFAULT_VALUE;
                cMSHelpFragment.showCmsWebPage(cMSHelpFragment.getString(R.string.specified_commercial_transactional_law), cMSHelpFragment.viewModel.getSpecifiedTransactionLawUrl());
                return;
            case 8:
                int i10 = CMSHelpFragment.DEFAULT_VALUE;
                cMSHelpFragment.showCmsWebPage(cMSHelpFragment.getString(R.string.terms_of_service), cMSHelpFragment.viewModel.getTermsOfServiceUrl());
                return;
            // Kinds 9 and above, and negative kinds, all open this last page.
            default:
                int i11 = CMSHelpFragment.DEFAULT_VALUE;
                cMSHelpFragment.showCmsWebPage(cMSHelpFragment.getString(R.string.my_rakuten), cMSHelpFragment.viewModel.getMyRakutenUrl());
                return;
        }
    }
}
