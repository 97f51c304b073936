/*
 * Holds one member's profile as an immutable value that can arrive in two ways: Gson fills the
 * fields from a JSON response using the @SerializedName keys, or the Parcel constructor rebuilds
 * it from what writeToParcel wrote. Both Parcel methods walk the same nineteen fields in the same
 * order, and that order is the only link between them. On the Parcel path every reference field
 * except birthDay must be non-null, and equals and hashCode treat birthDay as the one field that
 * may be null. CREATOR is how Android reaches the Parcel constructor, and the shared classLoader
 * is handed to every readValue call.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

import org.threeten.bp.LocalDate;

/**
 * Every field is final, so an instance does not change after it is built, whichever path built it.
 */
final class AutoParcelGson_GetUserInfoResult extends GetUserInfoResult {
    /**
     * Gson matches the key string, not the field name, and several differ: "sex" fills gender,
     * "tel" fills telephoneNumber and "keitai" fills mobileNumber. Renaming a field leaves the
     * JSON mapping as it was, but changing a key changes which property is read.
     */
    @SerializedName("easyId")
    private final long easyId;
    @SerializedName("openId")
    private final String openId;
    @SerializedName("emailAddress")
    private final String emailAddress;
    @SerializedName("mobileEmail")
    private final String mobileEmail;
    @SerializedName("lastName")
    private final String lastName;
    @SerializedName("firstName")
    private final String firstName;
    /**
     * The keys spell "KataKana" with a capital K while the field names do not; Gson matches keys
     * case-sensitively, so the key must match the JSON exactly.
     */
    @SerializedName("firstNameKataKana")
    private final String firstNameKatakana;
    @SerializedName("lastNameKataKana")
    private final String lastNameKatakana;
    @SerializedName("nickName")
    private final String nickname;
    @SerializedName("sex")
    private final GenderType gender;
    /**
     * birthDay is the only field the Parcel constructor lets stay null.
     */
    @SerializedName("birthDay")
    private final LocalDate birthDay;
    @SerializedName("zip")
    private final String zip;
    @SerializedName("prefecture")
    private final String prefecture;
    @SerializedName("city")
    private final String city;
    @SerializedName("street")
    private final String street;
    @SerializedName("fullAddress")
    private final String fullAddress;
    @SerializedName("tel")
    private final String telephoneNumber;
    @SerializedName("keitai")
    private final String mobileNumber;
    @SerializedName("fax")
    private final String faxNumber;

    /**
     * Reads the nineteen values in exactly the order writeToParcel writes them. Reading one out of
     * turn would hand the wrong type to a cast and throw ClassCastException. Every read happens
     * before any check. After that, each reference field except birthDay is null-checked, and a
     * null throws NullPointerException naming the field. Objects Gson builds from JSON do not come
     * through this constructor, so these checks do not apply to them.
     */
    public AutoParcelGson_GetUserInfoResult(Parcel in) {
        // The cast unboxes a Long into a primitive. This slot must therefore hold a non-null Long;
        // a null here throws NullPointerException before any of the named checks below run.
        long easyId = (Long) in.readValue(classLoader);
        String openId = (String) in.readValue(classLoader);
        String emailAddress = (String) in.readValue(classLoader);
        String mobileEmail = (String) in.readValue(classLoader);
        String lastName = (String) in.readValue(classLoader);
        String firstName = (String) in.readValue(classLoader);
        String firstNameKatakana = (String) in.readValue(classLoader);
        String lastNameKatakana = (String) in.readValue(classLoader);
        String nickname = (String) in.readValue(classLoader);
        GenderType gender = (GenderType) in.readValue(classLoader);
        // birthDay is read like the rest but is not checked below. A parcel written from an
        // instance with no birthday therefore comes back with birthDay null.
        LocalDate birthDay = (LocalDate) in.readValue(classLoader);
        String zip = (String) in.readValue(classLoader);
        String prefecture = (String) in.readValue(classLoader);
        String city = (String) in.readValue(classLoader);
        String street = (String) in.readValue(classLoader);
        String fullAddress = (String) in.readValue(classLoader);
        String telephoneNumber = (String) in.readValue(classLoader);
        String mobileNumber = (String) in.readValue(classLoader);
        String faxNumber = (String) in.readValue(classLoader);
        // easyId is primitive and needs no check. The checks from here on follow field order, so
        // the first null field found is the one named in the exception.
        this.easyId = easyId;
        if (openId == null) {
            throw new NullPointerException("Null openId");
        }
        this.openId = openId;
        if (emailAddress == null) {
            throw new NullPointerException("Null emailAddress");
        }
        this.emailAddress = emailAddress;
        if (mobileEmail == null) {
            throw new NullPointerException("Null mobileEmail");
        }
        this.mobileEmail = mobileEmail;
        if (lastName == null) {
            throw new NullPointerException("Null lastName");
        }
        this.lastName = lastName;
        if (firstName == null) {
            throw new NullPointerException("Null firstName");
        }
        this.firstName = firstName;
        if (firstNameKatakana == null) {
            throw new NullPointerException("Null firstNameKatakana");
        }
        this.firstNameKatakana = firstNameKatakana;
        if (lastNameKatakana == null) {
            throw new NullPointerException("Null lastNameKatakana");
        }
        this.lastNameKatakana = lastNameKatakana;
        if (nickname == null) {
            throw new NullPointerException("Null nickname");
        }
        this.nickname = nickname;
        if (gender == null) {
            throw new NullPointerException("Null gender");
        }
        this.gender = gender;
        // No null check here: birthDay is optional, and equals and hashCode below handle its null
        // case.
        this.birthDay = birthDay;
        if (zip == null) {
            throw new NullPointerException("Null zip");
        }
        this.zip = zip;
        if (prefecture == null) {
            throw new NullPointerException("Null prefecture");
        }
        this.prefecture = prefecture;
        if (city == null) {
            throw new NullPointerException("Null city");
        }
        this.city = city;
        if (street == null) {
            throw new NullPointerException("Null street");
        }
        this.street = street;
        if (fullAddress == null) {
            throw new NullPointerException("Null fullAddress");
        }
        this.fullAddress = fullAddress;
        if (telephoneNumber == null) {
            throw new NullPointerException("Null telephoneNumber");
        }
        this.telephoneNumber = telephoneNumber;
        if (mobileNumber == null) {
            throw new NullPointerException("Null mobileNumber");
        }
        this.mobileNumber = mobileNumber;
        if (faxNumber == null) {
            throw new NullPointerException("Null faxNumber");
        }
        this.faxNumber = faxNumber;
    }

    @Override
    public final long getEasyId() {
        return easyId;
    }

    @Override
    public final String getOpenId() {
        return openId;
    }

    @Override
    public final String getEmailAddress() {
        return emailAddress;
    }

    @Override
    public final String getMobileEmail() {
        return mobileEmail;
    }

    @Override
    public final String getLastName() {
        return lastName;
    }

    @Override
    public final String getFirstName() {
        return firstName;
    }

    @Override
    public final String getFirstNameKatakana() {
        return firstNameKatakana;
    }

    @Override
    public final String getLastNameKatakana() {
        return lastNameKatakana;
    }

    @Override
    public final String getNickname() {
        return nickname;
    }

    @Override
    public final GenderType getGender() {
        return gender;
    }

    @Override
    public final LocalDate getBirthDay() {
        return birthDay;
    }

    @Override
    public final String getZip() {
        return zip;
    }

    @Override
    public final String getPrefecture() {
        return prefecture;
    }

    @Override
    public final String getCity() {
        return city;
    }

    @Override
    public final String getStreet() {
        return street;
    }

    @Override
    public final String getFullAddress() {
        return fullAddress;
    }

    @Override
    public final String getTelephoneNumber() {
        return telephoneNumber;
    }

    @Override
    public final String getMobileNumber() {
        return mobileNumber;
    }

    @Override
    public final String getFaxNumber() {
        return faxNumber;
    }

    /**
     * Lists every field in declaration order for debugging; a null birthDay prints as "null".
     */
    @Override
    public final String toString() {
        return "GetUserInfoResult{"
                + "easyId=" + easyId
                + ", openId=" + openId
                + ", emailAddress=" + emailAddress
                + ", mobileEmail=" + mobileEmail
                + ", lastName=" + lastName
                + ", firstName=" + firstName
                + ", firstNameKatakana=" + firstNameKatakana
                + ", lastNameKatakana=" + lastNameKatakana
                + ", nickname=" + nickname
                + ", gender=" + gender
                + ", birthDay=" + birthDay
                + ", zip=" + zip
                + ", prefecture=" + prefecture
                + ", city=" + city
                + ", street=" + street
                + ", fullAddress=" + fullAddress
                + ", telephoneNumber=" + telephoneNumber
                + ", mobileNumber=" + mobileNumber
                + ", faxNumber=" + faxNumber
                + "}";
    }

    /**
     * Accepts any GetUserInfoResult, not only this class, and reads the other side through its
     * getters, so two implementations holding the same values are equal. Identity returns true at
     * once; anything that is not a GetUserInfoResult, including null, returns false.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof GetUserInfoResult) {
            GetUserInfoResult that = (GetUserInfoResult) o;
            // Every reference field on this side is dereferenced without a check, relying on the
            // Parcel constructor's null checks. birthDay alone uses a null-aware comparison, so
            // two missing birthdays count as equal.
            return (this.easyId == that.getEasyId())
                    && (this.openId.equals(that.getOpenId()))
                    && (this.emailAddress.equals(that.getEmailAddress()))
                    && (this.mobileEmail.equals(that.getMobileEmail()))
                    && (this.lastName.equals(that.getLastName()))
                    && (this.firstName.equals(that.getFirstName()))
                    && (this.firstNameKatakana.equals(that.getFirstNameKatakana()))
                    && (this.lastNameKatakana.equals(that.getLastNameKatakana()))
                    && (this.nickname.equals(that.getNickname()))
                    && (this.gender.equals(that.getGender()))
                    && ((this.birthDay == null) ? (that.getBirthDay() == null) : this.birthDay.equals(that.getBirthDay()))
                    && (this.zip.equals(that.getZip()))
                    && (this.prefecture.equals(that.getPrefecture()))
                    && (this.city.equals(that.getCity()))
                    && (this.street.equals(that.getStreet()))
                    && (this.fullAddress.equals(that.getFullAddress()))
                    && (this.telephoneNumber.equals(that.getTelephoneNumber()))
                    && (this.mobileNumber.equals(that.getMobileNumber()))
                    && (this.faxNumber.equals(that.getFaxNumber()));
        }
        return false;
    }

    /**
     * Mixes the same nineteen fields that equals compares, in the same order, so equal objects get
     * equal hashes. Each step multiplies the running value by 1000003 and XORs in one field's
     * hash; int overflow simply wraps.
     */
    @Override
    public final int hashCode() {
        int h = 1;
        h *= 1000003;
        // Folds the long into an int by XORing its high and low halves; the compound assignment
        // then keeps the low 32 bits. For easyId 0x100000002, the shift gives 1, the XOR gives
        // 0x100000003, and 3 is mixed in.
        h ^= (this.easyId >>> 32) ^ this.easyId;
        h *= 1000003;
        h ^= this.openId.hashCode();
        h *= 1000003;
        h ^= this.emailAddress.hashCode();
        h *= 1000003;
        h ^= this.mobileEmail.hashCode();
        h *= 1000003;
        h ^= this.lastName.hashCode();
        h *= 1000003;
        h ^= this.firstName.hashCode();
        h *= 1000003;
        h ^= this.firstNameKatakana.hashCode();
        h *= 1000003;
        h ^= this.lastNameKatakana.hashCode();
        h *= 1000003;
        h ^= this.nickname.hashCode();
        h *= 1000003;
        h ^= this.gender.hashCode();
        h *= 1000003;
        // A null birthDay contributes 0, which matches equals treating two nulls as equal.
        h ^= (this.birthDay == null) ? 0 : this.birthDay.hashCode();
        h *= 1000003;
        h ^= this.zip.hashCode();
        h *= 1000003;
        h ^= this.prefecture.hashCode();
        h *= 1000003;
        h ^= this.city.hashCode();
        h *= 1000003;
        h ^= this.street.hashCode();
        h *= 1000003;
        h ^= this.fullAddress.hashCode();
        h *= 1000003;
        h ^= this.telephoneNumber.hashCode();
        h *= 1000003;
        h ^= this.mobileNumber.hashCode();
        h *= 1000003;
        h ^= this.faxNumber.hashCode();
        return h;
    }

    public static final class Builder extends GetUserInfoResult.Builder {
        public Builder() {
            new BitSet();
        }
    }

    /**
     * Android looks up a static field with this name to rebuild instances. createFromParcel
     * delegates to the Parcel constructor, and newArray allocates an empty typed array of the
     * requested size.
     */
    public static final Parcelable.Creator<AutoParcelGson_GetUserInfoResult> CREATOR
            = new Parcelable.Creator<AutoParcelGson_GetUserInfoResult>() {
        @Override
        public final AutoParcelGson_GetUserInfoResult createFromParcel(Parcel in) {
            return new AutoParcelGson_GetUserInfoResult(in);
        }

        @Override
        public final AutoParcelGson_GetUserInfoResult[] newArray(int size) {
            return new AutoParcelGson_GetUserInfoResult[size];
        }
    };

    /**
     * Passed to every readValue call in the Parcel constructor as the loader for stored values'
     * classes. It is declared after CREATOR, but static initialization finishes before
     * createFromParcel can run, so it is set by then.
     */
    public static final ClassLoader classLoader = AutoParcelGson_GetUserInfoResult.class.getClassLoader();

    /**
     * Returning 0 tells Android the flattened form carries no file descriptors.
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Writes each field with writeValue, which tags each value with its type and boxes the
     * primitive easyId, so readValue can restore it. The order here must stay in step with the
     * Parcel constructor. The flags argument is not used.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(easyId);
        dest.writeValue(openId);
        dest.writeValue(emailAddress);
        dest.writeValue(mobileEmail);
        dest.writeValue(lastName);
        dest.writeValue(firstName);
        dest.writeValue(firstNameKatakana);
        dest.writeValue(lastNameKatakana);
        dest.writeValue(nickname);
        dest.writeValue(gender);
        dest.writeValue(birthDay);
        dest.writeValue(zip);
        dest.writeValue(prefecture);
        dest.writeValue(city);
        dest.writeValue(street);
        dest.writeValue(fullAddress);
        dest.writeValue(telephoneNumber);
        dest.writeValue(mobileNumber);
        dest.writeValue(faxNumber);
    }

}
