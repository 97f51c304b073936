/*
 * Adapts a plain Kotlin lambda into an OnBackInvokedCallback, running it on each back invocation.
 */
package unnamed

import android.window.OnBackInvokedCallback

class BackInvokedForwarder(
    private val callback: () -> Unit,
) : OnBackInvokedCallback {
    override fun onBackInvoked() = callback.invoke()
}
