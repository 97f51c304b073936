/*
 * Immutable name record holding a nickname, first and last names, and a katakana form of each
 * name, populated by Gson or rebuilt from a Parcel. Some Gson keys differ from the Java field
 * names (nickName, firstNameKataKana, lastNameKataKana). Renaming a field therefore does not
 * change what Gson reads, but editing an annotation does. The Parcel constructor reads five
 * strings in writeToParcel's order and rejects any null. equals, hashCode and toString walk the
 * fields in that same order.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

import unnamed.StringHelpers;

final class AutoParcelGson_GetNameResult extends GetNameResult {
	public static final Parcelable.Creator<AutoParcelGson_GetNameResult> CREATOR = new Parcelable.Creator<AutoParcelGson_GetNameResult>() {
		@Override
		public final AutoParcelGson_GetNameResult createFromParcel(final Parcel source) {
			return new AutoParcelGson_GetNameResult(source);
		}

		@Override
		public final AutoParcelGson_GetNameResult[] newArray(final int size) {
			return new AutoParcelGson_GetNameResult[size];
		}
	};
	public static final ClassLoader classLoader = AutoParcelGson_GetNameResult.class
			.getClassLoader();
	@SerializedName("firstName")
	private final String firstName;
	/**
	 * The JSON key spells KataKana with a capital K while the field uses Katakana; Gson matches
	 * only the annotated key.
	 */
	@SerializedName("firstNameKataKana")
	private final String firstNameKatakana;
	@SerializedName("lastName")
	private final String lastName;
	@SerializedName("lastNameKataKana")
	private final String lastNameKatakana;
	@SerializedName("nickName")
	private final String nickname;

	/**
	 * The read order is nickname, lastName, firstName, firstNameKatakana, lastNameKatakana, which
	 * matches neither the declaration order nor alphabetical order. It must mirror writeToParcel
	 * line for line, because all five values are strings and a mismatch would pass every cast
	 * unnoticed.
	 */
	public AutoParcelGson_GetNameResult(final Parcel source) {
		final java.lang.String nickname = (java.lang.String) source.readValue(classLoader);
		final java.lang.String lastName = (java.lang.String) source.readValue(classLoader);
		final java.lang.String firstName = (java.lang.String) source.readValue(classLoader);
		final java.lang.String firstNameKatakana = (java.lang.String) source.readValue(classLoader);
		final java.lang.String lastNameKatakana = (java.lang.String) source.readValue(classLoader);
		if (nickname == null) {
			throw new NullPointerException("Null nickname");
		}
		this.nickname = nickname;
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
		// Matches any GetNameResult whose five strings are equal, compared case-sensitively with
		// String.equals.
		if (object instanceof GetNameResult) {
			final GetNameResult other = (GetNameResult) object;
			return this.getNickname().equals(other.getNickname())
					&& this.getLastName().equals(other.getLastName())
					&& this.getFirstName().equals(other.getFirstName())
					&& this.getFirstNameKatakana().equals(other.getFirstNameKatakana())
					&& this.getLastNameKatakana().equals(other.getLastNameKatakana());
		}
		return false;
	}

	@Override
	public final int hashCode() {
		// Uses the same multiply-by-1000003-then-XOR scheme over the five names; objects that are
		// equal by equals always get equal hashes, because both methods read the same getters.
		int h = 1;
		h *= 1000003;
		h ^= this.getNickname().hashCode();
		h *= 1000003;
		h ^= this.getLastName().hashCode();
		h *= 1000003;
		h ^= this.getFirstName().hashCode();
		h *= 1000003;
		h ^= this.getFirstNameKatakana().hashCode();
		h *= 1000003;
		h ^= this.getLastNameKatakana().hashCode();
		return h;
	}

	@Override
	public final java.lang.String toString() {
		return StringHelpers.appendTwoTexts(new StringBuilder("GetNameResult{nickname=").append(nickname)
				.append(", lastName=").append(lastName)
				.append(", firstName=").append(firstName)
				.append(", firstNameKatakana=").append(firstNameKatakana)
				.append(", lastNameKatakana="), lastNameKatakana, "}");
	}

	/**
	 * The write order here is the parcel format; reordering it without changing the constructor
	 * would, for example, put the last name into the nickname field.
	 */
	@Override
	public final void writeToParcel(final Parcel dest, final int flags) {
		dest.writeValue(this.getNickname());
		dest.writeValue(this.getLastName());
		dest.writeValue(this.getFirstName());
		dest.writeValue(this.getFirstNameKatakana());
		dest.writeValue(this.getLastNameKatakana());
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
	public final String getLastName() {
		return lastName;
	}

	@Override
	public final String getLastNameKatakana() {
		return lastNameKatakana;
	}

	@Override
	public final String getNickname() {
		return nickname;
	}

	public static final class Builder extends GetNameResult.Builder {
		public Builder() {
			new BitSet();
		}

	}

}
