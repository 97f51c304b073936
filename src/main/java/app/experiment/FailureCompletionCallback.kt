/*
 * Reports the result of resetting saved features after a server failure. Completion is reported as
 * success and an error as failure, both through the repository's companion helpers.
 */
package app.experiment

import android.os.Handler
import app.core.CompletionCallback
import app.experiment.ExperimentRepository.Companion.notifyFailure
import app.experiment.ExperimentRepository.Companion.notifySuccess
import com.valvilio.pitari.presentation.OnCompleteListener

internal class FailureCompletionCallback(
    private val repository: ExperimentRepository,
    private val handler: Handler?,
    private val listener: OnCompleteListener) : CompletionCallback {

    override fun onSuccess(message: String) {
        notifySuccess(repository, handler, listener)
    }

    override fun onError(error: Throwable) {
        notifyFailure(repository, handler, listener, error)
    }
}
