/*
 * Binds the fragment_cms_help layout, whose root is a ScrollView holding ten LinearLayout rows.
 * inflate builds the tree and passes it to bind. bind looks up each row in a fixed order through
 * nested null checks and constructs the binding only when all ten exist. Since no instance is
 * created with a missing row, every field is non-null. Only the three-argument inflate exists
 * here, so callers always pass a parent argument, which may be null when attachToParent is false.
 */
package jp.co.valvilio.orion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.valvilio.orion.R;

/**
 * Binding for the help tab: one row per CMS page.
 */
public final class FragmentCmsHelpBinding implements ViewBinding {
    /**
     * Returned by getRoot. The scroll container itself is the root, and all ten rows are found
     * below it.
     */
    public final ScrollView rootLayout;

    public final LinearLayout contactUsLayout;

    public final LinearLayout faqLayout;

    public final LinearLayout listOfServiceLayout;

    public final LinearLayout myRakutenLayout;

    public final LinearLayout operatingCompanyLayout;

    public final LinearLayout performanceCancellationLayout;

    public final LinearLayout privacyPolicyLayout;

    public final LinearLayout purchaseFlowLayout;

    public final LinearLayout specifiedTransactionLayout;

    public final LinearLayout termsOfServiceLayout;

    /**
     * Takes all ten rows by position. Every parameter has the same type, so swapping two arguments
     * would still compile and silently wire the wrong rows.
     */
    public FragmentCmsHelpBinding(ScrollView rootLayout, LinearLayout contactUsLayout, LinearLayout faqLayout, LinearLayout listOfServiceLayout, LinearLayout myRakutenLayout, LinearLayout operatingCompanyLayout, LinearLayout performanceCancellationLayout, LinearLayout privacyPolicyLayout, LinearLayout purchaseFlowLayout, LinearLayout specifiedTransactionLayout, LinearLayout termsOfServiceLayout) {
        this.rootLayout = rootLayout;
        this.contactUsLayout = contactUsLayout;
        this.faqLayout = faqLayout;
        this.listOfServiceLayout = listOfServiceLayout;
        this.myRakutenLayout = myRakutenLayout;
        this.operatingCompanyLayout = operatingCompanyLayout;
        this.performanceCancellationLayout = performanceCancellationLayout;
        this.privacyPolicyLayout = privacyPolicyLayout;
        this.purchaseFlowLayout = purchaseFlowLayout;
        this.specifiedTransactionLayout = specifiedTransactionLayout;
        this.termsOfServiceLayout = termsOfServiceLayout;
    }

    public static FragmentCmsHelpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent may be null only when attachToParent is false; otherwise the addView below throws
        // NullPointerException.
        View view = inflater.inflate(R.layout.fragment_cms_help, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Checks required children in order; missingId names the first one not found.
     */
    public static FragmentCmsHelpBinding bind(View view) {
        // For example, if the first four rows are found and operating_company_layout is absent,
        // missingId was set to that ID just before its lookup. The message then names it, and the
        // five later rows are never searched.
        int missingId = R.id.contact_us_layout;
        LinearLayout contactUsLayout = ViewBindings.findChildViewById(view, R.id.contact_us_layout);
        if (contactUsLayout != null) {
            missingId = R.id.faq_layout;
            LinearLayout faqLayout = ViewBindings.findChildViewById(view, R.id.faq_layout);
            if (faqLayout != null) {
                missingId = R.id.list_of_service_layout;
                LinearLayout listOfServiceLayout = ViewBindings.findChildViewById(view, R.id.list_of_service_layout);
                if (listOfServiceLayout != null) {
                    missingId = R.id.my_rakuten_layout;
                    LinearLayout myRakutenLayout = ViewBindings.findChildViewById(view, R.id.my_rakuten_layout);
                    if (myRakutenLayout != null) {
                        missingId = R.id.operating_company_layout;
                        LinearLayout operatingCompanyLayout = ViewBindings.findChildViewById(view, R.id.operating_company_layout);
                        if (operatingCompanyLayout != null) {
                            missingId = R.id.performance_cancellation_layout;
                            LinearLayout performanceCancellationLayout = ViewBindings.findChildViewById(view, R.id.performance_cancellation_layout);
                            if (performanceCancellationLayout != null) {
                                missingId = R.id.privacy_policy_layout;
                                LinearLayout privacyPolicyLayout = ViewBindings.findChildViewById(view, R.id.privacy_policy_layout);
                                if (privacyPolicyLayout != null) {
                                    missingId = R.id.purchase_flow_layout;
                                    LinearLayout purchaseFlowLayout = ViewBindings.findChildViewById(view, R.id.purchase_flow_layout);
                                    if (purchaseFlowLayout != null) {
                                        missingId = R.id.specified_transaction_layout;
                                        LinearLayout specifiedTransactionLayout = ViewBindings.findChildViewById(view, R.id.specified_transaction_layout);
                                        if (specifiedTransactionLayout != null) {
                                            missingId = R.id.terms_of_service_layout;
                                            LinearLayout termsOfServiceLayout = ViewBindings.findChildViewById(view, R.id.terms_of_service_layout);
                                            if (termsOfServiceLayout != null) {
                                                // Reached only at the innermost level, after all ten
                                                // lookups succeed. The cast to ScrollView throws
                                                // ClassCastException for any other root type.
                                                return new FragmentCmsHelpBinding((ScrollView) view, contactUsLayout, faqLayout, listOfServiceLayout, myRakutenLayout, operatingCompanyLayout, performanceCancellationLayout, privacyPolicyLayout, purchaseFlowLayout, specifiedTransactionLayout, termsOfServiceLayout);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed lookup ends here. getResourceName gives the package:type/name form of the
        // stored missingId.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    @Override  // androidx.viewbinding.ViewBinding
    public ScrollView getRoot() {
        // This is the same ScrollView that bind received.
        return this.rootLayout;
    }
}
