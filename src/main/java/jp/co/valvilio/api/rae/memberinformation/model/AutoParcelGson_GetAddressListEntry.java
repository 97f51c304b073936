/*
 * Holds one address-list contact as an immutable value and passes it between Android components as
 * a Parcelable, with Gson mapping each field from the JSON key in its @SerializedName.
 * writeToParcel writes all 25 fields with Parcel.writeValue in one fixed order.
 * CREATOR.createFromParcel calls the Parcel constructor, which reads them back in that same order
 * through one static reader per field and hands them to the private constructor. That constructor
 * rejects null for gender and for every String field, so birthday and lastUseDate are the only
 * references it lets through as null; equals and hashCode handle those two separately.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

import org.threeten.bp.LocalDate;
import org.threeten.bp.ZonedDateTime;

/**
 * Implements the getters of GetAddressListEntry by returning final fields that are set once in the
 * constructor, so an instance cannot change after it is built.
 */
final class AutoParcelGson_GetAddressListEntry extends GetAddressListEntry {

    /**
     * Android looks up this static CREATOR by name when it rebuilds the object from a Parcel;
     * newArray only allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<AutoParcelGson_GetAddressListEntry> CREATOR
            = new Parcelable.Creator<AutoParcelGson_GetAddressListEntry>() {
        @Override
        public AutoParcelGson_GetAddressListEntry createFromParcel(Parcel in) {
            return new AutoParcelGson_GetAddressListEntry(in);
        }

        @Override
        public AutoParcelGson_GetAddressListEntry[] newArray(int size) {
            return new AutoParcelGson_GetAddressListEntry[size];
        }
    };

    /**
     * Gson matches the quoted JSON key, not the Java field name, so renaming a field is harmless
     * but changing a key breaks parsing. For example, firstNameKana fills firstNameKatakana and
     * tel fills telephoneNumber.
     */
    @SerializedName("contactId")
    private final int contactId;
    @SerializedName("firstName")
    private final String firstName;
    @SerializedName("lastName")
    private final String lastName;
    @SerializedName("firstNameKana")
    private final String firstNameKatakana;
    @SerializedName("lastNameKana")
    private final String lastNameKatakana;
    @SerializedName("gender")
    private final GenderType gender;
    /**
     * May be null: the constructor skips the null check for this field, and equals, hashCode and
     * toString allow for it.
     */
    @SerializedName("birthday")
    private final LocalDate birthday;
    @SerializedName("relationId")
    private final String relationId;
    @SerializedName("nationality")
    private final String nationality;
    @SerializedName("organization")
    private final String organization;
    @SerializedName("jobTitle")
    private final String jobTitle;
    @SerializedName("countryCode")
    private final String countryCode;
    @SerializedName("zip")
    private final String zip;
    @SerializedName("stateCode")
    private final String stateCode;
    @SerializedName("state")
    private final String state;
    @SerializedName("city")
    private final String city;
    @SerializedName("street")
    private final String street;
    @SerializedName("tel")
    private final String telephoneNumber;
    @SerializedName("fax")
    private final String faxNumber;
    @SerializedName("mobileTel")
    private final String mobileNumber;
    @SerializedName("email")
    private final String emailAddress;
    @SerializedName("mobileEmail")
    private final String mobileEmail;
    @SerializedName("memo")
    private final String memo;
    /**
     * Stored as a primitive, so it cannot hold null here; on the Parcel path it is boxed when
     * written and unboxed when read.
     */
    @SerializedName("usageCount")
    private final int usageCount;
    /**
     * Nullable like birthday; no null check guards it in the constructor.
     */
    @SerializedName("lastUseDate")
    private final ZonedDateTime lastUseDate;

    /**
     * Java evaluates these arguments left to right, so each reader consumes the next value in the
     * Parcel. The argument positions must stay in the same order as the writes in writeToParcel.
     * For example, swapping only the zip and stateCode writes would silently exchange their
     * contents. Swapping the gender and birthday writes would instead throw ClassCastException
     * when the casts run.
     */
    public AutoParcelGson_GetAddressListEntry(Parcel in) {
        this(
                contactId(in),
                firstName(in),
                lastName(in),
                firstNameKatakana(in),
                lastNameKatakana(in),
                gender(in),
                birthday(in),
                relationId(in),
                nationality(in),
                organization(in),
                jobTitle(in),
                countryCode(in),
                zip(in),
                stateCode(in),
                state(in),
                city(in),
                street(in),
                telephoneNumber(in),
                faxNumber(in),
                mobileNumber(in),
                emailAddress(in),
                mobileEmail(in),
                memo(in),
                usageCount(in),
                lastUseDate(in));
    }

    /**
     * Passed to every readValue call so Parcel can resolve classes outside the platform, such as
     * GenderType and the date types, when it rebuilds values. Because the field is static, it is
     * initialised when the class loads, before any Parcel constructor runs.
     */
    public static final ClassLoader classLoader = AutoParcelGson_GetAddressListEntry.class.getClassLoader();

    /**
     * readValue returns a boxed Integer and the cast unboxes it, so a null in this slot throws
     * NullPointerException rather than giving 0.
     */
    private static int contactId(Parcel in) {
        return (Integer) in.readValue(classLoader);
    }

    private static String firstName(Parcel in) {
        return (String) in.readValue(classLoader);
    }

    private static String lastName(Parcel in) {
        return (String) in.readValue(classLoader);
    }

    private static String firstNameKatakana(Parcel in) {
        return (String) in.readValue(classLoader);
    }

    private static String lastNameKatakana(Parcel in) {
        return (String) in.readValue(classLoader);
    }

    /**
     * A value of another type in this slot throws ClassCastException; a null passes through and is
     * caught by the constructor's null check.
     */
    private static GenderType gender(Parcel in) {
        return (GenderType) in.readValue(classLoader);
    }

    /**
     * A null read here is accepted, since birthday is optional.
     */
    private static LocalDate birthday(Parcel in) {
        return (LocalDate) in.readValue(classLoader);
    }

    private static String relationId(Parcel in) {
        return (String) in.readValue(classLoader);
    }

    private static String nationality(Parcel in) {
        return (String) in.readValue(classLoader);
    }

    private static String organization(Parcel in) {
        return (String) in.readValue(classLoader);
    }

    private static String jobTitle(Parcel in) {
        return (String) in.readValue(classLoader);
    }

    private static String countryCode(Parcel in) {
        return (String) in.readValue(classLoader);
    }

    private static String zip(Parcel in) {
        return (String) in.readValue(classLoader);
    }

    private static String stateCode(Parcel in) {
        return (String) in.readValue(classLoader);
    }

    private static String state(Parcel in) {
        return (String) in.readValue(classLoader);
    }

    private static String city(Parcel in) {
        return (String) in.readValue(classLoader);
    }

    private static String street(Parcel in) {
        return (String) in.readValue(classLoader);
    }

    private static String telephoneNumber(Parcel in) {
        return (String) in.readValue(classLoader);
    }

    private static String faxNumber(Parcel in) {
        return (String) in.readValue(classLoader);
    }

    private static String mobileNumber(Parcel in) {
        return (String) in.readValue(classLoader);
    }

    private static String emailAddress(Parcel in) {
        return (String) in.readValue(classLoader);
    }

    private static String mobileEmail(Parcel in) {
        return (String) in.readValue(classLoader);
    }

    private static String memo(Parcel in) {
        return (String) in.readValue(classLoader);
    }

    /**
     * Unboxes the same way as contactId: a null slot throws instead of defaulting to 0.
     */
    private static int usageCount(Parcel in) {
        return (Integer) in.readValue(classLoader);
    }

    /**
     * This is the last value in the Parcel; it may be null, which matches the unchecked
     * lastUseDate field.
     */
    private static ZonedDateTime lastUseDate(Parcel in) {
        return (ZonedDateTime) in.readValue(classLoader);
    }

    /**
     * Checks the fields in declaration order and assigns each one right after its check. The first
     * null among the required fields therefore decides the message: if both firstName and memo are
     * null, it throws 'Null firstName'.
     */
    private AutoParcelGson_GetAddressListEntry(
            int contactId,
            String firstName,
            String lastName,
            String firstNameKatakana,
            String lastNameKatakana,
            GenderType gender,
            LocalDate birthday,
            String relationId,
            String nationality,
            String organization,
            String jobTitle,
            String countryCode,
            String zip,
            String stateCode,
            String state,
            String city,
            String street,
            String telephoneNumber,
            String faxNumber,
            String mobileNumber,
            String emailAddress,
            String mobileEmail,
            String memo,
            int usageCount,
            ZonedDateTime lastUseDate) {
        // contactId is a primitive and is stored without a check.
        this.contactId = contactId;
        if (firstName == null) {
            throw new NullPointerException("Null firstName");
        }
        this.firstName = firstName;
        if (lastName == null) {
            throw new NullPointerException("Null lastName");
        }
        this.lastName = lastName;
        if (firstNameKatakana == null) {
            throw new NullPointerException("Null firstNameKatakana");
        }
        this.firstNameKatakana = firstNameKatakana;
        if (lastNameKatakana == null) {
            throw new NullPointerException("Null lastNameKatakana");
        }
        this.lastNameKatakana = lastNameKatakana;
        if (gender == null) {
            throw new NullPointerException("Null gender");
        }
        this.gender = gender;
        // No check here: birthday is the first optional field.
        this.birthday = birthday;
        if (relationId == null) {
            throw new NullPointerException("Null relationId");
        }
        this.relationId = relationId;
        if (nationality == null) {
            throw new NullPointerException("Null nationality");
        }
        this.nationality = nationality;
        if (organization == null) {
            throw new NullPointerException("Null organization");
        }
        this.organization = organization;
        if (jobTitle == null) {
            throw new NullPointerException("Null jobTitle");
        }
        this.jobTitle = jobTitle;
        if (countryCode == null) {
            throw new NullPointerException("Null countryCode");
        }
        this.countryCode = countryCode;
        if (zip == null) {
            throw new NullPointerException("Null zip");
        }
        this.zip = zip;
        if (stateCode == null) {
            throw new NullPointerException("Null stateCode");
        }
        this.stateCode = stateCode;
        if (state == null) {
            throw new NullPointerException("Null state");
        }
        this.state = state;
        if (city == null) {
            throw new NullPointerException("Null city");
        }
        this.city = city;
        if (street == null) {
            throw new NullPointerException("Null street");
        }
        this.street = street;
        if (telephoneNumber == null) {
            throw new NullPointerException("Null telephoneNumber");
        }
        this.telephoneNumber = telephoneNumber;
        if (faxNumber == null) {
            throw new NullPointerException("Null faxNumber");
        }
        this.faxNumber = faxNumber;
        if (mobileNumber == null) {
            throw new NullPointerException("Null mobileNumber");
        }
        this.mobileNumber = mobileNumber;
        if (emailAddress == null) {
            throw new NullPointerException("Null emailAddress");
        }
        this.emailAddress = emailAddress;
        if (mobileEmail == null) {
            throw new NullPointerException("Null mobileEmail");
        }
        this.mobileEmail = mobileEmail;
        if (memo == null) {
            throw new NullPointerException("Null memo");
        }
        this.memo = memo;
        // The two int fields need no check, and lastUseDate is stored as given, null included.
        this.usageCount = usageCount;
        this.lastUseDate = lastUseDate;
    }

    /**
     * Getters return the stored references directly; String, the enum and the threetenbp date
     * types are immutable, so callers cannot change the entry through them.
     */
    @Override
    public int getContactId() {
        return contactId;
    }

    @Override
    public String getFirstName() {
        return firstName;
    }

    @Override
    public String getLastName() {
        return lastName;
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
    public GenderType getGender() {
        return gender;
    }

    @Override
    public LocalDate getBirthday() {
        return birthday;
    }

    @Override
    public String getRelationId() {
        return relationId;
    }

    @Override
    public String getNationality() {
        return nationality;
    }

    @Override
    public String getOrganization() {
        return organization;
    }

    @Override
    public String getJobTitle() {
        return jobTitle;
    }

    @Override
    public String getCountryCode() {
        return countryCode;
    }

    @Override
    public String getZip() {
        return zip;
    }

    @Override
    public String getStateCode() {
        return stateCode;
    }

    @Override
    public String getState() {
        return state;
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
    public String getTelephoneNumber() {
        return telephoneNumber;
    }

    @Override
    public String getFaxNumber() {
        return faxNumber;
    }

    @Override
    public String getMobileNumber() {
        return mobileNumber;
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
    public String getMemo() {
        return memo;
    }

    @Override
    public int getUsageCount() {
        return usageCount;
    }

    @Override
    public ZonedDateTime getLastUseDate() {
        return lastUseDate;
    }

    /**
     * Builds one line listing all 25 fields in declaration order, for example
     * GetAddressListEntry{contactId=7, firstName=..., birthday=null, ...}. String concatenation
     * prints a null birthday or lastUseDate as null rather than failing.
     */
    @Override
    public String toString() {
        return "GetAddressListEntry{"
                + "contactId=" + contactId
                + ", "
                + "firstName=" + firstName
                + ", "
                + "lastName=" + lastName
                + ", "
                + "firstNameKatakana=" + firstNameKatakana
                + ", "
                + "lastNameKatakana=" + lastNameKatakana
                + ", "
                + "gender=" + gender
                + ", "
                + "birthday=" + birthday
                + ", "
                + "relationId=" + relationId
                + ", "
                + "nationality=" + nationality
                + ", "
                + "organization=" + organization
                + ", "
                + "jobTitle=" + jobTitle
                + ", "
                + "countryCode=" + countryCode
                + ", "
                + "zip=" + zip
                + ", "
                + "stateCode=" + stateCode
                + ", "
                + "state=" + state
                + ", "
                + "city=" + city
                + ", "
                + "street=" + street
                + ", "
                + "telephoneNumber=" + telephoneNumber
                + ", "
                + "faxNumber=" + faxNumber
                + ", "
                + "mobileNumber=" + mobileNumber
                + ", "
                + "emailAddress=" + emailAddress
                + ", "
                + "mobileEmail=" + mobileEmail
                + ", "
                + "memo=" + memo
                + ", "
                + "usageCount=" + usageCount
                + ", "
                + "lastUseDate=" + lastUseDate
                + "}";
    }

    /**
     * Accepts any GetAddressListEntry, not only this class, and reads the other object through its
     * getters. Fields checked non-null in the constructor call equals directly, while birthday and
     * lastUseDate use a null-aware comparison.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof GetAddressListEntry) {
            GetAddressListEntry that = (GetAddressListEntry) o;
            // The && chain stops at the first mismatch. Primitives compare with ==, and each
            // reference comparison calls equals on this object's value, which the constructor has
            // already checked for null except for the two optional dates.
            return (this.contactId == that.getContactId())
                    && (this.firstName.equals(that.getFirstName()))
                    && (this.lastName.equals(that.getLastName()))
                    && (this.firstNameKatakana.equals(that.getFirstNameKatakana()))
                    && (this.lastNameKatakana.equals(that.getLastNameKatakana()))
                    && (this.gender.equals(that.getGender()))
                    && (this.birthday == null ? that.getBirthday() == null : this.birthday.equals(that.getBirthday()))
                    && (this.relationId.equals(that.getRelationId()))
                    && (this.nationality.equals(that.getNationality()))
                    && (this.organization.equals(that.getOrganization()))
                    && (this.jobTitle.equals(that.getJobTitle()))
                    && (this.countryCode.equals(that.getCountryCode()))
                    && (this.zip.equals(that.getZip()))
                    && (this.stateCode.equals(that.getStateCode()))
                    && (this.state.equals(that.getState()))
                    && (this.city.equals(that.getCity()))
                    && (this.street.equals(that.getStreet()))
                    && (this.telephoneNumber.equals(that.getTelephoneNumber()))
                    && (this.faxNumber.equals(that.getFaxNumber()))
                    && (this.mobileNumber.equals(that.getMobileNumber()))
                    && (this.emailAddress.equals(that.getEmailAddress()))
                    && (this.mobileEmail.equals(that.getMobileEmail()))
                    && (this.memo.equals(that.getMemo()))
                    && (this.usageCount == that.getUsageCount())
                    && (this.lastUseDate == null ? that.getLastUseDate() == null : this.lastUseDate.equals(that.getLastUseDate()));
        }
        return false;
    }

    /**
     * Folds the fields in declaration order: multiply by 1000003, then XOR in the next field's
     * hash, with a null date contributing 0. Int overflow wraps, which only mixes the bits
     * further. Objects that are equal under equals get equal hashes, because both methods cover
     * the same 25 fields.
     */
    @Override
    public int hashCode() {
        int h = 1;
        // Each multiply moves the bits of the earlier fields before the next XOR, so swapping the
        // values of two fields, such as zip and city, usually changes the hash.
        h *= 1000003;
        h ^= this.contactId;
        h *= 1000003;
        h ^= this.firstName.hashCode();
        h *= 1000003;
        h ^= this.lastName.hashCode();
        h *= 1000003;
        h ^= this.firstNameKatakana.hashCode();
        h *= 1000003;
        h ^= this.lastNameKatakana.hashCode();
        h *= 1000003;
        h ^= this.gender.hashCode();
        h *= 1000003;
        // A null birthday contributes 0, which is consistent with equals treating two null
        // birthdays as equal.
        h ^= (birthday == null) ? 0 : this.birthday.hashCode();
        h *= 1000003;
        h ^= this.relationId.hashCode();
        h *= 1000003;
        h ^= this.nationality.hashCode();
        h *= 1000003;
        h ^= this.organization.hashCode();
        h *= 1000003;
        h ^= this.jobTitle.hashCode();
        h *= 1000003;
        h ^= this.countryCode.hashCode();
        h *= 1000003;
        h ^= this.zip.hashCode();
        h *= 1000003;
        h ^= this.stateCode.hashCode();
        h *= 1000003;
        h ^= this.state.hashCode();
        h *= 1000003;
        h ^= this.city.hashCode();
        h *= 1000003;
        h ^= this.street.hashCode();
        h *= 1000003;
        h ^= this.telephoneNumber.hashCode();
        h *= 1000003;
        h ^= this.faxNumber.hashCode();
        h *= 1000003;
        h ^= this.mobileNumber.hashCode();
        h *= 1000003;
        h ^= this.emailAddress.hashCode();
        h *= 1000003;
        h ^= this.mobileEmail.hashCode();
        h *= 1000003;
        h ^= this.memo.hashCode();
        h *= 1000003;
        // usageCount is XORed in as its raw int value, like contactId.
        h ^= this.usageCount;
        h *= 1000003;
        h ^= (lastUseDate == null) ? 0 : this.lastUseDate.hashCode();
        return h;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each field with writeValue, which tags the value with its type so the readers above
     * can get it back with readValue; flags is ignored. The ints are boxed to Integer here, and
     * null dates are written as nulls.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(contactId);
        dest.writeValue(firstName);
        dest.writeValue(lastName);
        dest.writeValue(firstNameKatakana);
        dest.writeValue(lastNameKatakana);
        dest.writeValue(gender);
        dest.writeValue(birthday);
        dest.writeValue(relationId);
        dest.writeValue(nationality);
        dest.writeValue(organization);
        dest.writeValue(jobTitle);
        dest.writeValue(countryCode);
        dest.writeValue(zip);
        dest.writeValue(stateCode);
        dest.writeValue(state);
        dest.writeValue(city);
        dest.writeValue(street);
        dest.writeValue(telephoneNumber);
        dest.writeValue(faxNumber);
        dest.writeValue(mobileNumber);
        dest.writeValue(emailAddress);
        dest.writeValue(mobileEmail);
        dest.writeValue(memo);
        // usageCount and lastUseDate must stay the last two writes, matching the last two
        // arguments of the Parcel constructor.
        dest.writeValue(usageCount);
        dest.writeValue(lastUseDate);
    }

    /**
     * Concrete GetAddressListEntry.Builder that outside code can create; it declares nothing
     * beyond this constructor.
     */
    public static final class Builder extends GetAddressListEntry.Builder {
        public Builder() {
            new BitSet();
        }
    }

}
