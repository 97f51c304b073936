/*
 * Implements Storage with a private HashMap held in memory, so entries last only as long as this
 * object does.
 */
package r10.one.auth

import java.util.HashMap

internal class InMemorySession : Storage {
    private val map: HashMap<String, String> = hashMapOf()
    override fun put(key: String, value: String) {
        map[key] = value
    }

    override fun get(key: String): String? {
        return map[key]
    }

    override fun remove(key: String) {
        map.remove(key)
    }

    /**
     * Returns a copied set, so later puts or removes don't change it.
     */
    override fun keys(): Set<String> = map.keys.toSet()
}
