/*
 * Read-only parcelable view of a member's basic profile: gender, nickname, prefecture and a
 * LocalDate birth date, all supplied by subclasses.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

import org.threeten.bp.LocalDate;

public abstract class GetBasicInfoResult implements Parcelable {

    public abstract GenderType getGender();

    public abstract String getNickname();

    public abstract String getPrefecture();

    public abstract LocalDate getBirthDay();

    public abstract static class Builder {
    }
}
