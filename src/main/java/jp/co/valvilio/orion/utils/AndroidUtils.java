/*
 * Static helpers shared by the app's screens: logout and wiping of local user data, dialogs, date
 * and price formatting, keyboard and network checks, and device info. Logout runs in two steps.
 * logoutUser asks the server to end the session. Only when LogoutListener receives a successful,
 * submitted reply does clearUserDataAndLogin delete the SQLite rows, the user photo, the cache and
 * the preference values, then restart the login screen as a new task. The static flag alertShown
 * is shared by showAlertOnce and showNoInternetDialog to keep those dialogs from stacking. The
 * date helpers expect text in yyyy-MM-dd HH:mm:ss and return an empty string when parsing fails.
 */
package jp.co.valvilio.orion.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.File;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import jp.co.valvilio.orion.ApiManager;
import jp.co.valvilio.orion.EventGateApp;
import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.alternateLogin.idsdk.LogoutActivity;
import jp.co.valvilio.orion.alternateLogin.view.UpdatedLoginActivity;
import jp.co.valvilio.orion.database.EventDatabaseHandler;
import jp.co.valvilio.orion.environment.EnvironmentService;
import jp.co.valvilio.orion.home.view.HomeNavigationActivity;
import jp.co.valvilio.orion.startup.DeviceTokenResponseModel;
import jp.co.valvilio.orion.startup.StartupSharedPreferences;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import unnamed.AlertClickListener;
import unnamed.DialogButtonListener;

/**
 * The class with useful functions which can be used across all classes of the application.
 */
public class AndroidUtils {
    /**
     * Process-wide flag read by showAlertOnce and showNoInternetDialog. Within this class it is
     * only ever set to true, in showAlertOnce. While it is true, both of those methods show
     * nothing.
     */
    public static boolean alertShown;

    /**
     * Logout from the application.
     *
     * @param activity Instance of <code>Activity</code> which triggers the logout action.
     */
    public static void logoutUser(AppCompatActivity activity) {
        // A null or finishing activity makes this call a no-op: no request is sent and no dialog
        // is shown.
        if (activity != null && !activity.isFinishing()) {
            if (AndroidUtils.isNetworkAvailable(activity)) {
                // One listener object serves as both the success callback and the error callback
                // for the request below.
                final LogoutListener logoutListener = new LogoutListener(activity);
                ApiManager apiManager = EventGateApp.getInstance().getApiManager();
                EnvironmentService envService = EventGateApp.getInstance().getEnvironmentService();
                // GCM_REG_KEY defaults to an empty string when absent, so the request is still
                // sent without a stored value.
                String token = StartupSharedPreferences.getInstance().
                        getPreferences(activity).getString("GCM_REG_KEY", "");
                // This may be null if the package info cannot be read (see getAppVersionName); it
                // is passed on as is.
                String str = AndroidUtils.getAppVersionName(activity);
                // This call only sends the request and touches no local data. Clearing happens
                // later in LogoutListener.onResponse, and only after a positive reply.
                apiManager.destroySession(logoutListener, logoutListener, envService, token, str,
                        StartupSharedPreferences.getInstance().getXAppKey(activity));
            } else {
                // When offline, nothing is sent and local data stays. The user only sees the
                // no-internet dialog, which is itself skipped while alertShown is true.
                AndroidUtils.showNoInternetDialog(activity);
            }
        }
    }

    /**
     * Callback for the session-destroy request. It keeps the activity that started the logout, so
     * a positive reply can wipe data and finish that activity.
     */
    public static class LogoutListener implements Response.Listener, Response.ErrorListener {
        public final AppCompatActivity activity;

        public LogoutListener(AppCompatActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onResponse(Object response) {
            // The cast assumes the reply is a DeviceTokenResponseModel; any other object type
            // throws ClassCastException here.
            DeviceTokenResponseModel deviceTokenResModel = (DeviceTokenResponseModel) response;
            // Both isSuccess and isSubmit must be true for a local logout. A null response, or
            // either flag false, leaves all local data in place.
            if (deviceTokenResModel != null && deviceTokenResModel.isSuccess()) {
                if (deviceTokenResModel.isSubmit()) {
                    AndroidUtils.clearUserDataAndLogin(this.activity, false);
                }
            }
        }

        /**
         * Errors are ignored: there is no dialog and no retry, and local data stays as it was.
         */
        @Override
        public final void onErrorResponse(VolleyError volleyError) {
            // do nothing
        }
    }

    /**
     * Creates a new Intent with the LogoutActivity as target context.
     *
     * @param activity Instance of <code>Activity</code> which triggers the start of the new
     *                 Activity.
     */
    public static void startLogoutActivity(AppCompatActivity activity) {
        // Same guard as logoutUser: nothing happens for a null or finishing activity.
        if (activity != null && !activity.isFinishing()) {
            if (AndroidUtils.isNetworkAvailable(activity)) {
                Intent intent = new Intent(activity, LogoutActivity.class);
                // Request code 2221 lets the calling activity pick out this result in its
                // onActivityResult.
                activity.startActivityForResult(intent, 2221);
            } else {
                AndroidUtils.showNoInternetDialog(activity);
            }
        }
    }

    /**
     * Clear all user related data from SQLite database, delete user image, and reset all Shared
     * Preference values.<br>
     * Finally, start Login screen.
     *
     * @param activity Instance of <code>Activity</code> which triggers the delete/reset/start
     *                 action.
     */
    public static void clearUserDataAndLogin(AppCompatActivity activity, boolean createNewAccount) {
        // Order matters in this method. The photo path is read from preferences before
        // setUserPhotoKey(null) clears it further down. The caller is finished only after every
        // preference write has been queued and the login screen started.
        EventDatabaseHandler mDBHandler = new EventDatabaseHandler(activity);
        //delete saved data from all tables
        try {
            // If opening the database or deleting any table throws, control jumps to the empty
            // catch. The remaining tables are skipped, but the file, preference and cache reset
            // below still runs.
            SQLiteDatabase db = mDBHandler.getWritableDatabase();
            // A null where clause deletes every row; the tables themselves remain.
            db.delete("organizations", null, null);
            db.delete("performances", null, null);
            db.delete("performances_ticket_list", null, null);
            db.delete("ticket_index", null, null);
            db.delete("ticket_declaration_agreed", null, null);
            db.delete("ticket_show", null, null);
        } catch (Exception e) {
        }
        //delete image
        String mImagePath = activity.getFilesDir().toString() + "/"
                + StartupSharedPreferences.getInstance().getUserPhotoKey(activity);
        // The exists check makes a missing photo a no-op. The return value of delete is not
        // checked, so a failed delete goes unnoticed.
        File f = new File(mImagePath);
        if (f.exists()) {
            f.delete();
        }
        //reset all values in preferences
        SharedPreferences.Editor prefEditor = activity.getSharedPreferences(
                "_ticketstar_preferences", Context.MODE_PRIVATE).edit();
        // These three values go to the "_ticketstar_preferences" file. That is a different store
        // from the StartupSharedPreferences file edited below, which gets its own SHOW_LOGIN and
        // SHOW_TUTORIAL values.
        prefEditor.putBoolean("USER_PHOTO_KEY", true);

        prefEditor.putBoolean("SHOW_LOGIN", false);
        prefEditor.putBoolean("SHOW_TUTORIAL", true);
        prefEditor.apply();
        // The intent is built here but only gets its target class and extras after all preferences
        // and caches have been reset.
        Intent loginIntent = new Intent();
        // NEW_TASK together with CLEAR_TASK removes every existing activity in the task. Pressing
        // back on the login screen therefore cannot return to a logged-in screen.
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        StartupSharedPreferences startupPrefs = StartupSharedPreferences.getInstance();
        // Each block assigns a fresh editor to the shared editor field, writes one key and calls
        // apply(). apply() updates the in-memory preferences at once and writes to disk in the
        // background.
        startupPrefs.editor = StartupSharedPreferences.getPreferences(activity).edit();
        startupPrefs.editor.putBoolean("SHOW_TUTORIAL", true);
        startupPrefs.editor.putBoolean("SHOW_LOGIN", true);
        startupPrefs.editor.apply();
        startupPrefs = StartupSharedPreferences.getInstance();
        startupPrefs.editor = StartupSharedPreferences.getPreferences(activity).edit();
        // Putting a null set or a null string removes the key, so later reads return their default
        // value.
        startupPrefs.editor.putStringSet("T_CODE_SET", null);
        startupPrefs.editor.apply();
        startupPrefs = StartupSharedPreferences.getInstance();
        startupPrefs.editor = StartupSharedPreferences.getPreferences(activity).edit();
        startupPrefs.editor.putStringSet("TICKET_TYPE_SET", null);
        startupPrefs.editor.apply();
        startupPrefs = StartupSharedPreferences.getInstance();
        startupPrefs.editor = StartupSharedPreferences.getPreferences(activity).edit();
        startupPrefs.editor.putString("X_APP_KEY", "");
        startupPrefs.editor.apply();
        startupPrefs = StartupSharedPreferences.getInstance();
        startupPrefs.editor = StartupSharedPreferences.getPreferences(activity).edit();
        startupPrefs.editor.putBoolean("TOOL_TIP_RESALE", true);
        startupPrefs.editor.apply();
        startupPrefs = StartupSharedPreferences.getInstance();
        startupPrefs.editor = StartupSharedPreferences.getPreferences(activity).edit();
        startupPrefs.editor.putString("USER_FULL_NAME", null);
        startupPrefs.editor.apply();
        StartupSharedPreferences.getInstance().setTicketReceive(activity, null);
        startupPrefs = StartupSharedPreferences.getInstance();
        startupPrefs.editor = StartupSharedPreferences.getPreferences(activity).edit();
        startupPrefs.editor.putString("GCM_REG_KEY", null);
        startupPrefs.editor.apply();
        startupPrefs = StartupSharedPreferences.getInstance();
        startupPrefs.editor = StartupSharedPreferences.getPreferences(activity).edit();
        startupPrefs.editor.putString("USER_OPEN_ID", null);
        startupPrefs.editor.apply();
        StartupSharedPreferences.getInstance().setToken(activity, null);
        // The photo key is cleared only now, after the photo file path was built from it above.
        StartupSharedPreferences.getInstance().setUserPhotoKey(activity, null);
        startupPrefs = StartupSharedPreferences.getInstance();
        startupPrefs.editor = StartupSharedPreferences.getPreferences(activity).edit();
        startupPrefs.editor.putString("TS_CODE", null);
        startupPrefs.editor.apply();
        startupPrefs = StartupSharedPreferences.getInstance();
        startupPrefs.editor = StartupSharedPreferences.getPreferences(activity).edit();
        startupPrefs.editor.putString("LOGIN_TYPE", null);
        startupPrefs.editor.apply();
        startupPrefs = StartupSharedPreferences.getInstance();
        startupPrefs.editor = StartupSharedPreferences.getPreferences(activity).edit();
        startupPrefs.editor.putBoolean("VERIFY_SMS_SCREEN_DISPLAYED", false);
        startupPrefs.editor.apply();
        startupPrefs = StartupSharedPreferences.getInstance();
        startupPrefs.editor = StartupSharedPreferences.getPreferences(activity).edit();
        startupPrefs.editor.putString("PHONE_NUMBER", null);
        startupPrefs.editor.apply();

        startupPrefs = StartupSharedPreferences.getInstance();
        startupPrefs.editor = StartupSharedPreferences.getPreferences(activity).edit();
        startupPrefs.editor.putString("USER_ID", null);
        startupPrefs.editor.apply();
        startupPrefs = StartupSharedPreferences.getInstance();
        startupPrefs.editor = StartupSharedPreferences.getPreferences(activity).edit();
        startupPrefs.editor.putString("AUTH_ID", null);
        startupPrefs.editor.apply();
        startupPrefs = StartupSharedPreferences.getInstance();
        startupPrefs.editor = StartupSharedPreferences.getPreferences(activity).edit();
        startupPrefs.editor.putString("USER_ACCESS_TOKEN", null);
        startupPrefs.editor.apply();
        startupPrefs = StartupSharedPreferences.getInstance();
        startupPrefs.editor = StartupSharedPreferences.getPreferences(activity).edit();
        startupPrefs.editor.putString("PHONE_NUMBER", null);
        startupPrefs.editor.apply();
        // Marks the session as logged out through the StartupSharedPreferences setter.
        StartupSharedPreferences.getInstance().setUserLoggedIn(activity, false);
        startupPrefs = StartupSharedPreferences.getInstance();
        startupPrefs.editor = StartupSharedPreferences.getPreferences(activity).edit();
        startupPrefs.editor.putBoolean("PHONE_NUMBER_INPUT", false);
        startupPrefs.editor.apply();
        // deleteRecursively removes the cache directory's contents and then the directory itself.
        // A false return stops at the first entry that fails. Exceptions are swallowed so that the
        // login screen still opens.
        try {
            //clear cache files
            deleteRecursively(activity.getCacheDir());
        } catch (Exception e) {
            //do nothing
        }

        loginIntent.setClass(activity, UpdatedLoginActivity.class);

        int index = HomeNavigationActivity.DEFAULT_INDEX;
        // The createNewAccount argument reaches the login screen under the
        // "login_tab_order_review" extra.
        loginIntent.putExtra("login_tab_order_review", createNewAccount);

        activity.startActivity(loginIntent);
        // Finishing the caller after starting the login screen ensures this activity does not stay
        // behind; the task flags above clear any others.
        activity.finish();

    }

    /**
     * Converts the passed number of dp (density independent pixel) to corresponding number of px
     * (pixel).
     *
     * @param dp      floating point value of number of dp which has to be converted to px.
     * @param context Android Context to get the display metrics.
     * @return corresponding px (pixel) value as float.
     */
    public static float dpToPx(float dp, Context context) {
        // densityDpi divided by DENSITY_DEFAULT (160) gives the scale factor. At 480 dpi the
        // factor is 3.0, so 16 dp becomes 48 px. The float cast prevents integer division, which
        // would turn 240/160 into 1 instead of 1.5.
        float px = dp * (context.getResources().getDisplayMetrics().densityDpi
                / (float) DisplayMetrics.DENSITY_DEFAULT);
        return px;
    }

    /**
     * Deletes data in a directory.
     *
     * @param dir File object of the directory.
     * @return boolean value of whether file/directory is deleted or not.
     */
    public static boolean deleteRecursively(File dir) {

        // Depth-first deletion: children go first because File.delete only removes empty
        // directories.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursively(new File(dir, children[i]));
                // Stops at the first child that cannot be deleted. Entries after it, and the
                // directory itself, are left in place and false propagates up.
                if (!success) {
                    return false;
                }
            }
            return dir.delete();

        } else if (dir != null && dir.isFile()) {
            return dir.delete();

        } else {
            // Null, or a path that does not exist, returns false without touching anything.
            return false;
        }
    }

    /**
     * Shows error dialog with the specified error message and an OK button.
     *
     * @param activity     Instance of <code>Activity</code> which triggers the error dialog.
     * @param errorMessage Error message which has to be displayed.
     */
    public static void showErrorDialog(final AppCompatActivity activity, String errorMessage) {
        // There is no null check, so activity must not be null. A finishing activity gets no
        // dialog.
        if (!activity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.event_gate);
            // The dialog is not cancelable: back press and outside touches do not dismiss it, only
            // the OK button does.
            builder.setCancelable(false);
            builder.setMessage(errorMessage);
            builder.setPositiveButton(R.string.ok, new DialogButtonListener(4));
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * Formats the time to HH:mm format (with leading zeros if required).
     *
     * @param context  Android Context to access the app resources.
     * @param dateTime Date/Time information which has to be formatted to HH:mm.
     * @return Formatted time text as string.
     */
    public static String formatEventTime(Context context, String dateTime) {
        try {
            // Parses with the default locale; HH is the 24-hour clock. For an input whose time
            // part is 09:05:00, hour becomes "09" and min becomes "05", both zero-padded, and they
            // are placed into the event_time string.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                    Locale.getDefault());
            // Null or badly formed input throws here. The catch turns any such failure into an
            // empty string, which formatEventTimes uses to skip that part.
            Date date = dateFormat.parse(dateTime);
            SimpleDateFormat hourFormat = new SimpleDateFormat("HH");
            String hour = hourFormat.format(date);
            SimpleDateFormat minuteFormat = new SimpleDateFormat("mm");
            String min = minuteFormat.format(date);
            return String.format(context.getResources().getString(R.string.event_time),
                    hour, min);
        } catch (Exception e) {
            // error in date time format
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Gets the current time in "yyyy-MM-dd HH:mm:ss" format.
     *
     * @return Current time which is formatted to "yyyy-MM-dd HH:mm:ss" format.
     */
    public static String getCertificationTime() {
        // Locale.ENGLISH keeps the digits ASCII whatever the device language, so the text has a
        // stable form. The time is in the device's default time zone.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        String date = "";
        try {
            Date currentDate = new Date();
            date = dateFormat.format(currentDate);
        } catch (Exception e) {
            //do nothing
        }
        // The result is an empty string only if formatting throws.
        return date;

    }

    /**
     * Gets the device's model information.
     *
     * @return Model name of the device.
     */
    public static String getDeviceModel() {
        String manufacturer = android.os.Build.MANUFACTURER;
        String model = android.os.Build.MODEL;
        // Avoids repeating the maker when the model already starts with it. Maker "Maker" with
        // model "Maker Z1" gives "Maker Z1"; with model "Z1" it also gives "Maker Z1". The check
        // is case-sensitive.
        if (model.startsWith(manufacturer)) {
            return model;
        } else {
            return manufacturer + " " + model;
        }
    }

    /**
     * Gets the installed application's version information.
     *
     * @param context Android Context to access the Package Manager data.
     * @return Version name of the application.
     */
    public static String getAppVersionName(Context context) {
        // Both a null context and an unknown package yield null, which callers such as logoutUser
        // pass on unchanged.
        if (context == null) return null;
        try {
            // Flags of 0 request only the basic package info, which already includes versionName.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Gets the name of the passed week day index.
     *
     * @param context  Android Context to access the app resources.
     * @param calendar Calendar instance from which the week day has to be extracted.
     * @return Week day name as a string.
     */
    public static String getWeekdayName(Context context, Calendar calendar) {
        String text;
        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), and each value maps to a full day-name
        // resource. Any other value falls to the default branch and gives an empty string.
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                text = context.getResources().getString(R.string.sunday);
                break;
            case Calendar.MONDAY:
                text = context.getResources().getString(R.string.monday);
                break;
            case Calendar.TUESDAY:
                text = context.getResources().getString(R.string.tuesday);
                break;
            case Calendar.WEDNESDAY:
                text = context.getResources().getString(R.string.wednesday);
                break;
            case Calendar.THURSDAY:
                text = context.getResources().getString(R.string.thursday);
                break;
            case Calendar.FRIDAY:
                text = context.getResources().getString(R.string.friday);
                break;
            case Calendar.SATURDAY:
                text = context.getResources().getString(R.string.saturday);
                break;
            default:
                text = "";
        }
        return text;
    }

    /**
     * Formats the event's open, start, and end times.
     *
     * @param context       Android Context to access the application resources.
     * @param openDateTime  Event's open time which has to be formatted.
     * @param startDateTime Event's start time which has to be formatted.
     * @param endDateTime   Event's end time which has to be formatted.
     * @return A single formatted string of the event timings.
     */
    public static String formatEventTimes(Context context, String openDateTime,
                                          String startDateTime, String endDateTime) {
        // Builds up to three labelled parts joined by three spaces: an optional open time, the
        // start time that is always present, and an optional end time. With an open time, a start
        // time and no end, the result is the open text, three spaces, then the start text.
        String openTime = null;
        String startTime = null;
        String endTime = null;
        StringBuilder eventTimeText = new StringBuilder();
        // An empty openDateTime skips parsing, and a parse failure also leaves openTime empty. In
        // both cases no open label and no separator are added.
        if (!TextUtils.isEmpty(openDateTime)) {
            openTime = AndroidUtils.formatEventTime(context, openDateTime);
        }
        if (!TextUtils.isEmpty(openTime)) {
            openTime = String.format(context.getString(R.string.event_open_time), openTime);
            eventTimeText.append(openTime);
        }
        // The start time is not guarded. An empty or invalid start yields an empty time, but the
        // start label is still appended around that empty value.
        startTime = AndroidUtils.formatEventTime(context, startDateTime);
        // The separator is added only when an open part precedes it, so the text never begins with
        // spaces.
        if (!TextUtils.isEmpty(openTime)) {
            eventTimeText.append("   ");
        }
        startTime = String.format(context.getString(R.string.event_start_time), startTime);
        eventTimeText.append(startTime);
        // The end part is appended only when endDateTime is given and parses to a non-empty time.
        // It carries its own leading separator.
        if (!TextUtils.isEmpty(endDateTime)) {
            endTime = AndroidUtils.formatEventTime(context, endDateTime);
            if (!TextUtils.isEmpty(endTime)) {
                endTime = String.format(context.getString(R.string.event_end_time), endTime);
                eventTimeText.append("   ");
                eventTimeText.append(endTime);
            }
        }
        return eventTimeText.toString();
    }

    /**
     * Formats the year part of the passed date.
     *
     * @param date Date object from which the year has to be extracted and formatted.
     * @return Extracted and formatted year value as a string.
     */
    public static String formatYear(Date date) {
        // Uses the default locale and time zone, and builds a new formatter on every call.
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
        return yearFormat.format(date);
    }

    /**
     * Formats the month part of the passed date.
     *
     * @param date Date object from which the month has to be extracted and formatted.
     * @return Extracted and formatted month value as a string.
     */
    public static String formatMonth(Date date) {
        // MM is the zero-padded month number, so July gives "07".
        SimpleDateFormat monthformat = new SimpleDateFormat("MM");
        return monthformat.format(date);
    }

    /**
     * Formats the day part of the passed date.
     *
     * @param date Date object from which the day has to be extracted and formatted.
     * @return Extracted and formatted day value as a string.
     */
    public static String formatDay(Date date) {
        // dd is the zero-padded day of the month, so the 5th gives "05".
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
        return dayFormat.format(date);
    }

    /**
     * Formats the date parts and combines them to proper text.
     *
     * @param context           Android Context to access the app resources.
     * @param strStartDate      Event's start date which has to be formatted.
     * @param strEndDate        Event's end date which has to be formatted.
     * @param separateintoLines Flag indicating whether dates has to be displayed in separate lines
     *                          or side-by-side.
     * @param noSpace           Flag indicating whether text has extra space around the seperator,
     *                          that separates two dates.
     * @return A single formatted string of the event dates.
     */
    public static String formatPerformanceDate(Context context, String strStartDate,
                                               String strEndDate, boolean separateintoLines, boolean noSpace) {
        // An empty start date, or any exception from parsing or formatting, ends in the
        // empty-string return at the bottom.
        try {
            if (!TextUtils.isEmpty(strStartDate)) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                        Locale.getDefault());
                Date startDate = dateFormat.parse(strStartDate);
                // getCalendar returns the formatter's own calendar, which parse has just set to
                // the start date. It supplies the start weekday.
                Calendar startDateCalendar = dateFormat.getCalendar();
                DateTime startDateTime = new DateTime(startDate);
                LocalDate startDateOnly = startDateTime.toLocalDate();
                Date endDate = null;
                // The end calendar defaults to that same start calendar, so with no end date both
                // weekdays match.
                Calendar endDateCalendar = dateFormat.getCalendar();
                // A new formatter is needed so that parsing the end date fills a different
                // calendar object. Reusing the old formatter would overwrite startDateCalendar
                // with the end date.
                dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                // Without an end date the range collapses to the start date, which leads to the
                // single-date format below.
                endDate = startDate;
                if (!TextUtils.isEmpty(strEndDate)) {
                    endDate = dateFormat.parse(strEndDate);
                    endDateCalendar = dateFormat.getCalendar();
                }
                DateTime endDateTime = new DateTime(endDate);
                LocalDate endDateOnly = endDateTime.toLocalDate();
                // Only the calendar day is compared, not the time. Start 10:00 and end 22:00 on
                // the same day give one date. Different days give a range, even when the end is
                // before the start.
                if (startDateOnly.compareTo(endDateOnly) == 0) {
                    return String.format(context.getResources().getString(R.string.performance_date),
                            formatYear(startDate), formatMonth(startDate), formatDay(startDate),
                            getShortWeekdayName(context, startDateCalendar));
                } else {
                    // noSpace takes precedence over separateintoLines, and uses a format string
                    // that has no separator argument.
                    if (noSpace) {
                        return String.format(context.getResources().getString(R.string.
                                        multiday_performance_date_without_space),
                                formatYear(startDate), formatMonth(startDate), formatDay
                                        (startDate), getShortWeekdayName(context, startDateCalendar),
                                formatYear(endDate), formatMonth(endDate), formatDay(endDate),
                                getShortWeekdayName(context, endDateCalendar));
                    }
                    // The fifth argument is the separator: a newline puts the end date on its own
                    // line, while a tab keeps both dates on one line.
                    return String.format(context.getResources().getString(
                            R.string.multiday_performance_date),
                            formatYear(startDate), formatMonth(startDate), formatDay(startDate),
                            getShortWeekdayName(context, startDateCalendar), separateintoLines ? "\n" : "\t",
                            formatYear(endDate), formatMonth(endDate), formatDay(endDate),
                            getShortWeekdayName(context, endDateCalendar));
                }
            }
        } catch (Exception e) {
            //invalid date
        }
        return "";
    }

    /**
     * Formats the passed numeric text into a comma-separated text.
     *
     * @param number Numeric text which has to be formatted to separate into thousands.
     * @return Resultant formatted text, or the passed text if it is not a valid number.
     */
    public static String formatNumberWithComma(String number) {
        try {
            // The JAPAN locale fixes the grouping mark as a comma whatever the device language, so
            // "1234567" gives "1,234,567".
            DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(Locale.JAPAN);
            df.applyPattern("#,###");
            // Long.parseLong accepts only whole numbers. Inputs like "12.5", "abc" or null throw,
            // and the input is returned exactly as it came.
            number = df.format(Long.parseLong(number));
        } catch (Exception e) {
            //invalid string
        }
        return number;
    }

    /**
     * Formats the passed ticket price into a comma-separated text which is also appended with
     * the currency unit.
     *
     * @param context     Android Context to access the resources.
     * @param ticketPrice Ticket price attribute which has to be formatted.
     * @return Resultant unit appended and comma separated string.
     */
    public static String formatPriceWithUnit(Context context, String ticketPrice) {
        StringBuilder price = new StringBuilder();
        // A null or empty price shows the no_setting text instead of a number.
        if (!TextUtils.isEmpty(ticketPrice)) {
            // A non-numeric price is appended as given, still followed by the unit string.
            price.append(AndroidUtils.formatNumberWithComma(ticketPrice));
            price.append(context.getResources().getString(R.string.circle));
        } else {
            price.append(context.getString(R.string.no_setting));
        }
        return price.toString();
    }

    /**
     * Gets the short name of the week day of the passed calendar.
     *
     * @param context  Android Context to access the app resources.
     * @param calendar Calendar instance from which the short week name has to be extracted.
     * @return Extracted short name of week day value.
     */
    public static String getShortWeekdayName(Context context, Calendar calendar) {
        String text;
        // Same mapping as getWeekdayName, but to the short day-name resources;
        // formatPerformanceDate uses it for both dates.
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                text = context.getResources().getString(R.string.sunday_t);
                break;
            case Calendar.MONDAY:
                text = context.getResources().getString(R.string.monday_t);
                break;
            case Calendar.TUESDAY:
                text = context.getResources().getString(R.string.tuesday_t);
                break;
            case Calendar.WEDNESDAY:
                text = context.getResources().getString(R.string.wednesday_t);
                break;
            case Calendar.THURSDAY:
                text = context.getResources().getString(R.string.thursday_t);
                break;
            case Calendar.FRIDAY:
                text = context.getResources().getString(R.string.friday_t);
                break;
            case Calendar.SATURDAY:
                text = context.getResources().getString(R.string.saturday_t);
                break;
            default:
                text = "";
        }
        return text;
    }

    /**
     * Hides the soft keyboard from the current Activity on which user interactivity (touch) has
     * been detected.
     *
     * @param activity Current foreground <code>FragmentActivity</code> or one of the child
     *                 implementation of the same.
     */
    public static void hideKeyboard(FragmentActivity activity) {

        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        // Flags of 0 add no extra conditions on hiding.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Shows the soft keyboard for the view that has the focus in the passed Activity.
     *
     * @param activity Current foreground <code>FragmentActivity</code>.
     */
    public static void showKeyboard(FragmentActivity activity) {
        // A focused view is needed to receive the input; without one nothing is requested.
        if (activity == null || activity.getCurrentFocus() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as not made explicitly by the user.
        imm.showSoftInput(activity.getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Checks whether Internet connectivity exists at the instant.
     * <p/>
     * Checks whether active, connected Internet exists on the device at the instant.
     *
     * @param context Android Context to access the <code>ConnectivityManager</code>.
     * @return <code>true</code> if Internet access is available;<br><code>false</code> otherwise.
     */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        // A null context counts as offline.
        if (context == null) return false;
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This reflects only whether a network is connected, not whether any server can actually
        // be reached.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Opens up the email client
     *
     * @param activity Instance of <code>Activity</code> which starts the email client.
     * @param subject  Subject of the email.
     * @param Content  Email content which has to be displayed.
     * @param msgBody  Recipient email address.
     */
    public static void sendEmail(AppCompatActivity activity, String subject, String Content,
                                 String msgBody) {
        // The last parameter is used as the single recipient address. EXTRA_EMAIL requires an
        // array, hence the one-element array.
        String[] TO_ADDRESS = {new String(msgBody)};
        Intent emailIntent = new Intent();
        emailIntent.setAction(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, Content);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO_ADDRESS);
        // text/plain lets any app that handles ACTION_SEND for plain text be offered, not only
        // email apps.
        emailIntent.setType("text/plain");
        // The result comes back with request code 7788. If no app handles the intent, the
        // ActivityNotFoundException is not caught here and reaches the caller.
        activity.startActivityForResult(emailIntent, 7788);

    }

    /**
     * Shows alert dialog with the specified message and an OK button, only if no such alert
     * has been shown yet.
     *
     * @param activity Instance of <code>Activity</code> which triggers the alert dialog.
     * @param message  Text message which has to be displayed in the dialog.
     */
    public static void showAlertOnce(AppCompatActivity activity, String message) {
        // The flag is set before the dialog is shown, so a second call made while this dialog is
        // open shows nothing.
        if (activity != null && !activity.isFinishing() && !alertShown) {
            alertShown = true;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setCancelable(false);
            builder.setTitle(R.string.event_gate);
            builder.setMessage(message);
            builder.setPositiveButton(R.string.ok, new AlertClickListener(activity, 1));
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * Shows dialog with the specified message and an Update button to Google Play Store.
     *
     * @param activity Instance of <code>Activity</code> which triggers the Update dialog.
     * @param message  Text message which has to be displayed in the dialog.
     */
    public static void showUpdateDialog(final AppCompatActivity activity, String message) {
        // There is no null check, so activity must not be null.
        if (!activity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.event_gate);
            builder.setCancelable(false);
            builder.setMessage(message);
            // The only button opens the app's store page through ACTION_VIEW. Because the dialog
            // is not cancelable, this button is the only way to leave it.
            builder.setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // If no app can open the link, the exception is swallowed and the dialog still
                    // closes, as any AlertDialog button click does.
                    try {
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=jp.co.valvilio.orion"));
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * Shows the no Internet connectivity dialog with OK button.
     *
     * @param activity Instance of <code>AppCompatActivity</code> which triggers the dialog.
     */
    public static void showNoInternetDialog(AppCompatActivity activity) {
        // Also stays silent while alertShown is true, but unlike showAlertOnce it never sets the
        // flag. Repeated calls can therefore stack several of these dialogs.
        if (activity != null && !activity.isFinishing() && !alertShown) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setCancelable(false);
            builder.setTitle(R.string.event_gate);
            builder.setMessage(activity.getString(R.string.error_no_internet));
            builder.setPositiveButton(R.string.ok, new DialogButtonListener(3));
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * Shows the resale help layout in a dialog with a close button.
     *
     * @param activity Instance of <code>Activity</code> which triggers the Resale dialog.
     */
    public static void showResaleHelpDialog(final AppCompatActivity activity) {
        if (!activity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the dialog decides the size of the view.
            builder.setView(inflater.inflate(R.layout.resale_help_layout, null,
                    false));
            builder.setCancelable(false);
            // A null listener means the close button only dismisses the dialog.
            builder.setPositiveButton(R.string.close_up,
                    null);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * Shows dialog with the specified message and an OK button which starts the logout.
     *
     * @param activity   Instance of <code>Activity</code> which triggers the dialog.
     * @param appendText Text message which has to be displayed in the dialog.
     */
    public static void showLogoutDialog(final AppCompatActivity activity, String appendText) {
        if (!activity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setCancelable(false);
            builder.setMessage(appendText);
            // OK goes through startLogoutActivity, which checks the network again and may show the
            // no-internet dialog instead.
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    AndroidUtils.startLogoutActivity(activity);
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * Shows alert dialog with the specified message and an OK button.
     *
     * @param activity Instance of <code>Activity</code> which triggers the alert dialog.
     * @param message  Text message which has to be displayed in the dialog.
     */
    public static void showMessageDialog(AppCompatActivity activity, String message) {
        // Unlike the other dialogs in this class, this one has no title.
        if (activity != null && !activity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setCancelable(false);
            builder.setMessage(message);
            builder.setPositiveButton(R.string.ok, new AlertClickListener(activity, 0));
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * Device name information.
     */
    public static String getDeviceName() {
        // Differs from getDeviceModel, which combines MANUFACTURER and MODEL.
        return Build.DEVICE;
    }

    /**
     * Device's type information.
     */
    public static String getOsType() {
        // The same constant is returned on every device.
        return "android";
    }

    /**
     * Fixed identifier used as the device UUID.
     */
    public static String getUUID() {
        // The same fixed value is returned on every device, so it cannot tell devices apart.
        return "02:00:00:00:00:00";
    }

}
