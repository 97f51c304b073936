/*
 * Builds the URLs for the CMS help pages from a scheme, a host and an optional path. Most public
 * getters start a new Uri.Builder from one of four private helpers, may append a path with
 * appendEncodedPath, and turn the result into a string; two getters return fixed constants
 * instead. Only getTicketUriBuilder picks its host from the running environment, while the other
 * helpers use fixed hosts. No state changes after construction, so the getters can be called in
 * any order.
 */
package jp.co.valvilio.orion.help.viewmodel;

import android.net.Uri;

import androidx.lifecycle.ViewModel;

import jp.co.valvilio.orion.EventGateApp;
import jp.co.valvilio.orion.environment.ProductionEnvironmentService;

public class CMSHelpViewModel extends ViewModel {

    public String getMyRakutenUrl() {
        return MY_RAKUTEN_URL;
    }

    public String getPrivacyPolicyUrl() {
        return PRIVACY_POLICY_URL;
    }

    public String getTermsOfServiceUrl() {
        return getTicketUriBuilder()
                .appendEncodedPath("terms")
                .build()
                .toString()
                .concat(LAYOUT_BLANK_KEY);
    }

    public String getServiceListUrl() {
        return getRakutenUriBuilder()
                .appendEncodedPath("sitemap")
                .build()
                .toString();
    }

    public String getSpecifiedTransactionLawUrl() {
        return getTicketStarUriBuilder()
                .appendEncodedPath("legal")
                .build()
                .toString();
    }

    public String getPurchaseFlowUrl() {
        return getTicketUriBuilder()
                .appendEncodedPath("howto")
                .build()
                .toString()
                .concat(LAYOUT_BLANK_KEY);
    }

    public String getContactUsUrl() {
        return getTicketUriBuilder()
                .appendEncodedPath("inquiry")
                .build()
                .toString()
                .concat(LAYOUT_BLANK_KEY);
    }

    public String getPerformanceCancellationUrl() {
        return getTicketUriBuilder()
                .appendEncodedPath("change")
                .build()
                .toString()
                .concat(LAYOUT_BLANK_KEY);
    }

    /**
     * No path is appended here or in getOperatingCompanyUrl, so each of these URLs holds only the
     * scheme and host.
     */
    public String getFAQUrl() {
        return getTicketFAQUriBuilder()
                .build()
                .toString();
    }

    public String getOperatingCompanyUrl() {
        return getTicketStarUriBuilder()
                .build()
                .toString();
    }

    private Uri.Builder getTicketUriBuilder() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(scheme);
        // Only an instance of ProductionEnvironmentService, or of a subclass, gets the production
        // host; every other environment service gets the stg-prefixed host.
        if (EventGateApp.getInstance().getEnvironmentService() instanceof ProductionEnvironmentService) {
            builder.authority("ticket.company.example");
        } else {
            builder.authority("stg.ticket.company.example");
        }
        return builder;
    }

    private Uri.Builder getRakutenUriBuilder() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(scheme);
        builder.authority(rakutenHost);
        return builder;
    }

    private Uri.Builder getTicketStarUriBuilder() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(scheme);
        builder.authority(ticketStarHost);
        return builder;
    }

    private Uri.Builder getTicketFAQUriBuilder() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(scheme);
        builder.authority(ticketFaqHost);
        return builder;
    }

    private static final String MY_RAKUTEN_URL = "https://my.company.example";
    private static final String PRIVACY_POLICY_URL = "https://privacy.company.example";
    public final String scheme = "https";
    public final String ticketStarHost = "www.operator.example";
    public final String ticketFaqHost = "ticket.faq.company.example";
    public final String rakutenHost = "www.company.example";
    /**
     * Joined with concat after toString, so it is added as raw text rather than through
     * appendQueryParameter, and it relies on the built URL having no query of its own.
     */
    private final static String LAYOUT_BLANK_KEY = "?layout=blank";

}
