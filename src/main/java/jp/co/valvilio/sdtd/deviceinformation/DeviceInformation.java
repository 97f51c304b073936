/*
 * Gathers device facts through static helpers, most of which return null, and builds a device
 * fingerprint. getFingerprint reads build identifiers, mobile country and network codes, enabled
 * input methods, languages, date and time formats, and several system and secure settings from the
 * current Application. It joins them in a fixed order, hashes them with SHA-256 and caches the
 * encoded digest in a shared static buffer. The buffer also serves as the lock, so the first
 * caller computes the value and later callers only read it.
 */
package jp.co.valvilio.sdtd.deviceinformation;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.res.Configuration;
import android.location.Location;
import android.provider.Settings;
import android.util.Base64;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.Collator;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.TreeSet;

import jp.co.valvilio.sdtd.deviceinformation.internal.ApplicationHolder;
import jp.co.valvilio.sdtd.deviceinformation.internal.PlatformHelpers;

/**
 * Provides device information helpers and a convenience method for getting the current Application instance.
 */
@Deprecated
public class DeviceInformation {

    /**
     * @return the current Application.
     */
    @Deprecated
    public static Application getCurrentApplication() {
        return ApplicationHolder.getApplication();
    }

    /**
     * Single access point for PlatformHelpers, which supplies the languages and the time, name and
     * language parts of the fingerprint.
     */
    private static PlatformHelpers getPlatformHelpers() {
        return PlatformHelpers.getInstance();
    }

    /**
     * Returns the raw offset of the default time zone in minutes, with the sign inverted.
     */
    @Deprecated
    public static int getDeviceTimezoneOffset() {
        // getRawOffset is the standard offset in milliseconds, without daylight saving time.
        TimeZone tz = TimeZone.getDefault();
        int rawOffset = tz.getRawOffset();

        // Dividing by -60000 converts milliseconds to minutes and flips the sign: a zone at UTC+9
        // gives 32400000 / -60000 = -540, and UTC-5 gives 300.
        return rawOffset / -60000;
    }

    /**
     * Not supported.
     *
     * @return null.
     */
    @Deprecated
    public static String getPlatformSpecifier() {
        return null;
    }

    /**
     * Not supported.
     *
     * @return null.
     */
    @Deprecated
    public static String getDeviceName() {
        return null;
    }

    /**
     * Not supported.
     *
     * @return null.
     */
    @Deprecated
    public static String getCellularOperator() {
        return null;
    }

    /**
     * Not supported.
     *
     * @return null.
     */
    @Deprecated
    public static String getDataNetworkTechnology() {
        return null;
    }

    /**
     * Not supported.
     *
     * @return null.
     */
    @Deprecated
    public static String getCkp() {
        return null;
    }

    /**
     * Not supported.
     *
     * @return null.
     */
    @Deprecated
    public static Location getLastKnownLocation() {
        return null;
    }

    /**
     * Not supported.
     *
     * @return null.
     */
    @SuppressWarnings("javadoc")
    @Deprecated
    public static FeatureInfo[] getSystemAvailableFeatures() {
        return null;
    }

    /**
     * Returns the user preferred languages reported by the platform helpers.
     */
    @Deprecated
    public static List<String> getUserPreferredLanguages() {
        return getPlatformHelpers().getUserPreferredLanguages();
    }

    /**
     * Not supported.
     *
     * @return null.
     */
    @Deprecated
    public String getDeviceId() {
        return null;
    }

    /**
     * Not supported.
     *
     * @return null.
     */
    @Deprecated
    public DeviceInformationType getDeviceInformationType() {
        return null;
    }

    /**
     * Not supported.
     *
     * @return null.
     */
    @Deprecated
    public String getDeviceInformationTypeString() {
        return null;
    }

    /**
     * Not supported.
     *
     * @return null.
     */
    @SuppressWarnings("javadoc")
    @Deprecated
    public String getRawDeviceId() {
        return null;
    }

    /**
     * The separator goes only between elements: [a, b] with a comma gives a,b, one element comes
     * back alone, and an empty collection gives an empty string. A null element is appended as the
     * text null.
     */
    public static String join(String separator, Collection<String> c) {
        StringBuilder builder = new StringBuilder();

        boolean first = true;
        for (String elem : c) {
            if (!first) {
                builder.append(separator);
            }
            builder.append(elem);
            first = false;
        }

        return builder.toString();
    }

    /**
     * An empty buffer means the fingerprint is not yet computed. With NO_PADDING the 32-byte
     * digest encodes to 43 characters; the capacity is only an initial size.
     */
    public static final StringBuilder fingerprintBuffer = new StringBuilder(44); // The length of a SHA-256 encoded as a base-64 string.

    /**
     * Returns a fingerprint of the device: the URL-safe Base64 SHA-256 digest of device,
     * input method, locale and settings values. It is computed once and then cached.
     */
    @Deprecated
    public static String getFingerprint() {
        // Because the lock is held across both the check and the fill, concurrent first calls
        // compute the fingerprint once, and the others wait and then read the cached value.
        synchronized (fingerprintBuffer) {
            if (fingerprintBuffer.length() == 0) {
                PlatformHelpers helpers = getPlatformHelpers();
                Application context = getCurrentApplication();

                ContentResolver contentResolver = context.getContentResolver();
                Configuration configuration = context.getResources().getConfiguration();
                // Sorting input method ids with a root-locale collator makes their order
                // independent of the device language and of the order in which the system lists
                // them.
                Collator collator = Collator.getInstance(Locale.ROOT);

                TreeSet<String> imeSet = new TreeSet<String>(collator);
                InputMethodManager inputMethodManager = (InputMethodManager)context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
 
                // With no input method service or no list, the set stays empty and that part of
                // the raw string is empty.
                if (inputMethodManager != null) {
                    List<InputMethodInfo> inputMethods = inputMethodManager.getEnabledInputMethodList();
 
                    if (inputMethods != null) {
                        for (InputMethodInfo inputMethodInfo : inputMethods) {
                            imeSet.add(inputMethodInfo.getId());
                        }
                    }
                }

                // The order and contents of this list define the fingerprint, so changing, adding
                // or reordering any item changes every device's value. Settings that are unset
                // come back null and enter as the text null.
                String raw = join("\n===\n", Arrays.asList(new String[] {
                    android.os.Build.BOARD,
                    android.os.Build.BRAND,
                    android.os.Build.DEVICE,
                    android.os.Build.HARDWARE,
                    android.os.Build.MANUFACTURER,
                    android.os.Build.MODEL,
                    android.os.Build.PRODUCT,
                    Integer.toString(configuration.mcc),
                    Integer.toString(configuration.mnc),
                    join("\n", imeSet),
                    join("\n", helpers.getUserPreferredLanguages()),
                    Boolean.toString(android.text.format.DateFormat.is24HourFormat(context)),
                    android.text.format.DateFormat.getLongDateFormat(context).toString(),
                    android.text.format.DateFormat.getTimeFormat(context).toString(),
                    helpers.getAutoTimeSetting(),
                    helpers.getAutoTimeZoneSetting(),
                    helpers.getDeviceName(),
                    Float.toString(configuration.fontScale),
                    Settings.System.getString(contentResolver, Settings.System.TEXT_SHOW_PASSWORD),
                    Settings.System.getString(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE),
                    Settings.System.getString(contentResolver, Settings.System.SCREEN_OFF_TIMEOUT),
                    Settings.Secure.getString(contentResolver, Settings.Secure.TTS_DEFAULT_PITCH),
                    Settings.Secure.getString(contentResolver, Settings.Secure.TTS_DEFAULT_RATE),
                    Settings.Secure.getString(contentResolver, Settings.Secure.TTS_DEFAULT_SYNTH),
                    Settings.Secure.getString(contentResolver, Settings.Secure.LOCATION_MODE)
                }));
                try {
                    fingerprintBuffer.setLength(0);
                    // The digest is taken over the UTF-8 bytes. URL_SAFE uses - and _ in place of
                    // + and /, NO_PADDING drops the trailing =, and NO_WRAP keeps the result on
                    // one line.
                    fingerprintBuffer
                    .append(Base64.encodeToString(
                                                  MessageDigest.getInstance("SHA-256").digest(raw.getBytes(Charset.forName("UTF-8"))),
                                                  Base64.NO_PADDING |
                                                  Base64.NO_WRAP |
                                                  Base64.URL_SAFE));
                } catch (NoSuchAlgorithmException e) {
                    // The buffer is still empty when this is thrown, so a later call tries the
                    // computation again.
                    throw new RuntimeException("SHA-256 not available!");
                }
            }
            return fingerprintBuffer.toString();
        }
    }

    /**
     * Returns the device's model identifier.
     *
     * @return The model identifier in the format "manufacturer/model"
     */
    @Deprecated
    public static String getModelIdentifier() {
        // A char after a String is appended as text, so the result is the manufacturer, a slash,
        // then the model.
        return android.os.Build.MANUFACTURER + '/' + android.os.Build.MODEL;
    }
}
