/*
 * Pairs an expiration date with a point count, filled only through the "term_end" and "points"
 * keys. The fields are not final and no constructor here checks them, so expirationDate can be
 * null. equals and hashCode treat a null date as a value that matches only another null.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

import org.threeten.bp.LocalDate;

final class AutoParcelGson_LimitedTimePointExpiration extends LimitedTimePointExpiration {
    @SerializedName("term_end")
    private LocalDate expirationDate;
    @SerializedName("points")
    private int points;

    @Override
    public final LocalDate getExpirationDate() {
        return expirationDate;
    }

    @Override
    public final int getPoints() {
        return points;
    }

    @Override
    public final String toString() {
        return "LimitedTimePointExpiration{"
                + "expirationDate=" + expirationDate
                + ", points=" + points
                + "}";
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof LimitedTimePointExpiration) {
            LimitedTimePointExpiration that = (LimitedTimePointExpiration) o;
            return ((this.expirationDate == null) ? (that.getExpirationDate() == null) : this.expirationDate.equals(that.getExpirationDate()))
                    && (this.points == that.getPoints());
        }
        return false;
    }

    /**
     * A null date contributes 0. The points value is XORed in directly after the next multiply by
     * 1000003.
     */
    @Override
    public final int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= (this.expirationDate == null) ? 0 : this.expirationDate.hashCode();
        h *= 1000003;
        h ^= this.points;
        return h;
    }

    public static final class Builder extends LimitedTimePointExpiration.Builder {
        public Builder() {
            new BitSet();
        }
    }

}
