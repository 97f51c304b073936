/*
 * Shared by the save, delete, completion and message aliases: a message on success, an error
 * otherwise.
 */
package app.core

/**
 * Outcome of an operation that reports a message on success.
 */
interface WriteListener {
    fun onSuccess(message: String)

    fun onError(error: Throwable)
}
