/*
 * The second step of a fetch. Parsed features are saved locally with the initial flag, and a
 * SaveCallback carrying the fetch start time completes the chain, so the caller hears only after
 * saving. A parse error is reported as failure at once.
 */
package app.experiment

import android.os.Handler
import app.core.ResultCallback
import app.experiment.ExperimentRepository.Companion.notifyFailure
import com.valvilio.pitari.presentation.OnCompleteListener

class FeaturesResultCallback(
    private val repository: ExperimentRepository,
    private val initial: Boolean,
    private val startTime: Long,
    private val handler: Handler?,
    private val listener: OnCompleteListener) : ResultCallback<List<Feature>> {

    override fun onSuccess(result: List<Feature>) {
        val saveCallback = SaveCallback(repository, startTime, handler, listener)
        repository.featureLocalDataSource.saveFeatures(result, initial, saveCallback)
    }

    override fun onError(error: Throwable) {
        notifyFailure(repository, handler, listener, error)
    }
}
