package com.valvilio.pitari.presentation

/**
 * This OnCompleteListener can be used with an execution task, and it is notified when the Task completes.
 */
interface OnCompleteListener {
    /**
     * With no arguments this reports success with no error.
     */
    fun onComplete(isSuccessful: Boolean = true, error: Throwable? = null)
}
