/*
 * Immutable pair of email address strings for a mail lookup result, set by Gson from the
 * emailAddress and mobileEmail keys or rebuilt from a Parcel. writeToParcel and the Parcel
 * constructor share one field order. The constructor rejects null for either string, so an
 * instance built that way gives equals, hashCode and toString two non-null values.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

import unnamed.StringHelpers;

final class AutoParcelGson_GetMailResult extends GetMailResult {
	public static final Parcelable.Creator<AutoParcelGson_GetMailResult> CREATOR = new Parcelable.Creator<AutoParcelGson_GetMailResult>() {
		@Override
		public final AutoParcelGson_GetMailResult createFromParcel(final Parcel source) {
			return new AutoParcelGson_GetMailResult(source);
		}

		@Override
		public final AutoParcelGson_GetMailResult[] newArray(final int size) {
			return new AutoParcelGson_GetMailResult[size];
		}
	};
	public static final ClassLoader classLoader = AutoParcelGson_GetMailResult.class
			.getClassLoader();
	@SerializedName("emailAddress")
	private final String emailAddress;
	@SerializedName("mobileEmail")
	private final String mobileEmail;

	/**
	 * Both strings are read before either is checked; swapping these reads, or the writes in
	 * writeToParcel, would silently exchange the two addresses.
	 */
	public AutoParcelGson_GetMailResult(final Parcel source) {
		final java.lang.String emailAddress = (java.lang.String) source.readValue(classLoader);
		final java.lang.String mobileEmail = (java.lang.String) source.readValue(classLoader);
		if (emailAddress == null) {
			throw new NullPointerException("Null emailAddress");
		}
		this.emailAddress = emailAddress;
		if (mobileEmail == null) {
			throw new NullPointerException("Null mobileEmail");
		}
		this.mobileEmail = mobileEmail;
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final boolean equals(final Object object) {
		if (object == this) {
			return true;
		}
		// Compares against any GetMailResult implementation through its getters.
		if (object instanceof GetMailResult) {
			final GetMailResult other = (GetMailResult) object;
			return this.getEmailAddress().equals(other.getEmailAddress())
					&& this.getMobileEmail().equals(other.getMobileEmail());
		}
		return false;
	}

	@Override
	public final int hashCode() {
		// Trace: h becomes 1000003, is XORed with the first address's hash, multiplied by 1000003
		// again and XORed with the second, so swapping the two addresses generally changes the
		// hash.
		int h = 1;
		h *= 1000003;
		h ^= this.getEmailAddress().hashCode();
		h *= 1000003;
		h ^= this.getMobileEmail().hashCode();
		return h;
	}

	@Override
	public final java.lang.String toString() {
		return StringHelpers.appendTwoTexts(new StringBuilder("GetMailResult{emailAddress=").append(emailAddress)
				.append(", mobileEmail="), mobileEmail, "}");
	}

	@Override
	public final void writeToParcel(final Parcel dest, final int flags) {
		dest.writeValue(this.getEmailAddress());
		dest.writeValue(this.getMobileEmail());
	}

	@Override
	public final String getEmailAddress() {
		return emailAddress;
	}

	@Override
	public final String getMobileEmail() {
		return mobileEmail;
	}

	public static final class Builder extends GetMailResult.Builder {
		public Builder() {
			new BitSet();
		}

	}

}
