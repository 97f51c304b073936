/*
 * Callback that reports a single yes-or-no answer to whether something exists.
 */
package app.core

interface ExistsListener {
    fun onResult(exists: Boolean)
}
