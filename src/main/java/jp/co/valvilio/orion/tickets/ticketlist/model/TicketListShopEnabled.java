/*
 * Holds a small server reply with a code string and two feature flags, one for the shop list and
 * one for declaration. Gson decodes it from snake_case keys, and Parceler can pass it between
 * components. An absent flag decodes as false and is reported unchanged by its getter.
 */
package jp.co.valvilio.orion.tickets.ticketlist.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class TicketListShopEnabled {
    /*
    * Send info to Shop List click enabled or not
    * */

    @SerializedName("code")
    private String mCode;

    @SerializedName("declaration_enabled")
    private boolean mDeclarationEnabled;

    @SerializedName("shop_list_enabled")
    private boolean mShopListEnabled;

    public String getCode() {
        return mCode;
    }

    public boolean isDeclarationEnabled() {
        return mDeclarationEnabled;
    }

    public boolean isShopListEnabled() {
        return mShopListEnabled;
    }

    public void setCode(String Code) {
        this.mCode = Code;
    }

    public void setDeclarationEnabled(boolean DeclarationEnabled) {
        this.mDeclarationEnabled = DeclarationEnabled;
    }

    public void setShopListEnabled(boolean ShopListEnabled) {
        this.mShopListEnabled = ShopListEnabled;
    }
}
