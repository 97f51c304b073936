/*
 * Parcelable result wrapping a single PointSummary, returned by its one abstract getter.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

public abstract class GetPointSummaryResult implements Parcelable {

    public abstract PointSummary getPointSummary();

    public abstract static class Builder {
    }
}
