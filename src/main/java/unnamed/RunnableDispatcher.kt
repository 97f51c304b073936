/*
 * A single Runnable whose mode chooses one of several unrelated deferred tasks, casting receiver
 * and argument to the types that mode needs. The tasks are tagging views for a ViewTransition,
 * delivering a retrieved font, rethrowing a fragment strict-mode Violation, and passing a context
 * to the profile installer initializer. They also include notifying Room invalidation observers by
 * table name, running a transaction step, and launching an in-app review. Mode 2 has no branch, so
 * it falls to the review case like any other unlisted value.
 */
package unnamed

import android.content.Context
import android.graphics.Typeface
import android.view.View

import androidx.constraintlayout.motion.widget.ViewTransition
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.strictmode.Violation
import androidx.profileinstaller.ProfileInstallerInitializer
import androidx.room.MultiInstanceInvalidationClient
import androidx.room.TransactionExecutor

import com.google.android.play.core.review.ReviewManager

import jp.co.valvilio.orion.tickets.checkin.view.TicketCheckInActivity

class RunnableDispatcher(
    private val mode: Int,
    private val receiver: Any,
    private val argument: Any,
) : Runnable {

    override fun run() {
        when(mode) {
            0 -> {
                val transition = receiver as ViewTransition
                @Suppress("UNCHECKED_CAST")
                val views = argument as Array<View>
                // Tagging is skipped for either tag id when it equals -1.
                if (transition.p != -1) {
                    for (view in views) {
                        view.setTag(transition.p, System.nanoTime())
                    }
                }
                if (transition.q != -1) {
                    for (view in views) {
                        view.setTag(transition.q, null)
                    }
                }
            }
            1 -> (receiver as ResourcesCompat.FontCallback).onFontRetrieved(argument as Typeface)
            // Throwing here raises the violation on whichever thread runs this Runnable.
            3 -> throw argument as Violation
            4 -> ProfileInstallerInitializer.c(receiver as ProfileInstallerInitializer, argument as Context)
            5 -> {
                val client = receiver as MultiInstanceInvalidationClient
                @Suppress("UNCHECKED_CAST")
                (argument as Array<String>).process(client)
            }
            6 -> {
                val runnable = receiver as Runnable
                val executor = argument as TransactionExecutor
                // The finally block schedules the next queued task even if this one throws, so one
                // failure does not stall the queue.
                try {
                    runnable.run()
                } finally {
                    executor.scheduleNext()
                }
            }
            else -> {
                val activity = receiver as TicketCheckInActivity
                val manager = argument as ReviewManager
                val info = activity.reviewInfo
                // Nothing happens until reviewInfo has been obtained; a null value makes this
                // branch a no-op.
                if (info != null) {
                    val task = manager.launchReviewFlow(activity, info)
                    task.addOnCompleteListener(SharedHelpers())
                    task.addOnFailureListener(SharedHelpers())
                    task.addOnSuccessListener(SharedHelpers())
                }
            }
        }
    }

    /**
     * Spreads the array into the vararg parameter that takes table names.
     */
    private fun Array<String>.process(host: MultiInstanceInvalidationClient) =
        host.invalidationTracker.notifyObserversByTableNames(*this)
}
