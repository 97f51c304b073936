/*
 * Parcelable point balance with a separate count for each point kind plus a rank; two concrete
 * totals are derived from three of those counts.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

public abstract class GetPointResult implements Parcelable {

    public abstract int getFixedPoints();

    public abstract int getLimitedTimePoints();

    public abstract int getFuturePoints();

    public abstract int getRakutenCash();

    @Deprecated
    public abstract int getPendingPoints();

    public abstract RankType getRank();

    /**
     * Sums only the fixed, limited-time and cash balances and leaves future and pending points
     * out, e.g. 100 + 50 + 20 = 170.
     */
    public int getTotalPoints() {
        return getFixedPoints()
                + getLimitedTimePoints()
                + getRakutenCash();
    }

    @Deprecated
    public int getUseablePoints() {
        return getFixedPoints()
                + getLimitedTimePoints()
                + getRakutenCash();
    }

    public abstract static class Builder {
    }
}
