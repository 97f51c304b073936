/*
 * Parcelable breakdown of limited-time points: a list of amounts with expiry dates falling within
 * a month, plus one int for points valid longer.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

import java.util.List;

public abstract class LimitedTimePointDetails implements Parcelable {

    public abstract List<LimitedTimePointExpiration> getPointsExpireWithinAMonth();

    public abstract int getPointsValidForOverAMonth();

    public abstract static class Builder {
    }
}
