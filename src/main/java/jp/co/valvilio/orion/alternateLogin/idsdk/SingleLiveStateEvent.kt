package jp.co.valvilio.orion.alternateLogin.idsdk

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * LiveData of StateData that delivers each value that is set to its observers only once
 */
class SingleLiveStateEvent<T> : MutableLiveData<StateData<T>>() {

    /**
     * Same one-shot rule as SingleLiveEvent, applied to StateData values.
     */
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in StateData<T>>) {
        super.observe(owner, Observer<StateData<T>> { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    /**
     * Only setValue raises the flag, so a value sent through postValue is delivered only after it
     * lands here on the main thread.
     */
    override fun setValue(t: StateData<T>?) {
        pending.set(true)
        super.setValue(t)
    }
}
