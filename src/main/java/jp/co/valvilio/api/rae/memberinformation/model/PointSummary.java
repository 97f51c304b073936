package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

import java.lang.reflect.Type;

import org.threeten.bp.ZonedDateTime;

/**
 * Contains a summary of points for a user
 */
public abstract class PointSummary implements Parcelable {

    /* Total number of purchase points for the user */
    public abstract int getTotalPoints();

    /* Fixed number of purchase points for the user */
    public abstract int getFixedPoints();

    /**
     * No comment in the source says how this differs from the total; read it from the response as
     * is.
     */
    public abstract int getUseablePoints();

    /* Total number of RakutenCash points for the user */
    public abstract int getRakutenCash();

    /* Total number of limited number of purchase points for the user */
    public abstract int getLimitedTimePoints();

    /* Number of pending points for the user */
    public abstract int getPendingPoints();

    public abstract String getAccountNumber();

    /**
     * Carries a zone, unlike the LocalDate birthdays in other results.
     */
    public abstract ZonedDateTime getResponseDateTime();

    /* The limited points expiration dates */
    public abstract LimitedTimePointDetails getLimitedTimePointDetails();

    /* Total number of Rakuten Super Points earned */
    public abstract int getRakutenSuperPoints();

    public static Type getImplementationType() {
        // Concrete generated class for Gson to deserialize into, since this type is abstract.
        return AutoParcelGson_PointSummary.class;
    }

    public abstract static class Builder {
    }
}
