/*
 * Generic callback that delivers either a typed result or the error that prevented it.
 */
package app.core

interface ResultCallback<T> {
    fun onSuccess(result: T)

    fun onError(error: Throwable)
}
