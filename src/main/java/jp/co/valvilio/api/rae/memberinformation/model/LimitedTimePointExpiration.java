/*
 * One point amount paired with its expiration LocalDate; unlike its neighbours it does not
 * implement Parcelable.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import org.threeten.bp.LocalDate;

public abstract class LimitedTimePointExpiration {

    public abstract int getPoints();

    public abstract LocalDate getExpirationDate();

    public abstract static class Builder {
    }
}
