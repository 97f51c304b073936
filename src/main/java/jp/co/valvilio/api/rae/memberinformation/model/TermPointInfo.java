/*
 * Parcelable pair of a point count and the end of its term, kept as an unparsed string.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

public abstract class TermPointInfo implements Parcelable {

    public abstract int getTermPoint();

    public abstract String getTermEnd();

    public abstract static class Builder {
    }
}
