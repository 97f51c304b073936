/*
 * Builds help page URLs by appending a fixed path to the base Uri.Builder supplied by the app's
 * environment service, so the host follows the current environment; getRakutenTicketUrl instead
 * returns one fixed URL whatever the environment.
 */
package jp.co.valvilio.orion.help.viewmodel;

import android.net.Uri;

import androidx.lifecycle.ViewModel;

import jp.co.valvilio.orion.EventGateApp;

public class HelpViewModel extends ViewModel {
    private Uri.Builder getUriBuilder() {
        Uri.Builder builder = EventGateApp.getInstance().getEnvironmentService().getUriBuilder();
        return builder;
    }


    public String getInstructionsUrl() {
        return getUriBuilder().appendEncodedPath("info/instructions").build().toString();
    }

    public String getPrivacyPolicyUrl() {
        return getUriBuilder().appendEncodedPath("info/privacy").build().toString();
    }

    public String getTermsUrl() {
        return getUriBuilder().appendEncodedPath("info/term").build().toString();
    }

    public String getRakutenTicketUrl(){
        return "https://ticket.company.example/features/eventgate/index.html";
    }
}
