/*
 * Holds a basic profile of gender, optional birthday, nickname and prefecture. Gson fills it, and
 * it is passed between components as a Parcelable. writeToParcel writes the four fields in order,
 * and the Parcel constructor reads them back the same way. The private constructor requires every
 * field except birthDay to be non-null.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

import org.threeten.bp.LocalDate;

import unnamed.StringHelpers;

final class AutoParcelGson_GetBasicInfoResult extends GetBasicInfoResult {

    public static final Parcelable.Creator<AutoParcelGson_GetBasicInfoResult> CREATOR
            = new Parcelable.Creator<AutoParcelGson_GetBasicInfoResult>() {
        @Override
        public AutoParcelGson_GetBasicInfoResult createFromParcel(Parcel in) {
            return new AutoParcelGson_GetBasicInfoResult(in);
        }

        @Override
        public AutoParcelGson_GetBasicInfoResult[] newArray(int size) {
            return new AutoParcelGson_GetBasicInfoResult[size];
        }
    };

    /**
     * Here the JSON keys differ from the field names: sex fills gender and nickName fills
     * nickname, so the keys, not the fields, must match the response.
     */
    @SerializedName("sex")
    private final GenderType gender;
    /**
     * This is the only nullable field; equals, hashCode and toString all allow a null birthDay.
     */
    @SerializedName("birthDay")
    private final LocalDate birthDay;
    @SerializedName("nickName")
    private final String nickname;
    @SerializedName("prefecture")
    private final String prefecture;

    /**
     * Reads gender, birthDay, nickname and prefecture in that order. writeToParcel must write them
     * in the same order, or the cast to GenderType or LocalDate fails.
     */
    public AutoParcelGson_GetBasicInfoResult(Parcel in) {
        this(
                gender(in),
                birthDay(in),
                nickname(in),
                prefecture(in));
    }

    public static final ClassLoader classLoader = AutoParcelGson_GetBasicInfoResult.class.getClassLoader();

    private static GenderType gender(Parcel in) {
        return (GenderType) in.readValue(classLoader);
    }

    private static LocalDate birthDay(Parcel in) {
        return (LocalDate) in.readValue(classLoader);
    }

    private static String nickname(Parcel in) {
        return (String) in.readValue(classLoader);
    }

    private static String prefecture(Parcel in) {
        return (String) in.readValue(classLoader);
    }

    /**
     * gender is checked first, so a Parcel with a null gender fails with 'Null gender' before
     * nickname or prefecture are checked.
     */
    private AutoParcelGson_GetBasicInfoResult(
            GenderType gender,
            LocalDate birthDay,
            String nickname,
            String prefecture) {
        if (gender == null) {
            throw new NullPointerException("Null gender");
        }
        this.gender = gender;
        this.birthDay = birthDay;
        if (nickname == null) {
            throw new NullPointerException("Null nickname");
        }
        this.nickname = nickname;
        if (prefecture == null) {
            throw new NullPointerException("Null prefecture");
        }
        this.prefecture = prefecture;
    }

    @Override
    public GenderType getGender() {
        return gender;
    }

    @Override
    public LocalDate getBirthDay() {
        return birthDay;
    }

    @Override
    public String getNickname() {
        return nickname;
    }

    @Override
    public String getPrefecture() {
        return prefecture;
    }

    @Override
    public String toString() {
        // Everything up to ', prefecture=' goes into a StringBuilder, which
        // StringHelpers.appendTwoTexts receives along with prefecture and the closing brace. A
        // null birthDay prints as null.
        return StringHelpers.appendTwoTexts(new StringBuilder("GetBasicInfoResult{gender=").append(gender)
                .append(", birthDay=").append(birthDay)
                .append(", nickname=").append(nickname)
                .append(", prefecture="), prefecture, "}");
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof GetBasicInfoResult) {
            GetBasicInfoResult that = (GetBasicInfoResult) o;
            // Accepts any GetBasicInfoResult. birthDay is compared null-aware, and the other three
            // fields call equals on this object's non-null value.
            return (this.gender.equals(that.getGender()))
                    && (this.birthDay == null ? that.getBirthDay() == null : this.birthDay.equals(that.getBirthDay()))
                    && (this.nickname.equals(that.getNickname()))
                    && (this.prefecture.equals(that.getPrefecture()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= this.gender.hashCode();
        h *= 1000003;
        // A null birthDay contributes 0, which matches equals treating two null birthdays as
        // equal.
        h ^= (birthDay == null) ? 0 : this.birthDay.hashCode();
        h *= 1000003;
        h ^= this.nickname.hashCode();
        h *= 1000003;
        h ^= this.prefecture.hashCode();
        return h;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These writes define the Parcel layout: gender, birthDay, nickname, prefecture.
        dest.writeValue(gender);
        dest.writeValue(birthDay);
        dest.writeValue(nickname);
        dest.writeValue(prefecture);
    }

    /**
     * Public concrete subtype of GetBasicInfoResult.Builder with no members beyond this
     * constructor.
     */
    public static final class Builder extends GetBasicInfoResult.Builder {
        public Builder() {
            new BitSet();
        }
    }

}
