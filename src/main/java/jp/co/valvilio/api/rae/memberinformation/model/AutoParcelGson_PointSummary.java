/*
 * Holds a point account summary: several int point totals, a nested LimitedTimePointDetails and a
 * response timestamp. Gson fills it from the snake_case JSON keys, or the Parcel constructor
 * rebuilds it from the ten values writeToParcel writes, in the same order. On the Parcel path
 * accountNumber and limitedTimePointDetails must be non-null, while responseDateTime may be null.
 * equals and hashCode follow the same rule and compare the nested details through its own equals
 * and hashCode.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

import org.threeten.bp.ZonedDateTime;

final class AutoParcelGson_PointSummary extends PointSummary {
    /**
     * Gson matches these key strings, not the field names; for example, "in_fixed_std_point" fills
     * fixedPoints and "sec_able_point" fills useablePoints.
     */
    @SerializedName("account_number")
    private final String accountNumber;
    @SerializedName("total_point")
    private final int totalPoints;
    @SerializedName("rakuten_super_point")
    private final int rakutenSuperPoints;
    @SerializedName("in_fixed_std_point")
    private final int fixedPoints;
    @SerializedName("in_unfixed_std_point")
    private final int pendingPoints;
    @SerializedName("in_term_point")
    private final int limitedTimePoints;
    @SerializedName("term_point_details")
    private final LimitedTimePointDetails limitedTimePointDetails;
    @SerializedName("rakuten_cash")
    private final int rakutenCash;
    @SerializedName("sec_able_point")
    private final int useablePoints;
    /**
     * The only field the Parcel constructor lets stay null.
     */
    @SerializedName("res_time")
    private final ZonedDateTime responseDateTime;

    /**
     * Reads ten values in writeToParcel's order. Each int slot is cast to Integer and unboxed, so
     * a null there throws NullPointerException with no field name. After all reads, only
     * accountNumber and limitedTimePointDetails are checked for null.
     */
    public AutoParcelGson_PointSummary(Parcel in) {
        String accountNumber = (String) in.readValue(classLoader);
        int totalPoints = (Integer) in.readValue(classLoader);
        int rakutenSuperPoints = (Integer) in.readValue(classLoader);
        int fixedPoints = (Integer) in.readValue(classLoader);
        int pendingPoints = (Integer) in.readValue(classLoader);
        int limitedTimePoints = (Integer) in.readValue(classLoader);
        // The nested details come back through readValue with classLoader, which is used to find
        // the class of the stored object.
        LimitedTimePointDetails limitedTimePointDetails = (LimitedTimePointDetails) in.readValue(classLoader);
        int rakutenCash = (Integer) in.readValue(classLoader);
        int useablePoints = (Integer) in.readValue(classLoader);
        ZonedDateTime responseDateTime = (ZonedDateTime) in.readValue(classLoader);
        if (accountNumber == null) {
            throw new NullPointerException("Null accountNumber");
        }
        this.accountNumber = accountNumber;
        this.totalPoints = totalPoints;
        this.rakutenSuperPoints = rakutenSuperPoints;
        this.fixedPoints = fixedPoints;
        this.pendingPoints = pendingPoints;
        this.limitedTimePoints = limitedTimePoints;
        if (limitedTimePointDetails == null) {
            throw new NullPointerException("Null limitedTimePointDetails");
        }
        this.limitedTimePointDetails = limitedTimePointDetails;
        this.rakutenCash = rakutenCash;
        this.useablePoints = useablePoints;
        // No null check here: responseDateTime is optional, and equals and hashCode handle its
        // null case.
        this.responseDateTime = responseDateTime;
    }

    @Override
    public final String getAccountNumber() {
        return accountNumber;
    }

    @Override
    public final int getTotalPoints() {
        return totalPoints;
    }

    @Override
    public final int getRakutenSuperPoints() {
        return rakutenSuperPoints;
    }

    @Override
    public final int getFixedPoints() {
        return fixedPoints;
    }

    @Override
    public final int getPendingPoints() {
        return pendingPoints;
    }

    @Override
    public final int getLimitedTimePoints() {
        return limitedTimePoints;
    }

    @Override
    public final LimitedTimePointDetails getLimitedTimePointDetails() {
        return limitedTimePointDetails;
    }

    @Override
    public final int getRakutenCash() {
        return rakutenCash;
    }

    @Override
    public final int getUseablePoints() {
        return useablePoints;
    }

    @Override
    public final ZonedDateTime getResponseDateTime() {
        return responseDateTime;
    }

    @Override
    public final String toString() {
        return "PointSummary{"
                + "accountNumber=" + accountNumber
                + ", totalPoints=" + totalPoints
                + ", rakutenSuperPoints=" + rakutenSuperPoints
                + ", fixedPoints=" + fixedPoints
                + ", pendingPoints=" + pendingPoints
                + ", limitedTimePoints=" + limitedTimePoints
                + ", limitedTimePointDetails=" + limitedTimePointDetails
                + ", rakutenCash=" + rakutenCash
                + ", useablePoints=" + useablePoints
                + ", responseDateTime=" + responseDateTime
                + "}";
    }

    /**
     * Accepts any PointSummary and reads the other side through its getters.
     * limitedTimePointDetails is compared with its own equals; for the details class shown, that
     * means the expiration list in order plus the count. Identity returns true at once; anything
     * else, including null, returns false.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof PointSummary) {
            PointSummary that = (PointSummary) o;
            // accountNumber and limitedTimePointDetails are dereferenced without a check because
            // the Parcel constructor rejects nulls in them. Only responseDateTime gets a
            // null-aware comparison.
            return (this.accountNumber.equals(that.getAccountNumber()))
                    && (this.totalPoints == that.getTotalPoints())
                    && (this.rakutenSuperPoints == that.getRakutenSuperPoints())
                    && (this.fixedPoints == that.getFixedPoints())
                    && (this.pendingPoints == that.getPendingPoints())
                    && (this.limitedTimePoints == that.getLimitedTimePoints())
                    && (this.limitedTimePointDetails.equals(that.getLimitedTimePointDetails()))
                    && (this.rakutenCash == that.getRakutenCash())
                    && (this.useablePoints == that.getUseablePoints())
                    && ((this.responseDateTime == null) ? (that.getResponseDateTime() == null) : this.responseDateTime.equals(that.getResponseDateTime()));
        }
        return false;
    }

    /**
     * Mixes the ten fields in equals' order, multiplying by 1000003 before XORing in each one. Int
     * fields go in as their own values and a null responseDateTime contributes 0, so equal
     * summaries hash alike.
     */
    @Override
    public final int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= this.accountNumber.hashCode();
        h *= 1000003;
        h ^= this.totalPoints;
        h *= 1000003;
        h ^= this.rakutenSuperPoints;
        h *= 1000003;
        h ^= this.fixedPoints;
        h *= 1000003;
        h ^= this.pendingPoints;
        h *= 1000003;
        h ^= this.limitedTimePoints;
        h *= 1000003;
        h ^= this.limitedTimePointDetails.hashCode();
        h *= 1000003;
        h ^= this.rakutenCash;
        h *= 1000003;
        h ^= this.useablePoints;
        h *= 1000003;
        h ^= (this.responseDateTime == null) ? 0 : this.responseDateTime.hashCode();
        return h;
    }

    public static final class Builder extends PointSummary.Builder {
        public Builder() {
            new BitSet();
        }
    }

    /**
     * Android finds this static field by name. createFromParcel delegates to the Parcel
     * constructor, and newArray allocates an empty typed array.
     */
    public static final Parcelable.Creator<AutoParcelGson_PointSummary> CREATOR
            = new Parcelable.Creator<AutoParcelGson_PointSummary>() {
        @Override
        public final AutoParcelGson_PointSummary createFromParcel(Parcel in) {
            return new AutoParcelGson_PointSummary(in);
        }

        @Override
        public final AutoParcelGson_PointSummary[] newArray(int size) {
            return new AutoParcelGson_PointSummary[size];
        }
    };

    /**
     * Passed to every readValue call in the Parcel constructor. Static initialization completes
     * before createFromParcel can run, so this is set by then even though it is declared after
     * CREATOR.
     */
    public static final ClassLoader classLoader = AutoParcelGson_PointSummary.class.getClassLoader();

    /**
     * Returning 0 means the flattened form holds no file descriptors.
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * The order must match the Parcel constructor exactly. writeValue boxes the ints and writes
     * the nested details as one whole object.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(accountNumber);
        dest.writeValue(totalPoints);
        dest.writeValue(rakutenSuperPoints);
        dest.writeValue(fixedPoints);
        dest.writeValue(pendingPoints);
        dest.writeValue(limitedTimePoints);
        dest.writeValue(limitedTimePointDetails);
        dest.writeValue(rakutenCash);
        dest.writeValue(useablePoints);
        dest.writeValue(responseDateTime);
    }

}
