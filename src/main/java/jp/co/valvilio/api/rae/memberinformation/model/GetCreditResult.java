/*
 * Deprecated parcelable result that exposes four card fields as plain strings, with the expiry
 * left unparsed; subclasses supply every value.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

@Deprecated
public abstract class GetCreditResult implements Parcelable {

    public abstract String getCardNumber();

    public abstract String getCardOwner();

    public abstract String getCardExp();

    public abstract String getCardName();

    public abstract static class Builder {
    }
}
