/*
 * Implements the public API on top of an ExperimentRepository, a ConfigSettings and a remote data
 * source, casting them to concrete types to reach preferences, file locations and request
 * settings. initPitari chooses between a network fetch and a local cache check by how long ago the
 * last fetch happened, and reports the outcome to the OnCompleteListener through callback objects.
 * getFeatureValue serves one feature from the in-memory store, loading the saved Config file first
 * when needed, and sends an analytics event on each hit. The setters persist values and push them
 * straight into the shared remote data source.
 */
package com.valvilio.pitari.presentation

import android.os.Looper
import android.util.Patterns
import app.auth.ConfigSettings
import app.auth.FeatureStore
import app.auth.FileStorage
import app.auth.RemoteExperimentDataSource
import app.auth.SharedPreferencesHelper
import app.config.DateValidator
import app.core.RemoteDataSource
import app.experiment.CompletionHandler
import app.experiment.ExperimentRepository
import app.experiment.FetchResponseCallback
import app.experiment.FetchStatusListener
import app.experiment.Feature
import com.valvilio.tech.mobile.analytics.RatTracker
import org.json.JSONObject
import java.io.File
import java.io.IOException

internal class PitariImpl(
    private val abTestingAndTargetingServices: ExperimentRepository,
    private val configSettings: ConfigSettings,
    private val remoteExperimentDataSource: RemoteDataSource
) : Pitari() {

    override fun initPitari(onCompleteListener: OnCompleteListener) {
        val localFeatureDataStore = abTestingAndTargetingServices.featureLocalDataSource as FeatureStore
        // Elapsed milliseconds since the stored fetch time. With nothing stored the default is 0,
        // so the result is the full epoch time and lies far above the limit.
        val lastFetchedAtTimestamp = System.currentTimeMillis() -
            (localFeatureDataStore.pitariPreferencesHelper as SharedPreferencesHelper).preferences.getLong(
                "last_fetched_at",
                0
            )
        // The limit is 3,600,000 ms, one hour. Example: a fetch 30 minutes ago gives 1,800,000,
        // which takes the cached branch.
        if (lastFetchedAtTimestamp > 3600000L) {
            val fetchResponseCallback = FetchResponseCallback(
                abTestingAndTargetingServices,
                if (Looper.myLooper() != null) {
                    CompletionHandler(
                        Looper.myLooper()!!,
                        abTestingAndTargetingServices,
                        onCompleteListener
                    )
                } else {
                    null
                },
                onCompleteListener
            )
            val remoteExperimentDataStore = abTestingAndTargetingServices.remoteExperimentDataSource as RemoteExperimentDataSource
            val isEndpointInvalid = remoteExperimentDataStore.baseUrl.isNullOrBlank() ||
                (!remoteExperimentDataStore.baseUrl!!.contains("localhost") &&
                    Patterns.WEB_URL.matcher(
                        remoteExperimentDataStore.baseUrl!!
                    ).matches().not())
            // The endpoint check comes first, so when both the endpoint and the org id are wrong,
            // only error 1003 is reported.
            val error: Throwable? = if (isEndpointInvalid) {
                Throwable("1003 : No or incorrect value provided for 'com.valvilio.pitari.PitariEndPoint' key in AndroidManifest file of the App.")
            } else if (remoteExperimentDataStore.orgId.isNullOrBlank()) {
                Throwable("1004 : No or incorrect value provided for 'com.valvilio.pitari.PitariOrgIdentifier' key in AndroidManifest file of the App.")
            } else {
                null
            }
            // A validation error goes straight to onFailure and no request is sent. Otherwise the
            // request goes out with no cookie and empty parameters.
            error?.let {
                fetchResponseCallback.onFailure(it)
            } ?: run {
                remoteExperimentDataStore.sendRequest(
                    rpCookie = null,
                    params = HashMap(),
                    callback = fetchResponseCallback
                )
            }
        } else {
            // Within the hour no request is made. loadAsync runs for LatestConfig in the cache
            // directory on a background thread and reports through StatusCallback to this
            // listener.
            val fetchStatusListener = FetchStatusListener(
                abTestingAndTargetingServices,
                if (Looper.myLooper() != null) {
                    CompletionHandler(Looper.myLooper()!!, abTestingAndTargetingServices, onCompleteListener)
                } else {
                    null
                },
                onCompleteListener
            )
            val checkStatusCallback = FeatureStore.StatusCallback(fetchStatusListener, localFeatureDataStore)
            localFeatureDataStore.fileStorage.loadAsync(
                localFeatureDataStore.cachesDirectory,
                "LatestConfig",
                checkStatusCallback
            )
        }
    }

    override fun getFeatureValue(): String? {
        val localFeatureDataStore = abTestingAndTargetingServices.featureLocalDataSource as FeatureStore
        if (!localFeatureDataStore.isFeaturesStoreInitialized()) {
            // Nothing loaded yet: read the stored config file first
            val configDirectory = localFeatureDataStore.filesDirectory
            // When the store is not yet set, the Config file is deserialized on the calling thread
            // and replaces the features. A missing file or an IOException makes the method return
            // null.
            val isConfigLoaded = if (File(configDirectory, "Config").exists()) {
                try {
                    @Suppress("UNCHECKED_CAST")
                    localFeatureDataStore.replaceFeatures(
                        FileStorage.readObject(configDirectory, "Config") as List<Feature>
                    )
                    true
                } catch (error: IOException) {
                    false
                }
            } else {
                false
            }
            if (!isConfigLoaded) {
                return null
            }
        }
        // If the store is still not initialized after a load, null is returned as well.
        if (!localFeatureDataStore.isFeaturesStoreInitialized()) {
            return null
        }
        val featuresStore = localFeatureDataStore.featuresStore
        // The lookup holds the lock on featuresStore, so it does not interleave with other code
        // that synchronizes on the same list.
        synchronized(
            lock = featuresStore
        ) {
            (
                if (localFeatureDataStore.experimentStatus == ExperimentStatus.TESTING.name) {
                    // In TESTING, the first feature with key cmo_prod is taken, whatever its
                    // dates.
                    featuresStore.find { experiment ->
                        experiment.featureKey == "cmo_prod"
                    }
                } else {
                    // Otherwise a cmo_prod feature must have non-blank dates, a start not in the
                    // future and an end in the future. Example: start yesterday and end tomorrow
                    // matches; end yesterday is skipped.
                    featuresStore.filter { experiment ->
                        experiment.featureKey == "cmo_prod"
                    }.find { experiment ->
                        experiment.experimentStartDate.isNullOrBlank()
                            .not() && experiment.experimentEndDate.isNullOrBlank()
                            .not() && DateValidator.isNotInFuture(
                            experiment.experimentStartDate
                        ) && DateValidator.isInFuture(
                            experiment.experimentEndDate
                        )
                    }
                }
                )?.apply {
                // Each match sends one analytics event with the feature's campaign, pattern, test
                // value, experiment id and pattern id before its content is returned.
                val parameters = HashMap<String, Any>()
                parameters["acc"] = 1664
                parameters["aid"] = 1
                parameters["cp"] = JSONObject().put("identifier", "cmo_prod")
                    .put("phxcampaign", campaignName.toString())
                    .put("phxpattern", patternName.toString())
                    .put("abTestValue", abTestValue)
                    .put("phxexperiment", experimentId)
                    .put("phxversion", "3.1.0")
                    .put("phxbanditpattern", patternId.toString())
                RatTracker.createEvent("async", parameters).send()
                // Because apply is inline, this return leaves getFeatureValue directly, from
                // inside the lock.
                return featureContent
            }
        }
        return null
    }

    /**
     * A blank argument is not stored. The effective endpoint is then read back, falling back to
     * the ConfigSettings default, so setEndpoint("") with nothing stored sets the default.
     */
    override fun setEndpoint(endPoint: String) {
        if (endPoint.isNotBlank()) {
            (configSettings.pitariPreferencesHelper as SharedPreferencesHelper).putString("pitari_endpoint", endPoint)
        }
        val newEndpoint: String =
            configSettings.pitariPreferencesHelper.readString("pitari_endpoint").takeIf {
                it.isNullOrBlank().not()
            } ?: configSettings.defaultEndpoint
        (remoteExperimentDataSource as RemoteExperimentDataSource).baseUrl = newEndpoint
    }

    /**
     * Any status is stored and reaches the remote data source at once.
     * localFeatureDataStore.experimentStatus, which getFeatureValue consults, is not changed here.
     */
    override fun setExperimentTypeToFetch(experimentStatus: ExperimentStatus) {
        (configSettings.pitariPreferencesHelper as SharedPreferencesHelper).putString(
            "experiment_status",
            experimentStatus.name
        )
        (remoteExperimentDataSource as RemoteExperimentDataSource).experimentStatus =
            experimentStatus.name
    }

    /**
     * Same rule as setEndpoint: blank input leaves the stored or default org id in effect.
     */
    override fun setOrgId(orgId: String) {
        if (orgId.isNotBlank()) {
            (configSettings.pitariPreferencesHelper as SharedPreferencesHelper).putString(
                "pitari_org_identifier",
                orgId
            )
        }
        val newOrgId = configSettings.pitariPreferencesHelper.readString("pitari_org_identifier").takeIf {
            it.isNullOrBlank().not()
        } ?: configSettings.defaultOrgIdentifier
        (remoteExperimentDataSource as RemoteExperimentDataSource).orgId = newOrgId
    }
}
