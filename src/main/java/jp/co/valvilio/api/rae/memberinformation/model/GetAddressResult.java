package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

/**
 * Address information for a given user.
 */
public abstract class GetAddressResult implements Parcelable {
    /**
     * Zip code.
     *
     * @return zip code
     */
    public abstract String getZip();

    /**
     * Prefecture.
     *
     * @return prefecture
     */
    public abstract String getPrefecture();

    /**
     * City.
     *
     * @return city
     */
    public abstract String getCity();

    /**
     * Street.
     *
     * @return street
     */
    public abstract String getStreet();

    /**
     * Address.
     *
     * @return address
     */
    public abstract String getFullAddress();

    /**
     * Item builder for {@link GetAddressResult}.
     */
    public static abstract class Builder {}
}
