/*
 * Maps a fetch status to local-store cleanup plus a report to the caller. On throttling, the saved
 * fetch time is cleared and failure is reported at once. On server failure, stored features are
 * reset; on empty A/B testing, they are updated. Each of those reports through a completion
 * callback. Any other status does nothing, so the listener is never called.
 */
package app.experiment

import android.os.Handler
import app.core.FetchStatus
import app.core.StatusListener
import app.experiment.ExperimentRepository.Companion.notifyFailure
import com.valvilio.pitari.presentation.OnCompleteListener

class FetchStatusListener(private val repository: ExperimentRepository,
                          private val handler: Handler?,
                          private val listener: OnCompleteListener) : StatusListener {

    override fun onStatus(status: FetchStatus) {
        when (status) {
            FetchStatus.RATE_THROTTLED -> {
                val error = Throwable("This operation could not be performed due to the unavailability of experiments/features data" +
                        " in the internal storage of app. Please try this after calling fetchExperiments() API.")
                repository.featureLocalDataSource.removeSavedTime()
                notifyFailure(repository, handler, listener, error)
            }
            FetchStatus.SERVER_FAILURE -> {
                val fc = FailureCompletionCallback(repository, handler, listener)
                repository.featureLocalDataSource.resetFeatures(fc)
            }
            FetchStatus.EMPTY_AB_TESTING -> {
                val fc = ErrorCompletionCallback(repository, handler, listener)
                // ErrorCompletionCallback reports success when this update completes; only an
                // update error becomes a failure.
                repository.featureLocalDataSource.updateFeatures(fc)
            }
            else -> {}
        }
    }
}
