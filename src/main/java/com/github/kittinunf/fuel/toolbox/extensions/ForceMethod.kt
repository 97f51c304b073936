/*
 * Sets an HttpURLConnection's request method, writing its method field by reflection for PATCH
 * instead of using the requestMethod setter. forceMethod first repeats itself on any connection
 * held in a declared delegate field. It then hands the connection's own class to setMethodField,
 * which climbs superclasses until it finds a field named method.
 */
package com.github.kittinunf.fuel.toolbox.extensions

import com.github.kittinunf.fuel.core.Method
import java.net.HttpURLConnection
import java.net.ProtocolException

@Throws(IllegalAccessException::class, ProtocolException::class)
internal fun HttpURLConnection.forceMethod(method: Method) {
    when (method) {
        Method.PATCH -> {
            try {
                // A class with no delegate field throws NoSuchFieldException, which is ignored, so
                // plain connections go straight to setMethodField.
                val delegateField = this::class.java.getDeclaredField("delegate").apply {
                    isAccessible = true
                }
                (delegateField.get(this) as HttpURLConnection?)?.forceMethod(method)
            } catch (ignored: NoSuchFieldException) {
            }

            @Suppress("UNCHECKED_CAST")
            setMethodField(this, this::class.java as Class<in HttpURLConnection>, method)
        }
        else -> {
            // Every method except PATCH goes through the normal setter.
            requestMethod = method.value
        }
    }
}

@Throws(IllegalAccessException::class)
internal fun setMethodField(connection: HttpURLConnection, c: Class<in HttpURLConnection>, method: Method) {
    try {
        val methodField = c.getDeclaredField("method").apply {
            isAccessible = true
        }
        methodField.set(connection, method.value)
    } catch (ignored: NoSuchFieldException) {
        // the field may be declared on a superclass
        if (HttpURLConnection::class.java.isAssignableFrom(c.superclass)) {
            // Recursion stops once the superclass is no longer an HttpURLConnection type; if no
            // class declares the field, nothing is set.
            setMethodField(connection, c.superclass, method)
        }
    }
}
