/*
 * Holds the URL, title and event type of a CMS page, plus back and bank-edit flags, and supplies
 * URL helpers for its web screen. getUrl rewrites ticket-site URLs with a blank layout parameter
 * before returning them. isTicketHomeUrl compares a query-stripped URL against two string-array
 * resources, and isRegularUrl singles out three fixed URLs. The close-icon, ticket-list and
 * error-shown setters accept a value and store nothing.
 */
package jp.co.valvilio.orion.web.viewmodel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.lifecycle.ViewModel;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import jp.co.valvilio.orion.R;

public class CMSWebViewModel extends ViewModel {
    public String url;
    public String title;
    public String eventType;
    public boolean shouldShowBackIcon;
    public boolean isFromBankEditScreen;
    /**
     * The rewritten ticket URL is stored back into url, so later reads of the field also see the
     * added parameter.
     */
    public String getUrl() {
        if(isTicketUrl(url)) {
            url = addBlankLayoutParam(url);
        }
        return url;
    }
    public String getTitle() {
        return title;
    }
    public String getEventType() { return eventType; }

    public void setShouldShowBackIcon(boolean b) {
        shouldShowBackIcon = b;
    }

    public void setIsFromBankEditScreen(boolean b) {
        isFromBankEditScreen = b;
    }

    public void setEventType(String eventType) { this.eventType = eventType; }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public final String addBlankLayoutParam(String url){
        if(!TextUtils.isEmpty(url)){
            try{
                String[] urlSplit = url.split("#");
                if(urlSplit != null && urlSplit.length > 1){
                    url = urlSplit[0].replace("?layout=blank","") + "?layout=blank#"+urlSplit[1];
                }
                if(!url.contains("?layout=blank")) {
                    // If java.net.URL cannot parse the string it throws here, and the catch then
                    // returns the URL as it stood, with no parameter added.
                    if (TextUtils.isEmpty(new URL(url).getQuery())) {
                        return url + "?layout=blank";
                    } else {
                        return url + "&layout=blank";
                    }
                }
            }
            catch(Exception ex){
                // the url is returned as built so far
            }
        }
        return url;
    }

    /**
     * Mixed content mode for the CMS pages: none is loaded over an https page.
     */
    public int setMixedContentMode() {
        return WebSettings.MIXED_CONTENT_NEVER_ALLOW;
    }

    /**
     * The CMS pages are shown on top of another screen, so the back image always shows.
     */
    public int getBackImageViewVisibility() {
        return View.VISIBLE;
    }

    public boolean canGoBack(WebView webView) {
        return webView.canGoBack();
    }

    public void setShouldShowCloseIcon(boolean shouldShowCloseIcon) {
        return;
    }

    /**
     * This is a plain substring test anywhere in the URL, query included; null or empty gives
     * false.
     */
    public final boolean isTicketUrl(String url){
        if (!TextUtils.isEmpty(url)) {
            return (url.contains("ticket.store.example") || url.contains("stg.ticket.store.example"));
        }
        return false;
    }

    public void setIsFromTicketList(boolean value){

        return;
    }

    public void setIsErrorShown(boolean value){

        return;
    }

    public final boolean isTicketHomeUrl(Context context, String url)
    {
        String UrlWithoutParams;
        try
        {
            URI uri = new URI(url);
            UrlWithoutParams = new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), null, uri.getFragment()).toString();
        }
        catch (URISyntaxException e)
        {
            UrlWithoutParams = url;
        }

        String ticketHomeUrl;
        for (String stringArrayItem : context.getResources().getStringArray(R.array.ticket_home_url))
        {

            ticketHomeUrl = stringArrayItem;
            // The inquiry, terms and features exclusions are tested on the original URL, so a
            // match in the query string also rules it out.
            if (UrlWithoutParams.equals(ticketHomeUrl) && !url.contains("inquiry") && !url.contains("terms") && !url.contains("features"))
            {
                return true;
            }
        }

        for (String stringArrayItem2 : context.getResources().getStringArray((R.array.ticket_home_stg_url)))
        {
            ticketHomeUrl = stringArrayItem2;
            if (UrlWithoutParams.equals(ticketHomeUrl) && !url.contains("inquiry") && !url.contains("terms") && !url.contains("features"))
            {
                return true;
            }
        }
        return false;
    }

    public final boolean isRegularUrl(){
        // The test is exact string equality, so the same address with an extra parameter or a
        // trailing slash still counts as regular.
        return TextUtils.isEmpty(url) || ((!url.equals("https://pay.store.example/detail/?scid=wi_ich_pptsdk")
                && !url.equals("https://member.id.store.example/rms/nid/menufwd?scid=wi_gmx_myr_up_reg")
                && !url.equals("https://rt.partner.example/orderreview")));
    }
}
