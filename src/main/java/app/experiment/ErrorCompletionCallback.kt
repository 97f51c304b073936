/*
 * Turns the outcome of an asynchronous step into the repository's notifications. Completion calls
 * notifySuccess and ignores the message text. An error calls notifyFailure with that error. Each
 * goes to the handler when there is one, otherwise straight to the listener.
 */
package app.experiment

import android.os.Handler
import app.core.CompletionCallback
import app.experiment.ExperimentRepository.Companion.notifyFailure
import app.experiment.ExperimentRepository.Companion.notifySuccess
import com.valvilio.pitari.presentation.OnCompleteListener

class ErrorCompletionCallback(private val repository: ExperimentRepository,
                              private val handler: Handler?,
                              private val listener: OnCompleteListener) : CompletionCallback {

    override fun onSuccess(message: String) {
        notifySuccess(repository, handler, listener)
    }

    override fun onError(error: Throwable) {
        notifyFailure(repository, handler, listener, error)
    }
}
