package unnamed

import androidx.core.content.res.ResourcesCompat
import com.google.android.material.sidesheet.SideSheetBehavior

/**
 * Posts a deferred action whose meaning depends on kind. target must match kind or the cast
 * throws. count is a reason code for 0 and a state otherwise. (The analytics kind, which dropped
 * delivered events, is unnamed.DatabaseCleanupRunnable now.)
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
            else -> {
                val sideSheetBehavior = target as SideSheetBehavior<*>
                // Skips settling if the view reference has already been cleared.
                sideSheetBehavior.viewRef.get()?.let {
                    sideSheetBehavior.startSettling(it, count, false)
                }
            }
        }
    }
}
