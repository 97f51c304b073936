/*
 * Parcelable profile result keyed by a numeric easy ID held as a long, alongside an open ID
 * string. It carries plain and katakana names, nickname, two emails, three phone-type numbers,
 * zip, an address split into prefecture, city and street plus a full-address string, a LocalDate
 * birth date and gender.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

import org.threeten.bp.LocalDate;

public abstract class GetUserInfoResult implements Parcelable {

    public abstract long getEasyId();

    public abstract String getOpenId();

    public abstract String getLastName();

    public abstract String getFirstName();

    public abstract String getLastNameKatakana();

    public abstract String getFirstNameKatakana();

    public abstract String getNickname();

    public abstract String getEmailAddress();

    public abstract String getMobileEmail();

    public abstract String getTelephoneNumber();

    public abstract String getFaxNumber();

    public abstract String getMobileNumber();

    public abstract String getZip();

    public abstract String getPrefecture();

    public abstract String getCity();

    public abstract String getStreet();

    public abstract String getFullAddress();

    public abstract LocalDate getBirthDay();

    public abstract GenderType getGender();

    public abstract static class Builder {
    }
}
