/*
 * Compares two ranks by ordinal: SILVER (2) to GOLD (3) gives UP, GOLD to SILVER gives DOWN, and
 * equal ranks give STAY.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

/**
 * Direction of a move from one rank to another.
 */
public enum RankTransition {
    DOWN,
    STAY,
    UP;

    public static RankTransition of(RankType from, RankType to) {
        int diff = to.ordinal() - from.ordinal();
        return diff < 0 ? DOWN : diff == 0 ? STAY : UP;
    }
}
