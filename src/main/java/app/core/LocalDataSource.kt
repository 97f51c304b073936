/*
 * Device-side feature store whose steps finish asynchronously through a CompletionCallback, which
 * is a WriteListener that gets a message on success or the error. Features saved for later stay
 * unused until updateFeatures runs, and removeSavedTime makes the next start fetch regardless of
 * the interval.
 */
package app.core

import app.experiment.Feature

/**
 * The features kept on the device.
 */
interface LocalDataSource {
    val pitariPreferencesHelper: PreferencesHelper

    /**
     * Stores freshly fetched features; [initial] ones are taken into use at once.
     */
    fun saveFeatures(features: List<Feature>, initial: Boolean, callback: CompletionCallback)

    /**
     * Forgets when features were last fetched, so the next start fetches them.
     */
    fun removeSavedTime()

    /**
     * Loads the stored features again.
     */
    fun resetFeatures(callback: CompletionCallback)

    /**
     * Takes features saved for later into use.
     */
    fun updateFeatures(callback: CompletionCallback)
}
