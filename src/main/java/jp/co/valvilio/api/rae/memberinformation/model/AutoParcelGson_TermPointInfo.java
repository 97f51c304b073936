/*
 * Holds a point count and its end date, kept as a raw String. Gson fills them from the "termPoint"
 * and "termEnd" keys, or the Parcel constructor rebuilds them in the order writeToParcel writes
 * them. termEnd must be non-null on the Parcel path, and equals and hashCode rely on that.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

final class AutoParcelGson_TermPointInfo extends TermPointInfo {
    @SerializedName("termPoint")
    private final int termPoint;
    @SerializedName("termEnd")
    private final String termEnd;

    /**
     * Reads the Integer first and unboxes it, so a null there fails before the named termEnd
     * check. Swapping the two reads without changing writeToParcel would cast the String to
     * Integer and throw ClassCastException.
     */
    public AutoParcelGson_TermPointInfo(Parcel in) {
        int termPoint = (Integer) in.readValue(classLoader);
        String termEnd = (String) in.readValue(classLoader);
        this.termPoint = termPoint;
        if (termEnd == null) {
            throw new NullPointerException("Null termEnd");
        }
        this.termEnd = termEnd;
    }

    @Override
    public final int getTermPoint() {
        return termPoint;
    }

    @Override
    public final String getTermEnd() {
        return termEnd;
    }

    @Override
    public final String toString() {
        return "TermPointInfo{"
                + "termPoint=" + termPoint
                + ", termEnd=" + termEnd
                + "}";
    }

    /**
     * Accepts any TermPointInfo through its getters. termEnd is compared as a plain string, so the
     * same date spelled two different ways does not count as equal.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof TermPointInfo) {
            TermPointInfo that = (TermPointInfo) o;
            return (this.termPoint == that.getTermPoint())
                    && (this.termEnd.equals(that.getTermEnd()));
        }
        return false;
    }

    /**
     * Multiplies by 1000003 and XORs in termPoint, then does the same with termEnd's string hash,
     * covering the same fields as equals.
     */
    @Override
    public final int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= this.termPoint;
        h *= 1000003;
        h ^= this.termEnd.hashCode();
        return h;
    }

    public static final class Builder extends TermPointInfo.Builder {
        public Builder() {
            new BitSet();
        }
    }

    public static final Parcelable.Creator<AutoParcelGson_TermPointInfo> CREATOR
            = new Parcelable.Creator<AutoParcelGson_TermPointInfo>() {
        @Override
        public final AutoParcelGson_TermPointInfo createFromParcel(Parcel in) {
            return new AutoParcelGson_TermPointInfo(in);
        }

        @Override
        public final AutoParcelGson_TermPointInfo[] newArray(int size) {
            return new AutoParcelGson_TermPointInfo[size];
        }
    };

    public static final ClassLoader classLoader = AutoParcelGson_TermPointInfo.class.getClassLoader();

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(termPoint);
        dest.writeValue(termEnd);
    }

}
