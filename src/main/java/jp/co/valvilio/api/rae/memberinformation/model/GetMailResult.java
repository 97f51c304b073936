/*
 * Parcelable result carrying two email address strings, one of them mobile; subclasses supply
 * both.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

public abstract class GetMailResult implements Parcelable {

    public abstract String getEmailAddress();

    public abstract String getMobileEmail();

    public abstract static class Builder {
    }
}
