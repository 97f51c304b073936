/*
 * The first step of a fetch. An HTTP 200 body is parsed into features and passed down the save
 * chain. With any other status, the body is parsed into an error and reported as failure. A
 * transport failure is reported directly.
 */
package app.experiment

import android.os.Handler
import app.auth.ServerErrorParser
import app.core.ResponseCallback
import app.experiment.ExperimentRepository.Companion.notifyFailure
import com.valvilio.pitari.presentation.OnCompleteListener

internal class FetchResponseCallback(
    private val repository: ExperimentRepository,
    private val handler: Handler?,
    private val listener: OnCompleteListener) : ResponseCallback {

    private val initial = true

    override fun onResponse(code: Int, body: String?) {
        if (code == 200) {
            // Taken when the response arrives, before parsing and saving. SaveCallback later
            // stores this value as last_fetched_at.
            val startTime = System.currentTimeMillis()
            // Forward the result to a listener
            val featuresCallback = FeaturesResultCallback(repository, initial, startTime, handler, listener)
            repository.experimentParser.load(body, featuresCallback)
        } else {
            val errorCallback = ErrorResultCallback(repository, handler, listener, code)
            ServerErrorParser().load(body, errorCallback)
        }
    }

    override fun onFailure(exception: Throwable?) {
        notifyFailure(repository, handler, listener, exception)
    }
}
