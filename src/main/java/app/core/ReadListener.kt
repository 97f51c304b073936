/*
 * On success it delivers the loaded object together with a message, and on failure the error.
 */
package app.core

/**
 * Outcome of reading an object from storage.
 */
interface ReadListener {
    fun onSuccess(dataObject: Any, message: String)

    fun onError(error: Throwable)
}
