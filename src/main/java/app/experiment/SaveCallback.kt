/*
 * The final step of a fetch. Once the features are saved, the fetch start time is written under
 * last_fetched_at through the local source's preferences helper, and success is reported after
 * that. A save error is reported as failure and writes no time.
 */
package app.experiment

import android.os.Handler
import app.core.CompletionCallback
import app.experiment.ExperimentRepository.Companion.notifyFailure
import app.experiment.ExperimentRepository.Companion.notifySuccess
import com.valvilio.pitari.presentation.OnCompleteListener

class SaveCallback(
    private val repository: ExperimentRepository,
    private val startTime: Long,
    private val handler: Handler?,
    private val listener: OnCompleteListener) : CompletionCallback {

    override fun onSuccess(message: String) {
        val sharedPreferencesHelper = repository.featureLocalDataSource.pitariPreferencesHelper
        sharedPreferencesHelper.writeLong("last_fetched_at", startTime)
        notifySuccess(repository, handler, listener)
    }

    override fun onError(error: Throwable) {
        notifyFailure(repository, handler, listener, error)
    }
}
