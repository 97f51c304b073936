/*
 * Holds the two URLs parsed from the ticket organization status response, the logo image and the
 * purchase site, as a Gson target that Parceler can also wrap for passing between Android
 * components.
 */
package jp.co.valvilio.orion.tickets.buytickets;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/******************************************************************************
 * @file BuyTicketOrganizationResponseModel.java
 *
 *        This class is used for parsing the response for the ticket organization status api
 *
 ******************************************************************************
 */

@Parcel
public class BuyTicketOrganizationResponseModel {

    /**
     * Gson fills each field from its JSON key, and a key missing from the reply leaves the field
     * null.
     */
    @SerializedName(value = "logo_url")
    private String mLogoUrl;

    @SerializedName("purchase_site_url")
    private String mPurchaseSiteUrl;

    public String getLogoUrl() {
        return mLogoUrl;
    }

    public String getPurchaseSiteUrl() {
        return mPurchaseSiteUrl;
    }

    public void setLogoUrl(String logoUrl) {
        mLogoUrl = logoUrl;
    }

    public void setPurchaseSiteUrl(String purchaseSiteUrl) {
        mPurchaseSiteUrl = purchaseSiteUrl;
    }
}
