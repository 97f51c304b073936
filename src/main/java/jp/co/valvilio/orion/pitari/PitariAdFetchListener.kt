package jp.co.valvilio.orion.pitari

/**
 * Fetch listener callback
 */
interface PitariAdFetchListener {
    /**
     * Receives null when initialization fails or the fetched feature value is empty.
     */
    fun onPitariAdFetch(model: PitariModel?)
}
