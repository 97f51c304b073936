/*
 * Three outcomes of a lookup for stored features: the cache file, the final data file, or neither.
 */
package app.core

/**
 * Where stored feature data was found.
 */
enum class DataAvailability {
    AVAILABLE_IN_CACHE_FILE,
    AVAILABLE_IN_FINAL_DATA_FILE,
    NOT_AVAILABLE
}
