/*
 * Wraps a list of address-list entries that Gson reads from the contacts key, and passes it
 * between components as a Parcelable. writeToParcel writes the whole list as one value. The Parcel
 * constructor reads it back and passes it to the private constructor, which rejects null.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;
import java.util.Collections;
import java.util.List;

final class AutoParcelGson_GetAddressListResult extends GetAddressListResult {

    public static final Parcelable.Creator<AutoParcelGson_GetAddressListResult> CREATOR
            = new Parcelable.Creator<AutoParcelGson_GetAddressListResult>() {
        @Override
        public AutoParcelGson_GetAddressListResult createFromParcel(Parcel in) {
            return new AutoParcelGson_GetAddressListResult(in);
        }

        @Override
        public AutoParcelGson_GetAddressListResult[] newArray(int size) {
            return new AutoParcelGson_GetAddressListResult[size];
        }
    };

    @SerializedName("contacts")
    private final List<GetAddressListEntry> contacts;

    public AutoParcelGson_GetAddressListResult(Parcel in) {
        this(
                contacts(in));
    }

    // Starts with an empty list; Gson then sets the contacts field from the response.
    public AutoParcelGson_GetAddressListResult() {
        this.contacts = Collections.emptyList();
    }

    public static final ClassLoader classLoader = AutoParcelGson_GetAddressListResult.class.getClassLoader();

    /**
     * readValue rebuilds the list one element at a time, using classLoader to find each element's
     * CREATOR. The cast is unchecked, so a wrong element type only shows up when that element is
     * used.
     */
    private static List<GetAddressListEntry> contacts(Parcel in) {
        return (List<GetAddressListEntry>) in.readValue(classLoader);
    }

    private AutoParcelGson_GetAddressListResult(
            List<GetAddressListEntry> contacts) {
        if (contacts == null) {
            throw new NullPointerException("Null contacts");
        }
        this.contacts = contacts;
    }

    @Override
    public List<GetAddressListEntry> getContacts() {
        return contacts;
    }

    @Override
    public String toString() {
        return "GetAddressListResult{"
                + "contacts=" + contacts
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof GetAddressListResult) {
            GetAddressListResult that = (GetAddressListResult) o;
            return (this.contacts.equals(that.getContacts()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the single field the same way as the other models. An empty list hashes to 1, so h
        // becomes 1000003 XOR 1 = 1000002.
        int h = 1;
        h *= 1000003;
        h ^= this.contacts.hashCode();
        return h;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list is written as one value, element by element, and contacts(in) must read it
        // back.
        dest.writeValue(contacts);
    }

    public static final class Builder extends GetAddressListResult.Builder {
        public Builder() {
            new BitSet();
        }
    }

}
