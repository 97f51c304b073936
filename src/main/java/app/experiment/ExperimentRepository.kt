/*
 * Holds the data sources, parser and analytics that the experiment callbacks share, through this
 * repository. Its companion helpers are how every callback reports an outcome. When a Handler is
 * given, the result is posted as a Message and handled on that handler's thread, normally by
 * CompletionHandler. When the handler is null, the OnCompleteListener is called directly on the
 * current thread.
 */
package app.experiment

import android.os.Handler
import android.os.Message
import app.core.AbTestingServices
import app.core.Analytics
import app.core.LocalDataSource
import app.core.RemoteDataSource
import app.core.Requester
import com.valvilio.pitari.presentation.OnCompleteListener

class ExperimentRepository(
    val featureLocalDataSource: LocalDataSource,
    val remoteExperimentDataSource: RemoteDataSource,
    val experimentParser: Requester<List<Feature>>,
    private val analyticsServices: Analytics) : AbTestingServices {

    val tag: String = ExperimentRepository::class.java.name
    /**
     * The what code for success, while failure uses 0. CompletionHandler checks this value first,
     * so if it were 0, failures would also be treated as success.
     */
    val successCode = 1

    companion object {

        /**
         * Notify success to the user.
         *
         * @param listener     executes [OnCompleteListener] callback method
         */
        fun notifySuccess(repository: ExperimentRepository, handler: Handler?, listener: OnCompleteListener) {
            val message = replyMessage(repository, handler)

            if (message != null) {
                message.sendToTarget()
            } else {
                listener.onComplete(true, null)
            }
        }

        /**
         * Notify failure to the user. This could be a client side or server side failure.
         *
         * @param listener     executes [OnCompleteListener] callback method
         * @param error        exception or error message
         */
        fun notifyFailure(repository: ExperimentRepository, handler: Handler?, listener: OnCompleteListener, error: Throwable?) {
            val message = replyMessage(repository, handler, error)

            if (message != null) {
                message.sendToTarget()
            } else {
                listener.onComplete(false, error)
            }
        }

        private fun replyMessage(repository: ExperimentRepository, handler: Handler?): Message? {
            // A null handler gives null here, which sends the caller to the direct listener call.
            return handler?.obtainMessage(repository.successCode)
        }

        private fun replyMessage(repository: ExperimentRepository, handler: Handler?, throwable: Throwable?): Message? {
            // The throwable, which may be null, travels in obj, and CompletionHandler casts it
            // back. obtainMessage sets the handler as the target, so sendToTarget reaches it.
            return handler?.obtainMessage(0, throwable)
        }
    }
}
