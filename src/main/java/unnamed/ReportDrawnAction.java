/*
 * Kotlin Function0 that calls reportFullyDrawn on the held activity when invoked and returns null,
 * because that call produces no value.
 */
package unnamed;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

public final class ReportDrawnAction implements Function0 {
    public final ComponentActivity activity;

    public ReportDrawnAction(ComponentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        activity.reportFullyDrawn();
        return null;
    }
}
