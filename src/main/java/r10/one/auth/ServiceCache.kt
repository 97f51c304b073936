/*
 * Keeps JSON strings keyed by service name in a private preferences file, opened on first use
 * after the context is set; until then, reads return null and writes do nothing.
 */
package r10.one.auth

import android.content.Context
import android.content.SharedPreferences

class ServiceCache {

    internal var context: Context? = null

    private val table: SharedPreferences?
        get() {
            val me = this
            // Reuses the opened preferences; while context is still null, the lookup yields null,
            // so later calls try again.
            var target = tableHolder.preferences
            if (target == null) {
                target = me.context?.getSharedPreferences("r10.id.service", Context.MODE_PRIVATE)
                me.tableHolder.preferences = target
            }
            return target
        }

    private val tableHolder = object {  var  preferences: SharedPreferences? = null }

    fun getStoredJson(service: String): String? = table?.getString(service, null)

    fun set(service: String, json: String?) {
        table?.edit()?.also { it.putString(service, json) }?.apply()
    }

}

val serviceCache = ServiceCache()
