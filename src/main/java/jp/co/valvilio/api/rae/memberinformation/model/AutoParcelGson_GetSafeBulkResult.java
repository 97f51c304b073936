/*
 * Holds one immutable member profile record, covering identifiers, names with katakana readings,
 * gender, birth date, postal address and contact numbers. It is filled either by Gson from the
 * JSON keys in the @SerializedName annotations or from an Android Parcel via CREATOR. The Parcel
 * constructor reads the twenty values in the same order writeToParcel writes them. The private
 * constructor rejects null for every field except birthDay, so birthDay alone gets null-aware
 * handling in equals and hashCode. equals matches any GetSafeBulkResult whose getters return equal
 * values.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

import org.threeten.bp.LocalDate;

/**
 * AutoParcel implementation for GetSafeBulkResult.
 */
@SuppressWarnings("StaticInitializerReferencesSubClass")
final class AutoParcelGson_GetSafeBulkResult extends GetSafeBulkResult {

	/**
	 * Looked up by the framework under the name CREATOR; createFromParcel goes through the Parcel
	 * constructor and its null checks, and newArray returns an array of nulls.
	 */
	public static final Parcelable.Creator<AutoParcelGson_GetSafeBulkResult> CREATOR = new Parcelable.Creator<AutoParcelGson_GetSafeBulkResult>() {

		@Override
		public AutoParcelGson_GetSafeBulkResult createFromParcel(Parcel in) {
			return new AutoParcelGson_GetSafeBulkResult(in);
		}

		@Override
		public AutoParcelGson_GetSafeBulkResult[] newArray(int size) {
			return new AutoParcelGson_GetSafeBulkResult[size];
		}
	};
	/**
	 * Handed to each readValue call so the Parcel can resolve value classes such as GenderType and
	 * LocalDate when reading them back.
	 */
	public static final ClassLoader classLoader = AutoParcelGson_GetSafeBulkResult.class.getClassLoader();

	@SerializedName("openId")
	private final String openId;
	@SerializedName("pointAccount")
	private final String pointAccount;
	@SerializedName("emailAddress")
	private final String emailAddress;
	@SerializedName("mobileEmail")
	private final String mobileEmail;
	@SerializedName("lastName")
	private final String lastName;
	@SerializedName("firstName")
	private final String firstName;
	/**
	 * The JSON keys spell KataKana with a capital K while the fields spell Katakana. Gson matches
	 * the annotation string, not the field name, so that string must stay exactly as the server
	 * sends it.
	 */
	@SerializedName("firstNameKataKana")
	private final String firstNameKatakana;
	@SerializedName("lastNameKataKana")
	private final String lastNameKatakana;
	/**
	 * The key nickName differs in case from the field nickname; as above, only the annotation
	 * string is matched.
	 */
	@SerializedName("nickName")
	private final String nickname;
	/**
	 * The JSON key is sex, and it binds to the GenderType field gender.
	 */
	@SerializedName("sex")
	private final GenderType gender;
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
	@SerializedName("countryCode")
	private final String countryCode;
	/**
	 * tel, keitai and fax are the same keys that GetTelephoneResult binds to its three number
	 * fields.
	 */
	@SerializedName("tel")
	private final String telephoneNumber;
	@SerializedName("keitai")
	private final String mobileNumber;
	@SerializedName("fax")
	private final String faxNumber;

	/**
	 * Order is the contract with writeToParcel: birthDay is read eleventh, right after gender.
	 * Moving a write without moving the matching read would put values into the wrong fields or
	 * make a cast throw ClassCastException.
	 */
	public AutoParcelGson_GetSafeBulkResult(Parcel in) {
		this(
				(String) in.readValue(classLoader),	// openId
				(String) in.readValue(classLoader),	// pointAccount
				(String) in.readValue(classLoader),	// emailAddress
				(String) in.readValue(classLoader),	// mobileEmail
				(String) in.readValue(classLoader),	// lastName
				(String) in.readValue(classLoader),	// firstName
				(String) in.readValue(classLoader),	// firstNameKatakana
				(String) in.readValue(classLoader),	// lastNameKatakana
				(String) in.readValue(classLoader),	// nickname
				(GenderType) in.readValue(classLoader),	// gender
				(LocalDate) in.readValue(classLoader),	// birthDay
				(String) in.readValue(classLoader),	// zip
				(String) in.readValue(classLoader),	// prefecture
				(String) in.readValue(classLoader),	// city
				(String) in.readValue(classLoader),	// street
				(String) in.readValue(classLoader),	// fullAddress
				(String) in.readValue(classLoader),	// countryCode
				(String) in.readValue(classLoader),	// telephoneNumber
				(String) in.readValue(classLoader),	// mobileNumber
				(String) in.readValue(classLoader)	// faxNumber
		);
	}

	/**
	 * Checks run in declaration order, so the NullPointerException names the first null argument.
	 * Every field except birthDay has a check.
	 */
	private AutoParcelGson_GetSafeBulkResult(String openId, String pointAccount, String emailAddress, String mobileEmail, String lastName, String firstName, String firstNameKatakana, String lastNameKatakana, String nickname, GenderType gender, LocalDate birthDay, String zip, String prefecture, String city, String street, String fullAddress, String countryCode, String telephoneNumber, String mobileNumber, String faxNumber) {
		super();
		if (openId == null) {
			throw new NullPointerException("Null openId");
		}
		this.openId = openId;
		if (pointAccount == null) {
			throw new NullPointerException("Null pointAccount");
		}
		this.pointAccount = pointAccount;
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
		// birthDay is stored as given, so a null read from the parcel stays null.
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
		if (countryCode == null) {
			throw new NullPointerException("Null countryCode");
		}
		this.countryCode = countryCode;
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

	/**
	 * writeValue records a null as a tagged null, which lets a null birthDay survive the round
	 * trip; the flags argument is not used.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(openId);
		dest.writeValue(pointAccount);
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
		dest.writeValue(countryCode);
		dest.writeValue(telephoneNumber);
		dest.writeValue(mobileNumber);
		dest.writeValue(faxNumber);
	}

	@Override
	public String getOpenId() {
		return openId;
	}

	@Override
	public String getPointAccount() {
		return pointAccount;
	}

	@Override
	public String getEmailAddress() {
		return emailAddress;
	}

	@Override
	public String getMobileEmail() {
		return mobileEmail;
	}

	@Override
	public String getLastName() {
		return lastName;
	}

	@Override
	public String getFirstName() {
		return firstName;
	}

	@Override
	public String getFirstNameKatakana() {
		return firstNameKatakana;
	}

	@Override
	public String getLastNameKatakana() {
		return lastNameKatakana;
	}

	@Override
	public String getNickname() {
		return nickname;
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
	public String getCountryCode() {
		return countryCode;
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

	/**
	 * Prints every field; a null birthDay appears as the text null.
	 */
	@Override
	public String toString() {
		return "GetSafeBulkResult{"
				+ "openId=" + openId
				+ ", pointAccount=" + pointAccount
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
				+ ", countryCode=" + countryCode
				+ ", telephoneNumber=" + telephoneNumber
				+ ", mobileNumber=" + mobileNumber
				+ ", faxNumber=" + faxNumber
				+ "}";
	}

	/**
	 * Every field except birthDay is non-null on this side, so calling equals on it is sound, and
	 * a null from the other object's getter simply gives false. birthDay counts as equal when both
	 * are null or when LocalDate.equals holds.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (o instanceof GetSafeBulkResult) {
			GetSafeBulkResult that = (GetSafeBulkResult) o;
			return (this.openId.equals(that.getOpenId()))
					&& (this.pointAccount.equals(that.getPointAccount()))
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
					&& (this.countryCode.equals(that.getCountryCode()))
					&& (this.telephoneNumber.equals(that.getTelephoneNumber()))
					&& (this.mobileNumber.equals(that.getMobileNumber()))
					&& (this.faxNumber.equals(that.getFaxNumber()));
		}
		return false;
	}

	/**
	 * Uses the same scheme over all twenty fields in declaration order: multiply h by 1000003,
	 * then XOR in the next field's hash, with int overflow wrapping.
	 */
	@Override
	public int hashCode() {
		int h = 1;
		h *= 1000003;
		h ^= openId.hashCode();
		h *= 1000003;
		h ^= pointAccount.hashCode();
		h *= 1000003;
		h ^= emailAddress.hashCode();
		h *= 1000003;
		h ^= mobileEmail.hashCode();
		h *= 1000003;
		h ^= lastName.hashCode();
		h *= 1000003;
		h ^= firstName.hashCode();
		h *= 1000003;
		h ^= firstNameKatakana.hashCode();
		h *= 1000003;
		h ^= lastNameKatakana.hashCode();
		h *= 1000003;
		h ^= nickname.hashCode();
		h *= 1000003;
		h ^= gender.hashCode();
		h *= 1000003;
		// A null birthDay contributes 0, which keeps hashCode consistent with the null-aware
		// birthDay check in equals.
		h ^= (birthDay == null) ? 0 : birthDay.hashCode();
		h *= 1000003;
		h ^= zip.hashCode();
		h *= 1000003;
		h ^= prefecture.hashCode();
		h *= 1000003;
		h ^= city.hashCode();
		h *= 1000003;
		h ^= street.hashCode();
		h *= 1000003;
		h ^= fullAddress.hashCode();
		h *= 1000003;
		h ^= countryCode.hashCode();
		h *= 1000003;
		h ^= telephoneNumber.hashCode();
		h *= 1000003;
		h ^= mobileNumber.hashCode();
		h *= 1000003;
		h ^= faxNumber.hashCode();
		return h;
	}

	/**
	 * Declares only the BitSet field set$ and inherits the rest from GetSafeBulkResult.Builder.
	 */
	public static final class Builder extends GetSafeBulkResult.Builder {
		private final BitSet set$ = new BitSet();

	}
}
