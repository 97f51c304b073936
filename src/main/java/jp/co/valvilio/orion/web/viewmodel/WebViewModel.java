/*
 * Carries the state of the plain web screen: the page URL, title, and the icon and origin flags
 * that WebViewFragment fills from its arguments and reads when building its header, plus other
 * values kept through simple getters and setters. Its helpers turn flags into view visibility and
 * add a blank layout parameter to a URL. They also classify URLs as ticket home pages, offline
 * external payment pages or regular pages, by exact comparison with resource arrays or with three
 * fixed addresses.
 */
package jp.co.valvilio.orion.web.viewmodel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModel;

import java.net.URL;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.utils.AndroidUtils;

public class WebViewModel extends ViewModel {
    public String url;
    public String title;
    public String tsCode;
    public boolean isFromTicketList;
    public boolean isErrorShown;
    public boolean shouldShowBackIcon;
    public boolean isFromBankEditScreen;
    public boolean shouldShowCloseIcon;
    public boolean isFromCMSWebFragment;
    public String gcmRegId;
    public boolean photoKey;
    public String xAppKey;

    public String getGcmRegID() { return gcmRegId; }
    public String getTitle() {
        return title;
    }
    public boolean getPhotoKey() { return photoKey; }
    public String getTsCode() {
        return tsCode;
    }
    public String getUrl() {
        return url;
    }
    public String getXAppKey() { return xAppKey; }

    public void setShouldShowBackIcon(boolean b) {
        shouldShowBackIcon = b;
    }

    public void setIsFromBankEditScreen(boolean b) {
        isFromBankEditScreen = b;
    }

    public void setIsFromCMSWebFragment(boolean b) { isFromCMSWebFragment = b; }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTsCode(String tsCode) { this.tsCode = tsCode; }

    public void setPhotoKey(boolean photoKey) { this.photoKey = photoKey; }

    public void setGcmRegID(String gcmRegisterID) { this.gcmRegId = gcmRegisterID; }

    public void setXAppKey(String xAppKey) { this.xAppKey = xAppKey; }

    public void setUrl(String url) {
        this.url = url;
    }

    public final String addBlankLayoutParam(String url){
        if(!TextUtils.isEmpty(url)){
            try{
                String[] urlSplit = url.split("#");
                if(urlSplit != null && urlSplit.length > 1){
                    String base = urlSplit[0].replace("?layout=blank","");
                    return base + (base.contains("?") ? "&" : "?") + "layout=blank#" + urlSplit[1];
                }
                if(!url.contains("?layout=blank")) {
                    // If java.net.URL cannot parse the string it throws, and the catch returns the
                    // URL as passed in.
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
     * GONE is used rather than INVISIBLE, so hidden header icons take no layout space.
     */
    public final int toVisibility(boolean value)
    {
        return value ? View.VISIBLE : View.GONE;
    }

    public void setShouldShowCloseIcon(boolean shouldShowCloseIcon) {
        this.shouldShowCloseIcon = shouldShowCloseIcon;
    }

    public void setIsFromTicketList(boolean value){
        isFromTicketList = value;
    }

    public void setIsErrorShown(boolean value){
        isErrorShown = value;
    }

    /**
     * The whole URL, query included, is compared with each resource entry, so a home URL that
     * carries parameters does not match. url must be non-null because equals is called on it. URLs
     * containing inquiry, howto, terms or change are excluded.
     */
    public final boolean isTicketHomeUrl(Context context, String url){
        String[] urlArray = context.getResources().getStringArray(R.array.ticket_home_url);
        for(String urls:urlArray){
            if(url.equals(urls) && !url.contains("inquiry") && !url.contains("howto") && !url.contains("terms") && !url.contains("change")){
                return true;
            }
        }

        String[] urlStgArray = context.getResources().getStringArray(R.array.ticket_home_stg_url);
        for(String urls:urlStgArray) {
            if (url.equals(urls) && !url.contains("inquiry") && !url.contains("howto") && !url.contains("terms") && !url.contains("change")) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when the URL is one of the three fixed addresses and no network is available; any
     * other URL, and null or empty, gives false.
     */
    public final boolean isExternalPaymentUrl(Context context, String url){
        if(!TextUtils.isEmpty(url)){
            return ((url.equals("https://pay.store.example/detail/?scid=wi_ich_pptsdk")
                    || url.equals("https://member.id.store.example/rms/nid/menufwd?scid=wi_gmx_myr_up_reg")
                    || url.equals("https://rt.partner.example/orderreview")) && !AndroidUtils.isNetworkAvailable(context));
        }
        return false;
    }

    /**
     * Reads the url field rather than a parameter; WebViewFragment's touch listener uses it to
     * decide whether touches are blocked while a page loads.
     */
    public final boolean isRegularUrl(){
        return TextUtils.isEmpty(url) || ((!url.equals("https://pay.store.example/detail/?scid=wi_ich_pptsdk")
                && !url.equals("https://member.id.store.example/rms/nid/menufwd?scid=wi_gmx_myr_up_reg")
                && !url.equals("https://rt.partner.example/orderreview")));
    }
}
