/*
 * Parcelable result holding a list of per-term point entries, an int total for them and a boolean
 * truncation flag.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

import java.util.List;

public abstract class GetLimitedTimePointResult implements Parcelable {

    public abstract boolean getTruncated();

    public abstract List<TermPointInfo> getTermPointInfo();

    public abstract int getTermPointTotal();

    public abstract static class Builder {
    }
}
