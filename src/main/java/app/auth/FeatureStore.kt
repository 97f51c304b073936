/*
 * Keeps the feature list both in files and in memory. New features are either written straight to
 * Config in the files directory or parked as LatestConfig in the caches directory. updateFeatures
 * later copies LatestConfig over Config, and resetFeatures reloads Config. Every file operation
 * runs asynchronously through the one FileStorage, and each nested callback class performs the
 * next step, ending in replaceFeatures and then the caller's CompletionCallback. StatusCallback
 * and CacheCheckCallback check which of the two files exist.
 */
package app.auth

import app.core.AvailabilityCallback
import app.core.ContentCallback
import app.core.DataAvailability
import app.core.DataObjectCallback
import app.core.DataWriter
import app.core.FileCheckCallback
import app.core.LocalDataSource
import app.core.MessageCallback
import app.core.OperationCallback
import app.core.PreferencesHelper
import app.core.CompletionCallback
import app.core.ReadListener
import app.core.StatusListener
import app.core.FetchStatus
import java.io.File
import java.util.ArrayList
import java.util.Collections
import app.experiment.Feature

internal class FeatureStore constructor(val experimentStatus: String, preferences: SharedPreferencesHelper,
        val filesDirectory: File, val cachesDirectory: File): LocalDataSource {

    override val pitariPreferencesHelper: PreferencesHelper = preferences
    private val tag: String = FeatureStore::class.java.name
    val fileStorage: FileStorage = FileStorage()
    /**
     * Stays uninitialized until the first replaceFeatures call; reading it earlier throws
     * UninitializedPropertyAccessException, which isFeaturesStoreInitialized lets callers avoid.
     */
    lateinit var featuresStore: MutableList<Feature>

    fun isFeaturesStoreInitialized(): Boolean = ::featuresStore.isInitialized

    /**
     * A non-initial save leaves the in-memory list unchanged; only the initial path ends in
     * replaceFeatures.
     */
    override fun saveFeatures(features: List<Feature>, initial: Boolean, callback: CompletionCallback) {
        if (initial) {
            // Taken into use at once: a waiting LatestConfig is deleted, then Config is written.
            fileStorage.loadLatestConfig(cachesDirectory, DeleteCallback(this, fileStorage, features, callback))
        } else {
            // Waits in LatestConfig until updateFeatures takes it into use.
            fileStorage.saveObject(features, cachesDirectory, "LatestConfig", RemoteFailureCallback(this, callback))
        }
    }

    /**
     * The cast always succeeds because the constructor accepts only a SharedPreferencesHelper;
     * apply writes the removal asynchronously.
     */
    override fun removeSavedTime() {
        (pitariPreferencesHelper as SharedPreferencesHelper).preferences.edit().remove("last_fetched_at").apply()
    }

    override fun resetFeatures(callback: CompletionCallback) {
        fileStorage.readAsync(filesDirectory, "Config", ReadCallback(this, callback))
    }

    override fun updateFeatures(callback: CompletionCallback) {
        // Copies the file that a non-initial saveFeatures wrote; CopyCallback then replaces the
        // in-memory list with the copied content.
        fileStorage.copyFile(File(cachesDirectory, "LatestConfig"), File(filesDirectory, "Config"), CopyCallback(this, callback))
    }

    /**
     * Keeps the same list object and swaps its contents, so anyone holding featuresStore sees the
     * change; for example, a store of three features replaced by two ends with those two, and an
     * empty input leaves it empty.
     */
    fun replaceFeatures(updatedFeatures: List<Feature>) {
        if (!::featuresStore.isInitialized) {
            featuresStore = Collections.synchronizedList(ArrayList())
        }
        val existingFeatures = featuresStore
        existingFeatures.clear()
        if (!updatedFeatures.isEmpty()) {
            existingFeatures.addAll(updatedFeatures)
        }
    }

    /**
     * Only forwards the result, because saving LatestConfig has no in-memory step.
     */
    class RemoteFailureCallback(private val store: FeatureStore,
                                private val listener: CompletionCallback) : OperationCallback {
        override fun onError(errorMessage: Throwable) {
            listener.onError(errorMessage)
        }

        override fun onSuccess(message: String) {
            listener.onSuccess(message)
        }
    }

    class ReadCallback(private val store: FeatureStore,
                       private val listener: CompletionCallback) : DataObjectCallback {
        /**
         * The cast checks only that the object is a List; the element types are not verified here.
         */
        override fun onSuccess(dataObject: Any, message: String) {
            //Copy all features to "featuresStore"
            store.replaceFeatures(dataObject as List<Feature>)
            listener.onSuccess("Local-data-object (featuresStore) has been updated.")
        }

        override fun onError(error: Throwable) {
            listener.onError(error)
        }
    }

    class DeleteCallback(private val store: FeatureStore,
                         private val loader: DataWriter,
                         private val features: List<Feature>,
                         private val listener: CompletionCallback
    ) : MessageCallback {
        override fun onError(error: Throwable) {
            listener.onError(error)
        }

        /**
         * Runs only after the LatestConfig step succeeds; a failure there stops the chain, and
         * Config is not written.
         */
        override fun onSuccess(message: String) {
            val copyCallback = RemoteFetchCallback(store,
                    features, listener)
            loader.saveObject(
                    features, store.filesDirectory, "Config",
                    copyCallback)
        }

        /**
         * Last step of the initial save: the same features go into memory only after Config has
         * been written.
         */
        class RemoteFetchCallback(private val store: FeatureStore,
                                  private val features: List<Feature>,
                                  private val listener: CompletionCallback) : OperationCallback {
            override fun onError(errorMessage: Throwable) {
                listener.onError(errorMessage)
            }

            override fun onSuccess(message: String) {
                store.replaceFeatures(features)
                listener.onSuccess("$message and Local-data-object (featuresStore) has been updated.")
            }
        }
    }

    class CopyCallback(private val store: FeatureStore,
                       private val listener: CompletionCallback) : ContentCallback<Any> {
        /**
         * content is cast as in ReadCallback, so the copied file must hold a List<Feature>.
         */
        override fun onSuccess(content: Any, message: String) {
            //Copy all features to "featuresStore"
            store.replaceFeatures(content as List<Feature>)
            listener.onSuccess("$message and Local-data-object (featuresStore) has been updated.")
        }

        override fun onError(error: Throwable) {
            listener.onError(error)
        }
    }

    /**
     * Resolves availability in two steps: true means the cache file is present, and false starts a
     * second, asynchronous check of Config in the files directory, which CacheFileCallback
     * answers.
     */
    class CacheCheckCallback(private val callback: AvailabilityCallback, private val store: FeatureStore) : FileCheckCallback {
        override fun onResult(isAvailable: Boolean) {
            if (isAvailable) {
                callback.onResult(DataAvailability.AVAILABLE_IN_CACHE_FILE)
            } else {
                //Cache is not available, so try for final data file
                val checkCallback = CacheFileCallback(callback, store)
                store.fileStorage.loadAsync(store.filesDirectory,
                        "Config",
                        checkCallback)
            }
        }
    }

    /**
     * Answers whether LatestConfig is in the caches directory (else looks for Config) with the
     * status that tells the listener what to do with the stored data.
     */
    class StatusCallback(private val listener: StatusListener, private val store: FeatureStore) : FileCheckCallback {
        override fun onResult(isAvailable: Boolean) {
            // Reuses the two-step check of CacheCheckCallback, then translates the resulting
            // availability into a FetchStatus.
            CacheCheckCallback(object : AvailabilityCallback {
                override fun onResult(status: DataAvailability) {
                    // For example, no LatestConfig but Config present gives
                    // AVAILABLE_IN_FINAL_DATA_FILE and so SERVER_FAILURE; with neither file the
                    // result is RATE_THROTTLED.
                    listener.onStatus(
                        when (status) {
                            DataAvailability.AVAILABLE_IN_CACHE_FILE -> FetchStatus.EMPTY_AB_TESTING
                            DataAvailability.AVAILABLE_IN_FINAL_DATA_FILE -> FetchStatus.SERVER_FAILURE
                            DataAvailability.NOT_AVAILABLE -> FetchStatus.RATE_THROTTLED
                        }
                    )
                }
            }, store).onResult(isAvailable)
        }
    }
}
