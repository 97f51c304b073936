/*
 * Immutable result of a limited-time point query: a list of TermPointInfo entries, an int total
 * and a truncated flag, populated by Gson or restored from a Parcel. The Parcel constructor reads
 * the three values in the order writeToParcel writes them. Only the list is null-checked, since
 * the other two are primitives. equals and hashCode cover the same three fields.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;
import java.util.List;

final class AutoParcelGson_GetLimitedTimePointResult extends GetLimitedTimePointResult {
	public static final Parcelable.Creator<AutoParcelGson_GetLimitedTimePointResult> CREATOR = new Parcelable.Creator<AutoParcelGson_GetLimitedTimePointResult>() {
		@Override
		public final AutoParcelGson_GetLimitedTimePointResult createFromParcel(final Parcel source) {
			return new AutoParcelGson_GetLimitedTimePointResult(source);
		}

		@Override
		public final AutoParcelGson_GetLimitedTimePointResult[] newArray(final int size) {
			return new AutoParcelGson_GetLimitedTimePointResult[size];
		}
	};
	public static final ClassLoader classLoader = AutoParcelGson_GetLimitedTimePointResult.class
			.getClassLoader();
	@SerializedName("termPointInfo")
	private final List<TermPointInfo> termPointInfo;
	@SerializedName("termPointTotal")
	private final int termPointTotal;
	@SerializedName("truncated")
	private final boolean truncated;

	@SuppressWarnings("unchecked")
	public AutoParcelGson_GetLimitedTimePointResult(final Parcel source) {
		// The list comes back as whatever List readValue rebuilds, hence the unchecked cast, and
		// classLoader lets readValue resolve the TermPointInfo elements. The int and boolean casts
		// unbox, so a null in either slot throws NullPointerException without a field name.
		final List<TermPointInfo> termPointInfo = (List<TermPointInfo>) source.readValue(classLoader);
		final int termPointTotal = (Integer) source.readValue(classLoader);
		final boolean truncated = (Boolean) source.readValue(classLoader);
		if (termPointInfo == null) {
			throw new NullPointerException("Null termPointInfo");
		}
		this.termPointInfo = termPointInfo;
		this.termPointTotal = termPointTotal;
		this.truncated = truncated;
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
		if (object instanceof GetLimitedTimePointResult) {
			final GetLimitedTimePointResult other = (GetLimitedTimePointResult) object;
			// List equality is element by element and depends on order, so the same entries in a
			// different order make two results unequal.
			return this.getTermPointInfo().equals(other.getTermPointInfo())
					&& this.getTermPointTotal() == other.getTermPointTotal()
					&& this.getTruncated() == other.getTruncated();
		}
		return false;
	}

	@Override
	public final int hashCode() {
		int h = 1;
		h *= 1000003;
		h ^= this.getTermPointInfo().hashCode();
		h *= 1000003;
		// The int total is XORed in unchanged, which is the same value Integer.hashCode would
		// give.
		h ^= this.getTermPointTotal();
		h *= 1000003;
		// 1231 and 1237 are the values Boolean.hashCode uses for true and false, so a truncated
		// result hashes differently from an otherwise identical complete one.
		h ^= this.getTruncated() ? 1231 : 1237;
		return h;
	}

	@Override
	public final java.lang.String toString() {
		return "GetLimitedTimePointResult{"
				+ "termPointInfo=" + this.getTermPointInfo() + ", "
				+ "termPointTotal=" + this.getTermPointTotal() + ", "
				+ "truncated=" + this.getTruncated()
				+ "}";
	}

	@Override
	public final void writeToParcel(final Parcel dest, final int flags) {
		dest.writeValue(this.getTermPointInfo());
		dest.writeValue(this.getTermPointTotal());
		dest.writeValue(this.getTruncated());
	}

	@Override
	public final List<TermPointInfo> getTermPointInfo() {
		return termPointInfo;
	}

	@Override
	public final int getTermPointTotal() {
		return termPointTotal;
	}

	@Override
	public final boolean getTruncated() {
		return truncated;
	}

	public static final class Builder extends GetLimitedTimePointResult.Builder {
		public Builder() {
			new BitSet();
		}

	}

}
