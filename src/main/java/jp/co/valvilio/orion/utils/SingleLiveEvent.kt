/*
 * Hands each set value to observers at most once, so an observer that subscribes again is not sent
 * the last value a second time.
 */
package jp.co.valvilio.orion.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * LiveData that delivers each value that is set to its observers only once
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // The first wrapper to run clears the flag, so with several observers only one receives
        // each value.
        super.observe(owner, Observer<T> { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }


    override fun setValue(t: T?) {
        pending.set(true)
        super.setValue(t)
    }
}
