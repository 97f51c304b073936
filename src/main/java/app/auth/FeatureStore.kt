package app.auth

import app.core.AvailabilityCallback
import app.core.ContentCallback
import app.core.DataAvailability
import app.core.DataObjectCallback
import app.core.DataWriter
import app.experiment.ErrorCompletionCallback
import app.core.FileCheckCallback
import app.core.LocalDataSource
import app.core.MessageCallback
import app.core.OperationCallback
import app.core.PreferencesHelper
import java.io.File
import java.util.ArrayList
import java.util.Collections
import app.experiment.Feature

internal class FeatureStore constructor(private val accountId: String, preferences: SharedPreferencesHelper,
        private val cacheFile: File, private val dataFile: File?): LocalDataSource {

    private val preferences: PreferencesHelper = preferences
    private val tag: String = FeatureStore::class.java.name
    private val fileManager: FileStorage = FileStorage()
    lateinit var featuresStore: MutableList<Feature>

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

    class RemoteFailureCallback(private val store: FeatureStore,
                                private val listener: ErrorCompletionCallback) : OperationCallback {
        override fun onError(errorMessage: Throwable) {
            listener.onError(errorMessage)
        }

        override fun onSuccess(message: String) {
            listener.onSuccess(message)
        }
    }

    class ReadCallback(private val store: FeatureStore,
                       private val listener: ErrorCompletionCallback) : DataObjectCallback {
        override fun onSuccess(dataObject: Any, message: String) {
            //Copy all features to "featuresStore"
            store.replaceFeatures(dataObject as List<Feature>)
            listener.onSuccess("Local-data-object (featuresStore) has been updated.")
        }
    }

    class DeleteCallback(private val store: FeatureStore,
                         private val loader: DataWriter,
                         private val features: List<Feature>,
                         private val listener: ErrorCompletionCallback
    ) : MessageCallback {
        override fun onMessage(message: String) {
            val copyCallback = RemoteFetchCallback(store,
                    features, listener)
            loader.write(
                    features, store.cacheFile, "Config",
                    copyCallback)
        }

        class RemoteFetchCallback(private val store: FeatureStore,
                                  private val features: List<Feature>,
                                  private val listener: ErrorCompletionCallback) : OperationCallback {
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
                       private val listener: ErrorCompletionCallback) : ContentCallback<Any> {
        override fun onSuccess(content: Any, message: String) {
            //Copy all features to "featuresStore"
            store.replaceFeatures(content as List<Feature>)
            listener.onSuccess("$message and Local-data-object (featuresStore) has been updated.")
        }
    }

    class CacheCheckCallback(private val callback: AvailabilityCallback, private val store: FeatureStore) : FileCheckCallback {
        override fun onCacheCheck(isAvailable: Boolean) {
            if (isAvailable) {
                callback.onResult(DataAvailability.AVAILABLE_IN_CACHE_FILE)
            } else {
                //Cache is not available, so try for final data file
                val checkCallback = CacheFileCallback(callback, store)
                store.fileManager.loadAsync(store.cacheFile,
                        "Config",
                        checkCallback)
            }
        }
    }
}
