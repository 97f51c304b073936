/*
 * Date helpers for text in yyyy-MM-dd HH:mm:ss, parsed with the device's default locale and time
 * zone. Every call builds its own SimpleDateFormat, either through getSimpleDateFormat or
 * directly, so no formatter is shared. parseCalendar turns such text into a Calendar.
 * isDifferentDay compares the calendar days of two such strings.
 */
package jp.co.valvilio.orion.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;

public class DateUtils {

    /**
     * Gets date information from text which has date and time information.<br>
     * The text has to be in "yyyy-MM-dd HH:mm:ss" format.
     *
     * @param dateText Text which has to be formatted to a proper Calendar object.
     * @return Extracted Calendar object with date and time information.<br>
     * The current Calendar if the input is empty.
     */
    public static Calendar parseCalendar(String dateText) {
        // Starts as the current time, which is what a null or empty input returns.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = getSimpleDateFormat();
        try {
            if (!TextUtils.isEmpty(dateText)) {
                // Takes the formatter's own calendar before parsing. parse then fills that same
                // object, so it ends up holding the parsed date and time.
                calendar = dateFormat.getCalendar();
                Date dateObject = dateFormat.parse(dateText);
            }
        } catch (ParseException e) {
            // parse error
        }
        return calendar;
    }

    /**
     * Checks whether the passed dates have different date part.
     *
     * @param date1 First date to be checked for different date parts.<br>
     *              The date parameter has to be in date and time format.
     * @param date2 Second date to be checked for different date parts.<br>
     *              The date parameter has to be in date and time format.
     * @return <code>true</code> if the second date is at least one day after the first;<br>
     * <code>false</code> otherwise (even if one of the input is invalid).
     */
    public static boolean isDifferentDay(String date1, String date2) {
        try {
            if (!TextUtils.isEmpty(date1)) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                        Locale.getDefault());
                Date startDate = dateFormat.parse(date1);
                DateTime startDateTime = new DateTime(startDate);
                LocalDate startDateOnly = startDateTime.toLocalDate();
                Date endDate = startDate;
                // An empty second date means the same day as the first, so the result is false.
                if (!TextUtils.isEmpty(date2)) {
                    endDate = dateFormat.parse(date2);
                }
                DateTime endDateTime = new DateTime(endDate);
                LocalDate endDateOnly = endDateTime.toLocalDate();
                // Both dates are cut to midnight, so the times are ignored. 23:59 on one day and
                // 00:01 on the next count as one day apart and return true. The same day, or an
                // end before the start, gives 0 or less and returns false.
                Days daysBetween = Days.daysBetween(startDateOnly.toDateTimeAtStartOfDay(), endDateOnly.toDateTimeAtStartOfDay());
                if (daysBetween.getDays() > 0) {
                    return true;
                }
            }
        } catch (Exception e) {
            //do nothing
        }
        return false;
    }

    /**
     * Gets instance of <code>SimpleDateFormat</code> with the predetermined format.
     *
     * @return Instance of <code>SimpleDateFormat</code> with the predetermined format of
     * "yyyy-MM-dd HH:mm:ss".
     */
    public static SimpleDateFormat getSimpleDateFormat() {
        // SimpleDateFormat is not thread-safe, so a new instance per call keeps callers on
        // different threads from sharing one.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.getDefault());
        return dateFormat;
    }

    /**
     * Gets current date and time with system default time zone.
     *
     * @return Returns current Date time.
     */
    public static Date getTodayDate() {
        // 日付チェック用のDateインスタンス作成
        Date nowDate = new Date();
        // A Date is an instant; the default time zone applies only when it is formatted.
        return nowDate;
    }
}
