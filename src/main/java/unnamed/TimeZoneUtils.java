/*
 * Returns the ICU time zone for the UTC identifier.
 */
package unnamed;

import android.icu.util.TimeZone;

public final class TimeZoneUtils {
    public static TimeZone getUtcTimeZone() {
        return TimeZone.getTimeZone("UTC");
    }
}
