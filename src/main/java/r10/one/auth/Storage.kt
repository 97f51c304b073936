/*
 * Contract for a string key-value store that can put, look up, list and remove entries by key.
 */
package r10.one.auth

public interface Storage {
    public companion object

    public fun put(key: String, value: String)
    public fun keys(): Set<String>
    public fun get(key: String): String?
    public fun remove(key: String)
}
