/*
 * Immutable value holding four card strings for a credit lookup result, filled by Gson from the
 * JSON keys named in @SerializedName or rebuilt from an Android Parcel. writeToParcel emits the
 * four strings in a fixed order, and the Parcel constructor reads them back in that same order and
 * rejects any null. equals and hashCode both go through the same four getters, so they stay
 * consistent. Equality holds against any GetCreditResult implementation with equal values.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

import unnamed.StringHelpers;

final class AutoParcelGson_GetCreditResult extends GetCreditResult {
	/**
	 * Parcelable requires a static field with exactly this name; createFromParcel delegates to the
	 * Parcel constructor, so a null string in the parcel surfaces there as a NullPointerException.
	 */
	public static final Parcelable.Creator<AutoParcelGson_GetCreditResult> CREATOR = new Parcelable.Creator<AutoParcelGson_GetCreditResult>() {
		@Override
		public final AutoParcelGson_GetCreditResult createFromParcel(final Parcel source) {
			return new AutoParcelGson_GetCreditResult(source);
		}

		@Override
		public final AutoParcelGson_GetCreditResult[] newArray(final int size) {
			return new AutoParcelGson_GetCreditResult[size];
		}
	};
	public static final ClassLoader classLoader = AutoParcelGson_GetCreditResult.class
			.getClassLoader();
	@SerializedName("cardExp")
	private final String cardExp;
	@SerializedName("cardName")
	private final String cardName;
	@SerializedName("cardNumber")
	private final String cardNumber;
	@SerializedName("cardOwner")
	private final String cardOwner;

	/**
	 * All four values are read before any is checked; the order cardName, cardNumber, cardExp,
	 * cardOwner must match writeToParcel exactly, or the strings land in the wrong fields without
	 * any cast failing.
	 */
	public AutoParcelGson_GetCreditResult(final Parcel source) {
		final java.lang.String cardName = (java.lang.String) source.readValue(classLoader);
		final java.lang.String cardNumber = (java.lang.String) source.readValue(classLoader);
		final java.lang.String cardExp = (java.lang.String) source.readValue(classLoader);
		final java.lang.String cardOwner = (java.lang.String) source.readValue(classLoader);
		if (cardName == null) {
			throw new NullPointerException("Null cardName");
		}
		this.cardName = cardName;
		if (cardNumber == null) {
			throw new NullPointerException("Null cardNumber");
		}
		this.cardNumber = cardNumber;
		if (cardExp == null) {
			throw new NullPointerException("Null cardExp");
		}
		this.cardExp = cardExp;
		if (cardOwner == null) {
			throw new NullPointerException("Null cardOwner");
		}
		this.cardOwner = cardOwner;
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
		// Compares any GetCreditResult field by field through its getters, which relies on those
		// getters returning non-null values, as the Parcel constructor enforces.
		if (object instanceof GetCreditResult) {
			final GetCreditResult other = (GetCreditResult) object;
			return this.getCardName().equals(other.getCardName())
					&& this.getCardNumber().equals(other.getCardNumber())
					&& this.getCardExp().equals(other.getCardExp())
					&& this.getCardOwner().equals(other.getCardOwner());
		}
		return false;
	}

	@Override
	public final int hashCode() {
		// Multiplies by 1000003 and XORs in each field's hash, in the same order equals uses; int
		// overflow simply wraps, which does not matter for hashing.
		int h = 1;
		h *= 1000003;
		h ^= this.getCardName().hashCode();
		h *= 1000003;
		h ^= this.getCardNumber().hashCode();
		h *= 1000003;
		h ^= this.getCardExp().hashCode();
		h *= 1000003;
		h ^= this.getCardOwner().hashCode();
		return h;
	}

	@Override
	public final java.lang.String toString() {
		return StringHelpers.appendTwoTexts(new StringBuilder("GetCreditResult{cardName=").append(cardName)
				.append(", cardNumber=").append(cardNumber)
				.append(", cardExp=").append(cardExp)
				.append(", cardOwner="), cardOwner, "}");
	}

	/**
	 * flags is ignored; the write order here defines the parcel layout that the constructor
	 * depends on.
	 */
	@Override
	public final void writeToParcel(final Parcel dest, final int flags) {
		dest.writeValue(this.getCardName());
		dest.writeValue(this.getCardNumber());
		dest.writeValue(this.getCardExp());
		dest.writeValue(this.getCardOwner());
	}

	@Override
	public final String getCardExp() {
		return cardExp;
	}

	@Override
	public final String getCardName() {
		return cardName;
	}

	@Override
	public final String getCardNumber() {
		return cardNumber;
	}

	@Override
	public final String getCardOwner() {
		return cardOwner;
	}

	public static final class Builder extends GetCreditResult.Builder {
		public Builder() {
			new BitSet();
		}

	}

}
