/*
 * Holds one immutable rank record for a member, filled either by Gson from the JSON keys named in
 * the @SerializedName annotations or from an Android Parcel through CREATOR and the Parcel
 * constructor. writeToParcel and the Parcel constructor are a matched pair: each handles the
 * thirteen values in one fixed order through writeValue and readValue, so the two lists must
 * change together. The private constructor rejects null for each of the three RankType fields, and
 * equals and hashCode rely on that by dereferencing those fields without null checks. equals
 * accepts any GetRankResult and compares through its getters, so it can match other
 * implementations holding the same values.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

/**
 * AutoParcel implementation for GetRankResult.
 */
@SuppressWarnings("StaticInitializerReferencesSubClass")
final class AutoParcelGson_GetRankResult extends GetRankResult {

	/**
	 * The Android framework finds this static field by its name CREATOR when rebuilding an
	 * instance from a Parcel; createFromParcel delegates to the Parcel constructor, and newArray
	 * only allocates a typed array of nulls of the requested size.
	 */
	public static final Parcelable.Creator<AutoParcelGson_GetRankResult> CREATOR = new Parcelable.Creator<AutoParcelGson_GetRankResult>() {

		@Override
		public AutoParcelGson_GetRankResult createFromParcel(Parcel in) {
			return new AutoParcelGson_GetRankResult(in);
		}

		@Override
		public AutoParcelGson_GetRankResult[] newArray(int size) {
			return new AutoParcelGson_GetRankResult[size];
		}
	};
	/**
	 * Passed to every readValue call so the Parcel can resolve the classes of the values it reads
	 * back; it is the loader that loaded this class.
	 */
	public static final ClassLoader classLoader = AutoParcelGson_GetRankResult.class.getClassLoader();

	/**
	 * Gson reads and writes this field under the JSON key rank_id, not under the field name, so
	 * renaming the field is harmless but changing the key string stops existing responses from
	 * binding.
	 */
	@SerializedName("rank_id")
	private final RankType currentRank;
	@SerializedName("next_month_rank_id")
	private final RankType nextMonthRank;
	@SerializedName("higher_rank_id")
	private final RankType higherRank;
	/**
	 * Each p_ key feeds a field whose name contains Points and each c_ key one whose name contains
	 * Purchases, for example p_gauge to gaugePoints and c_gauge to gaugePurchases.
	 */
	@SerializedName("p_gauge")
	private final int gaugePoints;
	@SerializedName("c_gauge")
	private final int gaugePurchases;
	@SerializedName("p_next_threshold")
	private final int thresholdPointsForNextRank;
	@SerializedName("c_next_threshold")
	private final int thresholdPurchasesForNextRank;
	@SerializedName("p_higher_threshold")
	private final int thresholdPointsForHigherRank;
	@SerializedName("c_higher_threshold")
	private final int thresholdPurchasesForHigherRank;
	@SerializedName("p_retain_threshold")
	private final int thresholdPointsForCurrentRank;
	@SerializedName("c_retain_threshold")
	private final int thresholdPurchasesForCurrentRank;
	@SerializedName("card_status")
	private final boolean hasRakutenCard;
	@SerializedName("keep_months")
	private final int monthsInCurrentRank;

	/**
	 * Reads the values back in exactly the order writeToParcel writes them. Each (int) or
	 * (boolean) cast unboxes the Integer or Boolean that readValue returns, so a null in one of
	 * those slots throws NullPointerException instead of giving 0 or false.
	 */
	public AutoParcelGson_GetRankResult(Parcel in) {
		this(
				(RankType) in.readValue(classLoader),	// currentRank
				(RankType) in.readValue(classLoader),	// nextMonthRank
				(RankType) in.readValue(classLoader),	// higherRank
				(int) in.readValue(classLoader),	// gaugePoints
				(int) in.readValue(classLoader),	// gaugePurchases
				(int) in.readValue(classLoader),	// thresholdPointsForNextRank
				(int) in.readValue(classLoader),	// thresholdPurchasesForNextRank
				(int) in.readValue(classLoader),	// thresholdPointsForHigherRank
				(int) in.readValue(classLoader),	// thresholdPurchasesForHigherRank
				(int) in.readValue(classLoader),	// thresholdPointsForCurrentRank
				(int) in.readValue(classLoader),	// thresholdPurchasesForCurrentRank
				(boolean) in.readValue(classLoader),	// hasRakutenCard
				(int) in.readValue(classLoader)	// monthsInCurrentRank
		);
	}

	/**
	 * Only the Parcel constructor calls this. It checks currentRank, then nextMonthRank, then
	 * higherRank, so the NullPointerException message names the first null rank; the ten primitive
	 * fields accept any value, including zero and negatives.
	 */
	private AutoParcelGson_GetRankResult(RankType currentRank, RankType nextMonthRank, RankType higherRank, int gaugePoints, int gaugePurchases, int thresholdPointsForNextRank, int thresholdPurchasesForNextRank, int thresholdPointsForHigherRank, int thresholdPurchasesForHigherRank, int thresholdPointsForCurrentRank, int thresholdPurchasesForCurrentRank, boolean hasRakutenCard, int monthsInCurrentRank) {
		super();
		if (currentRank == null) {
			throw new NullPointerException("Null currentRank");
		}
		this.currentRank = currentRank;
		if (nextMonthRank == null) {
			throw new NullPointerException("Null nextMonthRank");
		}
		this.nextMonthRank = nextMonthRank;
		if (higherRank == null) {
			throw new NullPointerException("Null higherRank");
		}
		this.higherRank = higherRank;
		this.gaugePoints = gaugePoints;
		this.gaugePurchases = gaugePurchases;
		this.thresholdPointsForNextRank = thresholdPointsForNextRank;
		this.thresholdPurchasesForNextRank = thresholdPurchasesForNextRank;
		this.thresholdPointsForHigherRank = thresholdPointsForHigherRank;
		this.thresholdPurchasesForHigherRank = thresholdPurchasesForHigherRank;
		this.thresholdPointsForCurrentRank = thresholdPointsForCurrentRank;
		this.thresholdPurchasesForCurrentRank = thresholdPurchasesForCurrentRank;
		this.hasRakutenCard = hasRakutenCard;
		this.monthsInCurrentRank = monthsInCurrentRank;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no CONTENTS_FILE_DESCRIPTOR bit is reported.
		return 0;
	}

	/**
	 * writeValue prefixes each value with a type tag that readValue uses on the other side; the
	 * ints and the boolean are boxed on the way in, and the flags argument is not consulted.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(currentRank);
		dest.writeValue(nextMonthRank);
		dest.writeValue(higherRank);
		dest.writeValue(gaugePoints);
		dest.writeValue(gaugePurchases);
		dest.writeValue(thresholdPointsForNextRank);
		dest.writeValue(thresholdPurchasesForNextRank);
		dest.writeValue(thresholdPointsForHigherRank);
		dest.writeValue(thresholdPurchasesForHigherRank);
		dest.writeValue(thresholdPointsForCurrentRank);
		dest.writeValue(thresholdPurchasesForCurrentRank);
		dest.writeValue(hasRakutenCard);
		dest.writeValue(monthsInCurrentRank);
	}

	@Override
	public RankType getCurrentRank() {
		return currentRank;
	}

	@Override
	public RankType getNextMonthRank() {
		return nextMonthRank;
	}

	@Override
	public RankType getHigherRank() {
		return higherRank;
	}

	@Override
	public int getGaugePoints() {
		return gaugePoints;
	}

	@Override
	public int getGaugePurchases() {
		return gaugePurchases;
	}

	@Override
	public int getThresholdPointsForNextRank() {
		return thresholdPointsForNextRank;
	}

	@Override
	public int getThresholdPurchasesForNextRank() {
		return thresholdPurchasesForNextRank;
	}

	@Override
	public int getThresholdPointsForHigherRank() {
		return thresholdPointsForHigherRank;
	}

	@Override
	public int getThresholdPurchasesForHigherRank() {
		return thresholdPurchasesForHigherRank;
	}

	@Override
	public int getThresholdPointsForCurrentRank() {
		return thresholdPointsForCurrentRank;
	}

	@Override
	public int getThresholdPurchasesForCurrentRank() {
		return thresholdPurchasesForCurrentRank;
	}

	@Override
	public boolean getHasRakutenCard() {
		return hasRakutenCard;
	}

	@Override
	public int getMonthsInCurrentRank() {
		return monthsInCurrentRank;
	}

	/**
	 * Prints all thirteen fields under the abstract type name GetRankResult rather than this
	 * class's name.
	 */
	@Override
	public String toString() {
		return "GetRankResult{"
				+ "currentRank=" + currentRank
				+ ", nextMonthRank=" + nextMonthRank
				+ ", higherRank=" + higherRank
				+ ", gaugePoints=" + gaugePoints
				+ ", gaugePurchases=" + gaugePurchases
				+ ", thresholdPointsForNextRank=" + thresholdPointsForNextRank
				+ ", thresholdPurchasesForNextRank=" + thresholdPurchasesForNextRank
				+ ", thresholdPointsForHigherRank=" + thresholdPointsForHigherRank
				+ ", thresholdPurchasesForHigherRank=" + thresholdPurchasesForHigherRank
				+ ", thresholdPointsForCurrentRank=" + thresholdPointsForCurrentRank
				+ ", thresholdPurchasesForCurrentRank=" + thresholdPurchasesForCurrentRank
				+ ", hasRakutenCard=" + hasRakutenCard
				+ ", monthsInCurrentRank=" + monthsInCurrentRank
				+ "}";
	}

	/**
	 * The rank fields are compared with equals and the numbers and the boolean with ==. Because
	 * this side's ranks are never null, a null rank from the other object's getter just yields
	 * false instead of throwing.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (o instanceof GetRankResult) {
			GetRankResult that = (GetRankResult) o;
			return (this.currentRank.equals(that.getCurrentRank()))
					&& (this.nextMonthRank.equals(that.getNextMonthRank()))
					&& (this.higherRank.equals(that.getHigherRank()))
					&& (this.gaugePoints == that.getGaugePoints())
					&& (this.gaugePurchases == that.getGaugePurchases())
					&& (this.thresholdPointsForNextRank == that.getThresholdPointsForNextRank())
					&& (this.thresholdPurchasesForNextRank == that.getThresholdPurchasesForNextRank())
					&& (this.thresholdPointsForHigherRank == that.getThresholdPointsForHigherRank())
					&& (this.thresholdPurchasesForHigherRank == that.getThresholdPurchasesForHigherRank())
					&& (this.thresholdPointsForCurrentRank == that.getThresholdPointsForCurrentRank())
					&& (this.thresholdPurchasesForCurrentRank == that.getThresholdPurchasesForCurrentRank())
					&& (this.hasRakutenCard == that.getHasRakutenCard())
					&& (this.monthsInCurrentRank == that.getMonthsInCurrentRank());
		}
		return false;
	}

	/**
	 * Folds in the fields in the same order equals compares them: multiply by 1000003, then XOR in
	 * the field's hash, letting int overflow wrap. Starting from 1, the first multiply gives
	 * 1000003 before currentRank's hash is XORed in. The boolean contributes 1231 for true and
	 * 1237 for false, the same values Boolean.hashCode uses, and each int contributes its own
	 * value.
	 */
	@Override
	public int hashCode() {
		int h = 1;
		h *= 1000003;
		h ^= currentRank.hashCode();
		h *= 1000003;
		h ^= nextMonthRank.hashCode();
		h *= 1000003;
		h ^= higherRank.hashCode();
		h *= 1000003;
		h ^= gaugePoints;
		h *= 1000003;
		h ^= gaugePurchases;
		h *= 1000003;
		h ^= thresholdPointsForNextRank;
		h *= 1000003;
		h ^= thresholdPurchasesForNextRank;
		h *= 1000003;
		h ^= thresholdPointsForHigherRank;
		h *= 1000003;
		h ^= thresholdPurchasesForHigherRank;
		h *= 1000003;
		h ^= thresholdPointsForCurrentRank;
		h *= 1000003;
		h ^= thresholdPurchasesForCurrentRank;
		h *= 1000003;
		h ^= hasRakutenCard ? 1231 : 1237;
		h *= 1000003;
		h ^= monthsInCurrentRank;
		return h;
	}

	/**
	 * Declares only the BitSet field set$ and takes everything else from GetRankResult.Builder.
	 */
	public static final class Builder extends GetRankResult.Builder {
		private final BitSet set$ = new BitSet();

	}
}
