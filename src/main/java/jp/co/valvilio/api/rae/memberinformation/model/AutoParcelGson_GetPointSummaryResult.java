/*
 * Immutable wrapper around a single PointSummary, read by Gson from the data key or rebuilt from a
 * Parcel. writeToParcel writes the summary as one value, and the Parcel constructor reads it back
 * and rejects null. equals, hashCode and toString all delegate to the PointSummary.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

final class AutoParcelGson_GetPointSummaryResult extends GetPointSummaryResult {
	public static final Parcelable.Creator<AutoParcelGson_GetPointSummaryResult> CREATOR = new Parcelable.Creator<AutoParcelGson_GetPointSummaryResult>() {
		@Override
		public final AutoParcelGson_GetPointSummaryResult createFromParcel(final Parcel source) {
			return new AutoParcelGson_GetPointSummaryResult(source);
		}

		@Override
		public final AutoParcelGson_GetPointSummaryResult[] newArray(final int size) {
			return new AutoParcelGson_GetPointSummaryResult[size];
		}
	};
	public static final ClassLoader classLoader = AutoParcelGson_GetPointSummaryResult.class
			.getClassLoader();
	@SerializedName("data")
	private final PointSummary pointSummary;

	public AutoParcelGson_GetPointSummaryResult(final Parcel source) {
		// classLoader is handed to readValue so it can resolve the PointSummary class while
		// unparceling; a null result is rejected at once.
		final PointSummary pointSummary = (PointSummary) source.readValue(classLoader);
		if (pointSummary == null) {
			throw new NullPointerException("Null pointSummary");
		}
		this.pointSummary = pointSummary;
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final boolean equals(final Object object) {
		if (object == this) {
			return true;
		}
		// Equality rests entirely on PointSummary.equals, so results wrapping equal summaries are
		// equal even when they are different GetPointSummaryResult implementations.
		if (object instanceof GetPointSummaryResult) {
			final GetPointSummaryResult other = (GetPointSummaryResult) object;
			return this.getPointSummary().equals(other.getPointSummary());
		}
		return false;
	}

	@Override
	public final PointSummary getPointSummary() {
		return pointSummary;
	}

	@Override
	public final int hashCode() {
		// Worked example: h = 1 * 1000003 = 1000003 is XORed with the summary's hash, so a summary
		// hashing to 0 gives 1000003.
		int h = 1;
		h *= 1000003;
		h ^= this.getPointSummary().hashCode();
		return h;
	}

	@Override
	public final java.lang.String toString() {
		return "GetPointSummaryResult{"
				+ "pointSummary=" + this.getPointSummary()
				+ "}";
	}

	@Override
	public final void writeToParcel(final Parcel dest, final int flags) {
		dest.writeValue(this.getPointSummary());
	}

	public static final class Builder extends GetPointSummaryResult.Builder {
		public Builder() {
			new BitSet();
		}

	}

}
