/*
 * Immutable snapshot of point balances: five int counters plus a RankType, filled by Gson from
 * keys such as fixedPoint and cash, or rebuilt from a Parcel. The Parcel constructor reads six
 * values in writeToParcel's order. Only rank is null-checked, because the other values are
 * primitives unboxed from Integer. equals, hashCode and toString all walk the same six fields in
 * that order.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

import unnamed.StringHelpers;

final class AutoParcelGson_GetPointResult extends GetPointResult {
	public static final Parcelable.Creator<AutoParcelGson_GetPointResult> CREATOR = new Parcelable.Creator<AutoParcelGson_GetPointResult>() {
		@Override
		public final AutoParcelGson_GetPointResult createFromParcel(final Parcel source) {
			return new AutoParcelGson_GetPointResult(source);
		}

		@Override
		public final AutoParcelGson_GetPointResult[] newArray(final int size) {
			return new AutoParcelGson_GetPointResult[size];
		}
	};
	public static final ClassLoader classLoader = AutoParcelGson_GetPointResult.class
			.getClassLoader();
	/**
	 * Gson fills this field from the JSON key cash even though the field name differs; each point
	 * field below also has its own differing key.
	 */
	@SerializedName("cash")
	private final int rakutenCash;
	@SerializedName("temporaryPoint")
	private final int pendingPoints;
	@SerializedName("futurePoint")
	private final int futurePoints;
	@SerializedName("limitedPoint")
	private final int limitedTimePoints;
	@SerializedName("fixedPoint")
	private final int fixedPoints;
	@SerializedName("rank")
	private final RankType rank;

	public AutoParcelGson_GetPointResult(final Parcel source) {
		// Each (Integer) cast unboxes to int, so a null in any of these slots throws
		// NullPointerException without a field name. The sequence fixed, pending, future, limited,
		// rank, cash must match writeToParcel exactly, because swapping two int reads would pass
		// the casts silently.
		final int fixedPoints = (Integer) source.readValue(classLoader);
		final int pendingPoints = (Integer) source.readValue(classLoader);
		final int futurePoints = (Integer) source.readValue(classLoader);
		final int limitedTimePoints = (Integer) source.readValue(classLoader);
		final RankType rank = (RankType) source.readValue(classLoader);
		final int rakutenCash = (Integer) source.readValue(classLoader);
		this.fixedPoints = fixedPoints;
		this.pendingPoints = pendingPoints;
		this.futurePoints = futurePoints;
		this.limitedTimePoints = limitedTimePoints;
		if (rank == null) {
			throw new NullPointerException("Null rank");
		}
		this.rank = rank;
		this.rakutenCash = rakutenCash;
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
		if (object instanceof GetPointResult) {
			final GetPointResult other = (GetPointResult) object;
			return this.getFixedPoints() == other.getFixedPoints()
					&& this.getPendingPoints() == other.getPendingPoints()
					&& this.getFuturePoints() == other.getFuturePoints()
					&& this.getLimitedTimePoints() == other.getLimitedTimePoints()
					&& this.getRank().equals(other.getRank())
					&& this.getRakutenCash() == other.getRakutenCash();
		}
		return false;
	}

	@Override
	public final int hashCode() {
		int h = 1;
		h *= 1000003;
		// Int fields are XORed in directly. Example: with fixedPoints 5, h is 1000003 ^ 5 =
		// 1000006 before the next multiply.
		h ^= this.getFixedPoints();
		h *= 1000003;
		h ^= this.getPendingPoints();
		h *= 1000003;
		h ^= this.getFuturePoints();
		h *= 1000003;
		h ^= this.getLimitedTimePoints();
		h *= 1000003;
		h ^= this.getRank().hashCode();
		h *= 1000003;
		h ^= this.getRakutenCash();
		return h;
	}

	@Override
	public final java.lang.String toString() {
		// The builder, the final int and the closing brace are passed to
		// StringHelpers.appendNumberAndText; rank is appended through its own toString.
		return StringHelpers.appendNumberAndText(new StringBuilder("GetPointResult{fixedPoints=").append(fixedPoints)
				.append(", pendingPoints=").append(pendingPoints)
				.append(", futurePoints=").append(futurePoints)
				.append(", limitedTimePoints=").append(limitedTimePoints)
				.append(", rank=").append(rank)
				.append(", rakutenCash="), rakutenCash, "}");
	}

	@Override
	public final void writeToParcel(final Parcel dest, final int flags) {
		dest.writeValue(this.getFixedPoints());
		dest.writeValue(this.getPendingPoints());
		dest.writeValue(this.getFuturePoints());
		dest.writeValue(this.getLimitedTimePoints());
		dest.writeValue(this.getRank());
		dest.writeValue(this.getRakutenCash());
	}

	@Override
	public final int getFixedPoints() {
		return fixedPoints;
	}

	@Override
	public final int getFuturePoints() {
		return futurePoints;
	}

	@Override
	public final int getLimitedTimePoints() {
		return limitedTimePoints;
	}

	/**
	 * Although deprecated, this value is still written to the parcel, compared in equals and mixed
	 * into hashCode, so removing it changes the parcel layout and equality.
	 */
	@Override
	@Deprecated
	public final int getPendingPoints() {
		return pendingPoints;
	}

	@Override
	public final int getRakutenCash() {
		return rakutenCash;
	}

	@Override
	public final RankType getRank() {
		return rank;
	}

	public static final class Builder extends GetPointResult.Builder {
		public Builder() {
			new BitSet();
		}

	}

}
