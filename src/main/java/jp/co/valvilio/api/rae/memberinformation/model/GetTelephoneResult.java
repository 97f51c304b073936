/*
 * Parcelable result with telephone, fax and mobile numbers, each kept as a string rather than
 * parsed.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

public abstract class GetTelephoneResult implements Parcelable {

    public abstract String getTelephoneNumber();

    public abstract String getFaxNumber();

    public abstract String getMobileNumber();

    public abstract static class Builder {
    }
}
