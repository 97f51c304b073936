/*
 * Holds a list of LimitedTimePointExpiration entries and one int count. Gson fills them from the
 * "within_a_month" and "for_over_a_month" keys, or the Parcel constructor rebuilds them in the
 * order writeToParcel writes them. equals and hashCode both cover the list and the count, and the
 * list must be non-null on the Parcel path.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;
import java.util.List;

final class AutoParcelGson_LimitedTimePointDetails extends LimitedTimePointDetails {
    @SerializedName("within_a_month")
    private final List<LimitedTimePointExpiration> pointsExpireWithinAMonth;
    @SerializedName("for_over_a_month")
    private final int pointsValidForOverAMonth;

    /**
     * readValue returns the list as a plain Object, so the cast to a typed List is unchecked and
     * element types are not verified here. A wrong element type would only fail later, when an
     * element is used. The int slot unboxes an Integer, so it must not be null; only the list gets
     * a named null check.
     */
    @SuppressWarnings("unchecked")
    public AutoParcelGson_LimitedTimePointDetails(Parcel in) {
        List<LimitedTimePointExpiration> pointsExpireWithinAMonth =
                (List<LimitedTimePointExpiration>) in.readValue(classLoader);
        int pointsValidForOverAMonth = (Integer) in.readValue(classLoader);
        if (pointsExpireWithinAMonth == null) {
            throw new NullPointerException("Null pointsExpireWithinAMonth");
        }
        this.pointsExpireWithinAMonth = pointsExpireWithinAMonth;
        this.pointsValidForOverAMonth = pointsValidForOverAMonth;
    }

    @Override
    public final List<LimitedTimePointExpiration> getPointsExpireWithinAMonth() {
        return pointsExpireWithinAMonth;
    }

    @Override
    public final int getPointsValidForOverAMonth() {
        return pointsValidForOverAMonth;
    }

    @Override
    public final String toString() {
        return "LimitedTimePointDetails{"
                + "pointsExpireWithinAMonth=" + pointsExpireWithinAMonth
                + ", pointsValidForOverAMonth=" + pointsValidForOverAMonth
                + "}";
    }

    /**
     * List equality compares elements in order, so two details holding the same expirations in a
     * different order are not equal.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof LimitedTimePointDetails) {
            LimitedTimePointDetails that = (LimitedTimePointDetails) o;
            return (this.pointsExpireWithinAMonth.equals(that.getPointsExpireWithinAMonth()))
                    && (this.pointsValidForOverAMonth == that.getPointsValidForOverAMonth());
        }
        return false;
    }

    /**
     * Uses the same multiply-by-1000003-then-XOR scheme over equals' fields in equals' order. The
     * int count is XORed in as its own value; a count of 5, for example, flips the low bits by 5.
     */
    @Override
    public final int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= this.pointsExpireWithinAMonth.hashCode();
        h *= 1000003;
        h ^= this.pointsValidForOverAMonth;
        return h;
    }

    public static final class Builder extends LimitedTimePointDetails.Builder {
        public Builder() {
            new BitSet();
        }
    }

    public static final Parcelable.Creator<AutoParcelGson_LimitedTimePointDetails> CREATOR
            = new Parcelable.Creator<AutoParcelGson_LimitedTimePointDetails>() {
        @Override
        public final AutoParcelGson_LimitedTimePointDetails createFromParcel(Parcel in) {
            return new AutoParcelGson_LimitedTimePointDetails(in);
        }

        @Override
        public final AutoParcelGson_LimitedTimePointDetails[] newArray(int size) {
            return new AutoParcelGson_LimitedTimePointDetails[size];
        }
    };

    public static final ClassLoader classLoader = AutoParcelGson_LimitedTimePointDetails.class.getClassLoader();

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * writeValue writes the list element by element, so each element must itself be a type Parcel
     * can write. The int is boxed to Integer, matching the Integer cast in the constructor.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(pointsExpireWithinAMonth);
        dest.writeValue(pointsValidForOverAMonth);
    }

}
