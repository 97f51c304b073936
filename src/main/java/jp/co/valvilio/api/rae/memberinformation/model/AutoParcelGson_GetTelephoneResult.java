/*
 * Holds an immutable set of telephone, mobile and fax number strings, bound by Gson to the JSON
 * keys tel, keitai and fax or rebuilt from an Android Parcel through CREATOR. writeToParcel and
 * the Parcel constructor move the three strings in the same order. The private constructor refuses
 * null for each of them, which lets equals and hashCode dereference the fields directly.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

/**
 * AutoParcel implementation for GetTelephoneResult.
 */
@SuppressWarnings("StaticInitializerReferencesSubClass")
final class AutoParcelGson_GetTelephoneResult extends GetTelephoneResult {

	/**
	 * The framework finds this by the field name CREATOR; newArray only allocates an array of
	 * nulls.
	 */
	public static final Parcelable.Creator<AutoParcelGson_GetTelephoneResult> CREATOR = new Parcelable.Creator<AutoParcelGson_GetTelephoneResult>() {

		@Override
		public AutoParcelGson_GetTelephoneResult createFromParcel(Parcel in) {
			return new AutoParcelGson_GetTelephoneResult(in);
		}

		@Override
		public AutoParcelGson_GetTelephoneResult[] newArray(int size) {
			return new AutoParcelGson_GetTelephoneResult[size];
		}
	};
	public static final ClassLoader classLoader = AutoParcelGson_GetTelephoneResult.class.getClassLoader();

	@SerializedName("tel")
	private final String telephoneNumber;
	@SerializedName("keitai")
	private final String mobileNumber;
	@SerializedName("fax")
	private final String faxNumber;

	/**
	 * Reads the telephone, mobile and fax numbers in the order writeToParcel wrote them; a null
	 * read back for any of them makes the private constructor throw NullPointerException.
	 */
	public AutoParcelGson_GetTelephoneResult(Parcel in) {
		this(
				(String) in.readValue(classLoader),	// telephoneNumber
				(String) in.readValue(classLoader),	// mobileNumber
				(String) in.readValue(classLoader)	// faxNumber
		);
	}

	private AutoParcelGson_GetTelephoneResult(String telephoneNumber, String mobileNumber, String faxNumber) {
		super();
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
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(telephoneNumber);
		dest.writeValue(mobileNumber);
		dest.writeValue(faxNumber);
	}

	@Override
	public String getTelephoneNumber() {
		return telephoneNumber;
	}

	@Override
	public String getMobileNumber() {
		return mobileNumber;
	}

	@Override
	public String getFaxNumber() {
		return faxNumber;
	}

	@Override
	public String toString() {
		return "GetTelephoneResult{"
				+ "telephoneNumber=" + telephoneNumber
				+ ", mobileNumber=" + mobileNumber
				+ ", faxNumber=" + faxNumber
				+ "}";
	}

	/**
	 * Matches any GetTelephoneResult whose three getters return equal strings. The comparison is
	 * exact String.equals, so numbers that differ only in formatting are unequal.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (o instanceof GetTelephoneResult) {
			GetTelephoneResult that = (GetTelephoneResult) o;
			return (this.telephoneNumber.equals(that.getTelephoneNumber()))
					&& (this.mobileNumber.equals(that.getMobileNumber()))
					&& (this.faxNumber.equals(that.getFaxNumber()));
		}
		return false;
	}

	/**
	 * Starting from 1, h becomes 1000003 before the telephone number's hash is XORed in. Each
	 * later field is mixed in after another multiply by 1000003, and int overflow wraps silently.
	 */
	@Override
	public int hashCode() {
		int h = 1;
		h *= 1000003;
		h ^= telephoneNumber.hashCode();
		h *= 1000003;
		h ^= mobileNumber.hashCode();
		h *= 1000003;
		h ^= faxNumber.hashCode();
		return h;
	}

	/**
	 * Declares only the BitSet field set$ on top of GetTelephoneResult.Builder.
	 */
	public static final class Builder extends GetTelephoneResult.Builder {
		private final BitSet set$ = new BitSet();

	}
}
