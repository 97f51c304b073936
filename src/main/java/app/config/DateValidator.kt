package app.config

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateValidator {
    const val TAG = "d.a"
    /**
     * Parses "yyyy-MM-dd'T'HH:mm:ss'Z'" as GMT, e.g. "2030-01-01T00:00:00Z" gives true; unparsable
     * input gives false.
     */
    fun isInFuture(dateWithTime: String): Boolean {
        // A new formatter per call, because SimpleDateFormat must not be shared across threads.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
        sdf.timeZone = TimeZone.getTimeZone("GMT")
        try {
            sdf.parse(dateWithTime)?.after(
                Date()
            )?.let {
                return it
            }
        } catch (e: ParseException) {
            // an unparsable date counts as false
        }
        return false
    }

    // true if the date is the current moment or lies in the past
    fun isNotInFuture(dateWithTime: String): Boolean {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
        sdf.timeZone = TimeZone.getTimeZone("GMT")
        try {
            val requestedDate = sdf.parse(dateWithTime)
            val currentDate = Date()
            // Equality compares millisecond values, so parsed seconds rarely equal "now" exactly.
            requestedDate?.let { return ((it == currentDate) || it.before(currentDate)) }
        } catch (e: ParseException) {
            // an unparsable date counts as false
        }
        return false
    }

}
