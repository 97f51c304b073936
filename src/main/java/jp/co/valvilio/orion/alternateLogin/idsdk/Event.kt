package jp.co.valvilio.orion.alternateLogin.idsdk

/**
 * This allows you to check whether the data has been handled or not.
 * This is useful to make sure this event will only be handled for an event once.
 */
open class Event<out T : Any>(val content: T) {
    /**
     * Readers set this on first read; content is still reachable directly through content.
     */
    var handled = false
        private set // Allow external read but not write

    /**
     * Returns the content and prevents its use again.
     */
    fun getContentIfNotHandled(): T? =
        if (handled) {
            null
        } else {
            handled = true
            content
        }

}
