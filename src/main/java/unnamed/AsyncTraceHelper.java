/*
 * Static wrappers over Trace async sections that take the cookie first; a begin and its matching
 * end must pass the same cookie and title.
 */
package unnamed;

import android.os.Trace;

public final class AsyncTraceHelper {
    public static void endTrace(int trace, String title) {
        Trace.endAsyncSection(title, trace);
    }

    public static void beginTrace(int trace, String title) {
        Trace.beginAsyncSection(title, trace);
    }
}
