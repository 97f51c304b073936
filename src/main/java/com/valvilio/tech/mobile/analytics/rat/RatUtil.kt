/*
 * Helpers to read a private app file whole and to count days between dates. Division truncates
 * toward zero, so 36 hours gives 1 and a reversed pair gives a negative count.
 */
package com.valvilio.tech.mobile.analytics.rat

import android.content.Context
import java.io.IOException
import java.util.Date

internal object RatUtil {
    val logger = RatLogger()

    /**
     * The whole file is read into memory and the stream is closed either way. A missing file
     * surfaces as FileNotFoundException, an IOException.
     */
    @Throws(IOException::class)
    fun readFromFile(context: Context, fileName: String): ByteArray =
        context.openFileInput(fileName).use { it.readBytes() }

    /**
     * Whole days from [from] to [to].
     */
    fun daysBetween(from: Date, to: Date): Int = ((to.time - from.time) / (24 * 60 * 60 * 1000L)).toInt()
}
