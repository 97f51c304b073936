/*
 * Wraps one private SharedPreferences file behind a process-wide singleton. Getters read with a
 * fixed default. Setters go through the private put helpers, each of which opens a new editor,
 * stores it in the public editor field and applies it. Several getters are plain aliases, so both
 * names read the same key. clearUserData removes a fixed list of keys in a single edit.
 */
package jp.co.valvilio.orion.startup;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the start-up and user session values (app key, ts code, tokens, pending ticket receipts,
 * popup flags) in the app's own preferences file.
 */
public class StartupSharedPreferences {
    public static final String PREFERENCES_NAME = "_startup_preferences";
    /**
     * Created eagerly at class load, so getInstance never returns null.
     */
    public static final StartupSharedPreferences instance = new StartupSharedPreferences();

    /**
     * Each write opens a fresh editor before using this field, so it carries no state from one
     * call to the next.
     */
    public SharedPreferences.Editor editor;

    public static StartupSharedPreferences getInstance() {
        return instance;
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    private void putString(Context context, String key, String value) {
        editor = getPreferences(context).edit();
        editor.putString(key, value);
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        editor.apply();
    }

    private void putBoolean(Context context, String key, boolean value) {
        editor = getPreferences(context).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    private void addToSet(Context context, String key, String value) {
        // The stored set is copied before adding because Android forbids changing the instance
        // getStringSet returns; adding a value already present changes nothing, e.g. the same
        // T-code added twice stays one entry.
        Set<String> set = new HashSet<>(getPreferences(context).getStringSet(key, new HashSet<String>()));
        set.add(value);
        editor = getPreferences(context).edit();
        editor.putStringSet(key, set);
        editor.apply();
    }

    public String getXAppKey(Context context) {
        // Empty when no key has been stored.
        return getPreferences(context).getString("X_APP_KEY", "");
    }

    public static String getTsCode(Context context) {
        return getPreferences(context).getString("TS_CODE", "");
    }

    public void setTsCodeData(String tsCode, Context context) {
        putString(context, "TS_CODE", tsCode);
    }

    public String getToken(Context context) {
        return getPreferences(context).getString("TOKEN", "");
    }

    public void setToken(Context context, String token) {
        putString(context, "TOKEN", token);
    }

    /** The API access token, kept Base64-encoded as the app key (see the SMS verification). */
    public String getAccessToken(Context context) {
        return getXAppKey(context);
    }

    public boolean isUserLoggedIn(Context context) {
        return getPreferences(context).getBoolean("USER_LOGGED_IN", false);
    }

    public void setUserLoggedIn(Context context, boolean loggedIn) {
        putBoolean(context, "USER_LOGGED_IN", loggedIn);
    }

    public String getUserPhotoKey(Context context) {
        // Null rather than empty when no photo path has been saved.
        return getPreferences(context).getString("USER_PHOTO_KEY", null);
    }

    public void setUserPhotoKey(Context context, String photoKey) {
        putString(context, "USER_PHOTO_KEY", photoKey);
    }

    /** The saved profile picture is stored under its absolute path. */
    public String getProfilePicturePath(Context context) {
        return getUserPhotoKey(context);
    }

    public String getTicketReceive(Context context) {
        return getPreferences(context).getString("TICKET_RECEIVE", null);
    }

    public void setTicketReceive(Context context, String ticketReceive) {
        putString(context, "TICKET_RECEIVE", ticketReceive);
    }

    public void clearTicketReceive(Context context) {
        // putString with null removes the key, so getTicketReceive returns null afterwards.
        setTicketReceive(context, null);
    }

    /** The pending ticket receipts, a JSON list of TicketReceiveInfo. */
    public String getTicketReceiveList(Context context) {
        return getTicketReceive(context);
    }

    public void setReSaleTicketRecieve(Context context, String ticketReceive) {
        putString(context, "RESALE_TICKET_RECEIVE", ticketReceive);
    }

    public void addTCode(Context context, String tCode) {
        addToSet(context, "T_CODE_SET", tCode);
    }

    public void addDefaultTicketType(Context context) {
        addToSet(context, "TICKET_TYPE_SET", "01");
    }

    public boolean isVerifySmsScreenDisplayed(Context context) {
        return getPreferences(context).getBoolean("VERIFY_SMS_SCREEN_DISPLAYED", false);
    }

    public boolean isSmsScreenDisplayed(Context context) {
        // Reads the same flag as isVerifySmsScreenDisplayed.
        return isVerifySmsScreenDisplayed(context);
    }

    public void setNotificationPopupFlag(Context context) {
        // Only ever set to true; no method here clears it, and clearUserData leaves it in place.
        putBoolean(context, "NOTIFICATION_POPUP", true);
    }

    public void setFileStoragePopupFlag(Context context) {
        putBoolean(context, "STORAGE_POPUP", true);
    }

    /** Removes the signed-in user's values; device-wide flags (popups, tutorial) stay. */
    public void clearUserData(Context context) {
        // One editor holds all removals, so they apply together; keys not listed, such as
        // NOTIFICATION_POPUP, STORAGE_POPUP and STORAGE_PERMISSION_DENIED, remain.
        editor = getPreferences(context).edit();
        for (String key : new String[]{"X_APP_KEY", "TS_CODE", "TOKEN", "USER_OPEN_ID", "USER_LOGGED_IN",
                "VERIFY_SMS_SCREEN_DISPLAYED", "PHONE_NUMBER", "USER_ID", "AUTH_ID", "USER_ACCESS_TOKEN",
                "LOGIN_TYPE", "USER_FULL_NAME", "USER_PHOTO_KEY", "TICKET_RECEIVE", "RESALE_TICKET_RECEIVE",
                "T_CODE_SET", "TICKET_TYPE_SET"}) {
            editor.remove(key);
        }
        editor.apply();
    }
}
