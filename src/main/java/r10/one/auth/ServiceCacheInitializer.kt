/*
 * Startup initializer that gives the shared serviceCache the application context so its
 * preferences file can open; it depends on no other initializer.
 */
package r10.one.auth

import android.content.Context
import androidx.startup.Initializer

internal class ServiceCacheInitializer: Initializer<Unit> {

    override fun create(context: Context) {
        serviceCache.context = context.applicationContext
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = listOf()

}
