package unnamed

import androidx.core.content.res.ResourcesCompat
import com.google.android.material.sidesheet.SideSheetBehavior
import com.valvilio.tech.mobile.analytics.RealRatBackend

/**
 * Posts a deferred action whose meaning depends on kind. target must match kind or the cast
 * throws. count is a reason code for 0, a state for 1, and an event count otherwise.
 */
class RatDeliveryTask(
    private val count: Int,
    private val target: Any,
    private val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                (target as ResourcesCompat.FontCallback).onFontRetrievalFailed(count)
            }
            1 -> {
                val sideSheetBehavior = target as SideSheetBehavior<*>
                // Skips settling if the view reference has already been cleared.
                sideSheetBehavior.viewRef.get()?.let {
                    sideSheetBehavior.startSettling(it, count, false)
                }
            }
            else -> {
                target as RealRatBackend
                target.e.b("Successfully delivered %d events to RAT", count)
                // After a successful drop, the stored counter is reduced by count. A failed drop
                // sets it to -1, which marks it as unknown.
                if (target.a.drop(count)) {
                    target.f.addAndGet(-count)
                    target.e.b(
                        "Deleted %d events from event db, %d events remaining ", count,
                        target.f.get()
                    )
                } else {
                    target.e.f("Failed to delete %d events from event db", count)
                    target.f.set(-1)
                }
                // Clears this flag whether or not the drop worked, so another delivery can start.
                target.m.set(false)
            }
        }
    }
}
