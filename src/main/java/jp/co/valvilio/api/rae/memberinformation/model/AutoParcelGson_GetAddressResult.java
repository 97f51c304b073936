/*
 * Holds one address result made of zip, prefecture, city, street and a combined fullAddress. Gson
 * fills it from matching JSON keys, and it is passed between components as a Parcelable.
 * writeToParcel writes the five Strings in a fixed order, and the Parcel constructor reads them
 * back in the same order. The private constructor rejects null for each of them, so equals and
 * hashCode call methods on them without null checks.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

import unnamed.StringHelpers;

final class AutoParcelGson_GetAddressResult extends GetAddressResult {

    public static final Parcelable.Creator<AutoParcelGson_GetAddressResult> CREATOR
            = new Parcelable.Creator<AutoParcelGson_GetAddressResult>() {
        @Override
        public AutoParcelGson_GetAddressResult createFromParcel(Parcel in) {
            return new AutoParcelGson_GetAddressResult(in);
        }

        @Override
        public AutoParcelGson_GetAddressResult[] newArray(int size) {
            return new AutoParcelGson_GetAddressResult[size];
        }
    };

    /**
     * All five fields are required Strings, and each JSON key matches its field name.
     */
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

    /**
     * The argument order must match writeToParcel. All five readers are identical String casts, so
     * a mismatch swaps values silently instead of throwing.
     */
    public AutoParcelGson_GetAddressResult(Parcel in) {
        this(
                zip(in),
                prefecture(in),
                city(in),
                street(in),
                fullAddress(in));
    }

    /**
     * Shared by the five readers below when they call readValue.
     */
    public static final ClassLoader classLoader = AutoParcelGson_GetAddressResult.class.getClassLoader();

    private static String zip(Parcel in) {
        return (String) in.readValue(classLoader);
    }

    private static String prefecture(Parcel in) {
        return (String) in.readValue(classLoader);
    }

    private static String city(Parcel in) {
        return (String) in.readValue(classLoader);
    }

    private static String street(Parcel in) {
        return (String) in.readValue(classLoader);
    }

    private static String fullAddress(Parcel in) {
        return (String) in.readValue(classLoader);
    }

    /**
     * The first null among zip, prefecture, city, street and fullAddress throws
     * NullPointerException naming that field, and no object is created.
     */
    private AutoParcelGson_GetAddressResult(
            String zip,
            String prefecture,
            String city,
            String street,
            String fullAddress) {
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
    }

    @Override
    public String getZip() {
        return zip;
    }

    @Override
    public String getPrefecture() {
        return prefecture;
    }

    @Override
    public String getCity() {
        return city;
    }

    @Override
    public String getStreet() {
        return street;
    }

    @Override
    public String getFullAddress() {
        return fullAddress;
    }

    @Override
    public String toString() {
        // Builds everything up to ', fullAddress=' in a StringBuilder, then passes it, together
        // with fullAddress and the closing brace, to StringHelpers.appendTwoTexts and returns that
        // call's String.
        return StringHelpers.appendTwoTexts(new StringBuilder("GetAddressResult{zip=").append(zip)
                .append(", prefecture=").append(prefecture)
                .append(", city=").append(city)
                .append(", street=").append(street)
                .append(", fullAddress="), fullAddress, "}");
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof GetAddressResult) {
            GetAddressResult that = (GetAddressResult) o;
            // Compares against any GetAddressResult through its getters and stops at the first
            // String that differs.
            return (this.zip.equals(that.getZip()))
                    && (this.prefecture.equals(that.getPrefecture()))
                    && (this.city.equals(that.getCity()))
                    && (this.street.equals(that.getStreet()))
                    && (this.fullAddress.equals(that.getFullAddress()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // For example, if all five fields are empty Strings, each hashes to 0, so h ends as
        // 1000003 raised to the fifth power, wrapped to int.
        int h = 1;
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
        return h;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes defines the Parcel layout that the constructor above reads
        // back.
        dest.writeValue(zip);
        dest.writeValue(prefecture);
        dest.writeValue(city);
        dest.writeValue(street);
        dest.writeValue(fullAddress);
    }

    /**
     * Public concrete subtype of GetAddressResult.Builder; it adds no members beyond this
     * constructor.
     */
    public static final class Builder extends GetAddressResult.Builder {
        public Builder() {
            new BitSet();
        }
    }

}
