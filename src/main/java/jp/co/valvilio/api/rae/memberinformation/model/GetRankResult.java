/*
 * Member rank status built from abstract values: current, next-month and higher ranks, gauge
 * counts of points and purchases, and the thresholds each of those ranks needs. On top of these it
 * derives a target rank, selects that rank's thresholds, and subtracts the gauges to get what is
 * still missing, so the remaining-count methods depend on getTargetRank and the threshold
 * selectors in turn. Thresholds come from the supplied values when the target equals the current
 * or higher rank, and otherwise from the fixed RankCondition table.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

import java.lang.reflect.Type;

public abstract class GetRankResult implements Parcelable {

    public abstract RankType getCurrentRank();

    public abstract int getGaugePurchases();

    public abstract int getGaugePoints();

    public abstract RankType getNextMonthRank();

    public abstract RankType getHigherRank();

    /** {@link #getGaugePoints()} required for {@link #getNextMonthRank()}. */
    public abstract int getThresholdPointsForNextRank();

    /** {@link #getGaugePurchases()} required for {@link #getNextMonthRank()}. */
    public abstract int getThresholdPurchasesForNextRank();

    /** {@link #getGaugePoints()} required for {@link #getHigherRank()}. */
    public abstract int getThresholdPointsForHigherRank();

    /** {@link #getGaugePurchases()} required for {@link #getHigherRank()}. */
    public abstract int getThresholdPurchasesForHigherRank();

    /** {@link #getGaugePoints()} required for {@link #getCurrentRank()}. */
    public abstract int getThresholdPointsForCurrentRank();

    /** {@link #getGaugePurchases()} required for {@link #getCurrentRank()}. */
    public abstract int getThresholdPurchasesForCurrentRank();

    public abstract boolean getHasRakutenCard();

    public abstract int getMonthsInCurrentRank();

    /**
     * Pairs the current rank with next month's rank through RankTransition.of.
     */
    public RankTransition getNextMonthRankTransition() {
        return RankTransition.of(getCurrentRank(), getNextMonthRank());
    }

    /**
     * Rank being worked towards, derived from {@link #getNextMonthRank()}, {@link #getCurrentRank()}
     * and {@link #getHigherRank()}.
     */
    @SuppressWarnings("ConstantConditions")
    public RankType getTargetRank() {
        // Checks run in order and the first match wins: a NONE next-month rank gives NONE, and
        // zero points and zero purchases required for the next rank return next month's rank as it
        // is.
        if (getNextMonthRank() == RankType.NONE) {
            return RankType.NONE;
        } else if (0 == getThresholdPointsForNextRank() && 0 == getThresholdPurchasesForNextRank()) {
            return getNextMonthRank();
        } else if (getNextMonthRank().ordinal() < getCurrentRank().ordinal()) {
            return getCurrentRank();
        } else {
            // Otherwise the target is whichever of the next-month and higher ranks RankType.max
            // returns.
            return RankType.max(getNextMonthRank(), getHigherRank());
        }
    }

    public RankTransition getTargetRankTransition() {
        return RankTransition.of(getCurrentRank(), getTargetRank());
    }

    /** {@link #getGaugePoints()} required for {@link #getTargetRank()}. */
    public int getThresholdPointsForTargetRank() {
        // The current rank is checked before the higher rank, so when both equal the target the
        // current-rank thresholds are used.
        if (getTargetRank() == getCurrentRank()) {
            return getThresholdPointsForCurrentRank();
        }
        else if (getTargetRank() == getHigherRank()) {
            return getThresholdPointsForHigherRank();
        }
        else {
            // A target matching neither rank falls back to the fixed table, for example GOLD gives
            // 700 points.
            return RankCondition.forRank(getTargetRank()).thresholdPoints;
        }
    }

    /** {@link #getGaugePurchases()} required for {@link #getTargetRank()}. */
    public int getThresholdPurchasesForTargetRank() {
        if (getTargetRank() == getCurrentRank()) {
            return getThresholdPurchasesForCurrentRank();
        }
        else if (getTargetRank() == getHigherRank()) {
            return getThresholdPurchasesForHigherRank();
        }
        else {
            return RankCondition.forRank(getTargetRank()).thresholdPurchases;
        }
    }

    /** {@link #getGaugePoints()} still needed to allow {@link #getTargetRank()} */
    public int getRemainingPointsForTargetRank() {
        // Clamped at zero: a threshold of 700 with a gauge of 450 leaves 250, while a gauge of 800
        // leaves 0 rather than -100.
        return Math.max(0, getThresholdPointsForTargetRank() - getGaugePoints());
    }

    /** {@link #getGaugePurchases()} still needed to allow {@link #getTargetRank()} */
    public int getRemainingPurchasesForTargetRank() {
        return Math.max(0, getThresholdPurchasesForTargetRank() - getGaugePurchases());
    }

    /**
     * Immutable pair of point and purchase thresholds for one rank.
     */
    public static class RankCondition {
        public final int thresholdPoints;
        public final int thresholdPurchases;

        public RankCondition(int points, int purchases) {
            thresholdPoints = points;
            thresholdPurchases = purchases;
        }

        /**
         * Switching on a null rank throws NullPointerException; default falls through to NONE and
         * REGULAR, so any rank not listed gets 0 points and 0 purchases.
         */
        public static RankCondition forRank(RankType rank) {
            switch (rank) {
                default:
                case NONE:
                case REGULAR:
                    return new RankCondition(0, 0);
                case SILVER:
                    return new RankCondition(200, 2);
                case GOLD:
                    return new RankCondition(700, 7);
                case PLATINUM:
                    return new RankCondition(2000, 15);
                case DIAMOND:
                    return new RankCondition(4000, 30);
            }
        }
    }

    /**
     * Returns the concrete subclass as a reflection Type for callers that need a Type object
     * rather than this abstract class.
     */
    public static Type getImplementationType() {
        return AutoParcelGson_GetRankResult.class;
    }

    public abstract static class Builder {
    }
}
