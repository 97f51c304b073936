package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

import java.util.List;

/**
 * List of all delivery address information for a given user.
 */
public abstract class GetAddressListResult implements Parcelable {
    /**
     * Returns list of delivery address for user.
     *
     * @return list of delivery address
     */
    public abstract List<GetAddressListEntry> getContacts();

    /**
     * Item builder for {@link GetAddressListResult}.
     */
    public static abstract class Builder {}
}
