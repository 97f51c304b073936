/*
 * Runs one of two actions on a MultiInstanceInvalidationClient, chosen by type: 0 calls the
 * client's static a, and any other value takes the observer-removal path below.
 */
package unnamed

import androidx.room.MultiInstanceInvalidationClient
import java.util.Arrays

class InvalidationRunnable(
    private val target: MultiInstanceInvalidationClient,
    private val type: Int
) : Runnable {
    override fun run() {
        when (type) {
            0 -> MultiInstanceInvalidationClient.a(target)
            else -> {
                // Unregisters the client's observer and syncs the tracked tables if that changed them.
                val invalidationTracker = target.b
                val observer = target.observer
                // Only the removal is done under k's lock; the follow-up work runs after the lock
                // is released.
                val wrapper = synchronized(invalidationTracker.k) {
                    invalidationTracker.k.c(observer)
                }
                if (wrapper != null) {
                    val tracker = invalidationTracker.j
                    // A copy of tableIds is passed, so the call cannot alter the wrapper's array.
                    if (tracker.b(Arrays.copyOf(wrapper.tableIds, wrapper.tableIds.size))) {
                        val database = invalidationTracker.a
                        if (database.k()) {
                            invalidationTracker.d(database.openHelper.writableDatabase)
                        }
                    }
                }
            }
        }
    }
}
