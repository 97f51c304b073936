/*
 * Ranks are read from JSON ids "0" to "5". Both max and RankTransition rely on ordinal, so
 * reordering the constants changes their results.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import com.google.gson.annotations.SerializedName;

/**
 * Member rank, lowest first: the ordinal order is the rank order. The JSON carries the rank id.
 */
public enum RankType {
    @SerializedName("0") NONE,
    @SerializedName("1") REGULAR,
    @SerializedName("2") SILVER,
    @SerializedName("3") GOLD,
    @SerializedName("4") PLATINUM,
    @SerializedName("5") DIAMOND;

    /** The higher of the two ranks. */
    public static RankType max(RankType a, RankType b) {
        // A tie returns a.
        return a.ordinal() >= b.ordinal() ? a : b;
    }
}
