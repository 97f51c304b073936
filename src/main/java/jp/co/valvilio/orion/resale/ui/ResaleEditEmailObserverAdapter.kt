package jp.co.valvilio.orion.resale.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * A Observer adapter that delegates invocation in order to be able to properly
 * compute equality/hashCode and identity of observer
 */
class ResaleEditEmailObserverAdapter(private val function: (Any?) -> Unit) :
    Observer<Any?>, FunctionAdapter {
    /**
     * Forwards every LiveData value, including null, to the wrapped function.
     */
    override fun onChanged(t: Any?) {
        function(t)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // Two adapters are equal when they wrap the same function, so LiveData.removeObserver can
        // find an observer even through a different wrapper instance.
        return if (other is Observer<*> && other is FunctionAdapter)
            function == other.getFunctionDelegate()
        else false
    }

    /**
     * Since [equals] equates to the wrapped function, need to set the hashcode to the same so adding this object to collections contains works properly
     */
    override fun hashCode(): Int = function.hashCode()
}
