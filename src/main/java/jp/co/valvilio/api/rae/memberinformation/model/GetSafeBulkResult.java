/*
 * Parcelable bundle of a member's profile in one object: country code, open ID, names in plain and
 * katakana form, nickname, address as prefecture, city, street, a full-address string and zip, two
 * emails, three phone-type numbers and a point account. Only gender and birth date are typed; the
 * rest are strings.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

import org.threeten.bp.LocalDate;

public abstract class GetSafeBulkResult implements Parcelable {

    public abstract String getCountryCode();

    public abstract String getOpenId();

    public abstract String getLastName();

    public abstract String getFirstName();

    public abstract String getLastNameKatakana();

    public abstract String getFirstNameKatakana();

    public abstract String getNickname();

    public abstract String getPrefecture();

    public abstract String getCity();

    public abstract String getStreet();

    public abstract String getFullAddress();

    public abstract String getZip();

    public abstract String getEmailAddress();

    public abstract String getMobileEmail();

    public abstract String getTelephoneNumber();

    public abstract String getFaxNumber();

    public abstract String getMobileNumber();

    public abstract String getPointAccount();

    public abstract GenderType getGender();

    public abstract LocalDate getBirthDay();

    public abstract static class Builder {
    }
}
