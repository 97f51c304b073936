/*
 * Wraps an observer so that it receives a value only while the source's pending flag is set. Each
 * change clears the flag with compareAndSet and forwards the value only if the flag was true. Mode
 * 0 treats the source as a SingleLiveEvent; other modes treat it as a SingleLiveStateEvent
 * carrying StateData.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import jp.co.valvilio.orion.utils.SingleLiveEvent
import jp.co.valvilio.orion.alternateLogin.idsdk.SingleLiveStateEvent
import jp.co.valvilio.orion.alternateLogin.idsdk.StateData

class ObserverDispatcher(
    private val source: MutableLiveData<Any?>,
    private val observer: Observer<Any?>,
    private val mode: Int,
) : Observer<Any?> {

    override fun onChanged(data: Any?) {
        when(mode) {
            0 -> (source as SingleLiveEvent<*>).forwardEvent(data)
            else -> {
                @Suppress("UNCHECKED_CAST")
                (source as SingleLiveStateEvent<*>).forwardState(data as StateData<Any?>)
            }
        }
    }
    private fun SingleLiveStateEvent<*>.forwardState(stateData: StateData<Any?>) {
        // compareAndSet reads and clears the flag in one atomic step, so only the first change
        // after the flag is set gets through and later ones see false.
        if (pending.compareAndSet(true, false)) observer.onChanged(stateData)
    }

    private fun SingleLiveEvent<*>.forwardEvent(data: Any?) {
        if (pending.compareAndSet(true, false)) observer.onChanged(data)
    }
}
