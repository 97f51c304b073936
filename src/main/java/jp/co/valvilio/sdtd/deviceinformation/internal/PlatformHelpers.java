/*
 * Wraps the application context to read device settings and locale data, and has one subclass for
 * API level 25 and up that adds a device-name lookup. ApplicationHolder.onCreate picks the class
 * by SDK level and stores the result in the static instance, which callers read through
 * getInstance. The constructor reads the Android ID from secure settings and reduces it to an MD5
 * hex string held in a LegacyIds object; an empty or missing ID leaves that hash null. Several
 * getters in the base class return null unconditionally.
 */
package jp.co.valvilio.sdtd.deviceinformation.internal;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.pm.FeatureInfo;
import android.location.Location;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.os.LocaleListCompat;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

import jp.co.valvilio.sdtd.deviceinformation.DeviceInformationType;

/**
 * Main internal platform helper class which provides access to device settings.
 */
@SuppressWarnings("WeakerAccess")
public class PlatformHelpers
{
	//region Static state and helpers

	@SuppressLint("StaticFieldLeak")
	public static PlatformHelpers instance;

	/**
	 * Returns null until ApplicationHolder.onCreate has stored a helper, so code that runs before
	 * that provider starts gets null.
	 */
	public static PlatformHelpers getInstance()
	{
		return instance;
	}

	//endregion

	public final Context context;
	public final LegacyIds legacyIds;

	public PlatformHelpers(@NonNull final Application application)
	{
		this.context = application;

		// The value may be null or empty; TextUtils.isEmpty below catches both, and either one
		// leads to a LegacyIds with no hash.
		String androidId = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);

		if (TextUtils.isEmpty(androidId))
		{
			legacyIds = new LegacyIds(null);
		}
		else
		{
			final DeviceInformationType type = DeviceInformationType.IMEI;
			legacyIds = new LegacyIds(androidId);
		}
	}

	/**
	 * @return The wrapper around the legacy ids used as part of the device id.
	 */
	public LegacyIds getLegacyIds()
	{
		return legacyIds;
	}

	@Nullable
	@SuppressLint({"HardwareIds", "MissingPermission"})
	public TelephonyManager getTelephonyManager()
	{
		return null;
	}

	@Nullable
	public String getCellularOperator()
	{
		return null;
	}

	@Nullable
	public String getWifiSleepPolicySetting()
	{
		return null;
	}

	@Nullable
	public String getDataNetworkTechnology()
	{
		return null;
	}

	/**
	 * Returns null in the base class; PlatformHelpers25 overrides it to read the device name from
	 * global settings.
	 */
	@TargetApi(Build.VERSION_CODES.N_MR1)
	@Nullable
	public String getDeviceName()
	{
		return null;
	}

	@Nullable
	public String getAutoTimeZoneSetting()
	{
		// Returns the raw string stored in system settings, or null when nothing is stored, so
		// callers must parse the value themselves.
		return Settings.System.getString(context.getContentResolver(), Settings.System.AUTO_TIME_ZONE);
	}

	@Nullable
	public String getAutoTimeSetting()
	{
		return Settings.System.getString(context.getContentResolver(), Settings.System.AUTO_TIME);
	}

	@NonNull
	public List<String> getUserPreferredLanguages()
	{
		// toLanguageTags gives a comma-joined string such as "ja-JP,en-US", and the split turns it
		// into ["ja-JP", "en-US"]; Arrays.asList wraps the array as a fixed-size list, so callers
		// cannot add or remove items.
		return Arrays.asList(LocaleListCompat.getAdjustedDefault().toLanguageTags().split(","));
	}

	@Nullable
	@SuppressLint("MissingPermission")
	public Location getLastKnownLocation()
	{
		return null;
	}

	@Nullable
	@SuppressLint("MissingPermission")
	public FeatureInfo[] getSystemAvailableFeatures()
	{
		return null;
	}

	@Nullable
	public String getPlatformSpecifier()
	{
		return null;
	}

	/**
	 * Encapsulates the legacy ids used as part of the device id.
	 */
	public static class LegacyIds
	{
		/**
		 * Null when no Android ID was given or the MD5 lookup failed; otherwise it holds 32
		 * lowercase hex characters.
		 */
		@Nullable
		private String hashedAndroidId;

		/**
		 * @return The MD5 hex of the Android ID, or null if unavailable.
		 */
		@Nullable
		public String getHashedAndroidId()
		{
			return hashedAndroidId;
		}

		public LegacyIds(@Nullable final String androidId)
		{
			if (null != androidId)
			{
				// Convert androidId to a hash
				String hashedUtf8 = null;
				try
				{
					MessageDigest digest = MessageDigest.getInstance("MD5");
					byte[] messageDigest =
							digest.digest(androidId.getBytes(Charset.forName("UTF-8")));
					// Signum 1 makes the 16 digest bytes read as a non-negative number, so the hex
					// form never starts with a minus sign.
					BigInteger number = new BigInteger(1, messageDigest);
					// BigInteger drops leading zeros, so a digest whose first byte is 0x00 would
					// print fewer than 32 digits; %032x pads it back to 32 with zeros.
					hashedUtf8 = String.format("%032x", number);

				}
				catch (NoSuchAlgorithmException e)
				{
					// Swallow
				}
				// If the algorithm lookup threw, this stores null, the same result as having no
				// Android ID.
				hashedAndroidId = hashedUtf8;
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.N_MR1)
	public static class PlatformHelpers25 extends PlatformHelpers
	{
		public PlatformHelpers25(@NonNull final Application application)
		{
			super(application);
		}

		@Nullable
		@Override
		public final String getDeviceName()
		{
			// Reads the global setting by its string key "device_name" and returns null when it is
			// not set.
			return Settings.Global.getString(context.getContentResolver(), "device_name");
		}
	}
}
