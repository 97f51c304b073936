/*
 * Declares a string queue that can be counted, trimmed, batched and closed.
 */
package com.valvilio.tech.mobile.analytics

import java.util.ArrayList

internal interface ClosableQueue<T> {

    fun push(e: String)

    fun size(): Int

    fun drop(cnt: Int): Boolean

    fun take(): ArrayList<*>

    fun closeDatabase()

}
