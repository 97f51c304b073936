/*
 * Reports a server error response. The Throwable parsed from the body and any error raised while
 * parsing both go to notifyFailure, so the listener only ever receives a failure.
 */
package app.experiment

import android.os.Handler
import app.core.ResultCallback
import app.experiment.ExperimentRepository.Companion.notifyFailure
import com.valvilio.pitari.presentation.OnCompleteListener

internal class ErrorResultCallback(
    private val repository: ExperimentRepository,
    private val handler: Handler?,
    private val listener: OnCompleteListener,
    code: Int) : ResultCallback<Throwable> {

    override fun onSuccess(result: Throwable) {
        notifyFailure(repository, handler, listener, result)
    }

    override fun onError(error: Throwable) {
        notifyFailure(repository, handler, listener, error)
    }
}
