package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

import org.threeten.bp.LocalDate;
import org.threeten.bp.ZonedDateTime;

/**
 * Delivery address information for a given contact.
 */
public abstract class GetAddressListEntry implements Parcelable {
    /**
     * Returns contact id for the delivery address.
     *
     * @return contact id
     */
    public abstract int getContactId();

    /**
     * Returns last use date of delivery address.
     *
     * @return last use timestamp
     */
    public abstract ZonedDateTime getLastUseDate();

    /**
     * Returns the number of time the delivery address is used.
     *
     * @return usage count
     */
    public abstract int getUsageCount();

    /**
     * Returns relation id for delivery address.
     *
     * @return relation id
     */
    public abstract String getRelationId();

    /**
     * Returns zip code for delivery address.
     *
     * @return zip code
     */
    public abstract String getZip();

    /**
     * Returns state for delivery address.
     *
     * @return state
     */
    public abstract String getState();

    /**
     * Returns state code for delivery address.
     *
     * @return state code
     */
    public abstract String getStateCode();

    /**
     * Returns city for delivery address.
     *
     * @return city
     */
    public abstract String getCity();

    /**
     * Returns street address for delivery address.
     *
     * @return street address
     */
    public abstract String getStreet();

    /**
     * Returns country code for delivery address.
     *
     * @return country code
     */
    public abstract String getCountryCode();

    /**
     * Returns nationality for delivery address.
     *
     * @return nationality
     */
    public abstract String getNationality();

    /**
     * Returns organization for delivery address.
     *
     * @return organization
     */
    public abstract String getOrganization();

    /**
     * Returns job title for delivery address.
     *
     * @return job title
     */
    public abstract String getJobTitle();

    /**
     * Returns phone number of address owner.
     *
     * @return phone number
     */
    public abstract String getTelephoneNumber();

    /**
     * Returns mobile number of address owner.
     *
     * @return mobile number
     */
    public abstract String getMobileNumber();

    /**
     * Returns fax number of address owner.
     *
     * @return fax number
     */
    public abstract String getFaxNumber();

    /**
     * Returns email address of address owner.
     *
     * @return email address
     */
    public abstract String getEmailAddress();

    /**
     * Returns mobile email address of address owner.
     *
     * @return mobile email address
     */
    public abstract String getMobileEmail();

    /**
     * Returns gender of address owner.
     *
     * @return gender
     */
    public abstract GenderType getGender();

    /**
     * Returns birth date of address owner.
     *
     * @return birthday
     */
    public abstract LocalDate getBirthday();

    /**
     * Returns last name of address owner.
     *
     * @return last name
     */
    public abstract String getLastName();

    /**
     * Returns first name of address owner.
     *
     * @return first name
     */
    public abstract String getFirstName();

    /**
     * Returns last name (katakana version) of address owner.
     *
     * @return last name in katakana
     */
    public abstract String getLastNameKatakana();

    /**
     * Returns first name (katakana version) of address owner.
     *
     * @return first name in katakana
     */
    public abstract String getFirstNameKatakana();

    /**
     * Returns memo of address owner.
     *
     * @return memo
     */
    public abstract String getMemo();

    /**
     * Item builder for {@link GetAddressListEntry}.
     */
    public static abstract class Builder {}
}
