/*
 * Delivers repository results to an OnCompleteListener on the given Looper's thread. A what equal
 * to successCode means success. A what of 0 means failure, with an optional Throwable in obj.
 * Other codes are ignored.
 */
package app.experiment

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.valvilio.pitari.presentation.OnCompleteListener

class CompletionHandler(looper: Looper, private val repository: ExperimentRepository,
                        private val listener: OnCompleteListener) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        val code = msg.what
        if (code == repository.successCode) {
            listener.onComplete()
        } else if (code == 0) {
            val e = msg.obj as Throwable?
            listener.onComplete(false, e)
        }
    }
}
