/*
 * Lifecycle observer that sets the registry's f to true on ON_START and to false on ON_STOP,
 * leaving it unchanged for every other event, including ON_DESTROY.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistry

class SavedStateObserver(
    private val registry: SavedStateRegistry
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> registry.f = true
            Lifecycle.Event.ON_STOP -> registry.f = false
            else -> {}
        }
    }

}
