package app.core

/**
 * What a start inside the fetch interval does with the stored data.
 */
enum class FetchStatus {
    /** New features wait in the cache file. */
    EMPTY_AB_TESTING,
    /** Only the final data file is there: load it again. */
    SERVER_FAILURE,
    /** Nothing stored: a fetch is needed. */
    RATE_THROTTLED
}
