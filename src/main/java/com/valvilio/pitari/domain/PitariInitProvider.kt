/*
 * Builds the shared instance when the app process starts, because a ContentProvider's onCreate
 * runs before Application.onCreate. It reads the app label, package name, version name and two
 * manifest meta-data values, and opens a private preferences file. It wires these into config
 * defaults, a remote data source, a local feature store and an ExperimentRepository, then stores
 * the result in Pitari.instance. Non-blank stored preference values take precedence over the
 * defaults for endpoint, org identifier and experiment status. The data methods of the provider
 * hold nothing and return null or 0.
 */
package com.valvilio.pitari.domain

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Build
import app.auth.AnalyticsServices
import app.auth.ConfigSettings
import app.auth.ExperimentParser
import app.auth.FeatureStore
import app.auth.RemoteApiClient
import app.auth.RemoteExperimentDataSource
import app.auth.SharedPreferencesHelper
import app.experiment.ExperimentRepository
import com.valvilio.pitari.presentation.Pitari
import com.valvilio.pitari.presentation.PitariImpl

/**
 * This initializer class helps initialize the variables.
 */
class PitariInitProvider : ContentProvider() {
    /**
     * Returns false only when no Context is attached; otherwise it wires every object and returns
     * true.
     */
    override fun onCreate(): Boolean {
        return context?.let {
            // Package info is fetched again for each use below, each time with GET_META_DATA so
            // that applicationInfo.metaData is filled.
            val applicationInfo = getPackageInfo(it).applicationInfo
            val applicationName = (it.packageManager.getApplicationLabel(applicationInfo)).toString()
            val packageName = applicationInfo.packageName
            // For the label "Notes" and package "com.example.notes" this gives
            // "Notes(com.example.notes)", which RemoteApiClient receives together with the version
            // name.
            val appNameAndPackageName = "$applicationName($packageName)"
            // versionName can be null, and then an empty string is used instead.
            val sdkVersion = getPackageInfo(it).versionName ?: ""
            // The keys experiment_status, pitari_endpoint and pitari_org_identifier, which
            // PitariImpl also writes, are read back from this one preferences file, so values set
            // at run time apply again on the next start.
            val sharedPreferencesHelper = SharedPreferencesHelper(
                it.getSharedPreferences(
                    "com.valvilio.pitari_3.1.0",
                    Context.MODE_PRIVATE
                )
            )
            // An absent key or an absent meta-data bundle gives an empty string here. These values
            // only become the ConfigSettings defaults.
            val endpoint = getPackageInfo(it).applicationInfo?.metaData?.getString("com.valvilio.pitari.PitariEndPoint") ?: ""
            val endpointSetup =
                getPackageInfo(it).applicationInfo?.metaData?.getString("com.valvilio.pitari.PitariOrgIdentifier") ?: ""
            val storedDefaultSettings =
                ConfigSettings(sharedPreferencesHelper, endpointSetup, endpoint)
            // A stored non-blank status wins. Otherwise a debuggable build gets TESTING and any
            // other build gets RUNNING. Inside takeIf, it is the string that was read; in the
            // elvis branch, it is the Context again.
            val experimentStatus: String = sharedPreferencesHelper.readString("experiment_status").takeIf {
                it.isNullOrBlank().not()
            } ?: if (it.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
                Pitari.ExperimentStatus.TESTING.name
            } else {
                Pitari.ExperimentStatus.RUNNING.name
            }
            // One AnalyticsServices instance is shared by the remote data source and the
            // repository.
            val abTestingServices = AnalyticsServices()
            // Endpoint and org identifier use the same rule: a non-blank stored value, or else the
            // ConfigSettings default.
            val remoteExperimentDataStore = RemoteExperimentDataSource(
                sharedPreferencesHelper.readString("pitari_endpoint").takeIf {
                    it.isNullOrBlank().not()
                } ?: storedDefaultSettings.defaultEndpoint,
                sharedPreferencesHelper.readString("pitari_org_identifier").takeIf {
                    it.isNullOrBlank().not()
                } ?: storedDefaultSettings.defaultOrgIdentifier,
                experimentStatus,
                abTestingServices,
                RemoteApiClient(appNameAndPackageName, sdkVersion)
            )
            // PitariImpl later reads the saved Config file from this store's filesDirectory and
            // LatestConfig from its cachesDirectory.
            val localFeatureDataStore = FeatureStore(
                experimentStatus,
                sharedPreferencesHelper,
                it.filesDir,
                it.cacheDir
            )
            // The same remote data source goes both into the repository and directly to
            // PitariImpl, so the setters that change baseUrl, orgId or experimentStatus change the
            // object the repository fetches with. Reading the lateinit instance before this point
            // throws UninitializedPropertyAccessException.
            Pitari.instance = PitariImpl(
                ExperimentRepository(
                    localFeatureDataStore,
                    remoteExperimentDataStore,
                    ExperimentParser(),
                    abTestingServices
                ),
                storedDefaultSettings,
                remoteExperimentDataStore
            )
            true
        } ?: false
    }

    /**
     * API 33 and above use the PackageInfoFlags overload; older levels use the int-flag overload.
     */
    private fun getPackageInfo(context: Context): PackageInfo {
        return if (Build.VERSION.SDK_INT >= 33) {
            context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.PackageInfoFlags.of(PackageManager.GET_META_DATA.toLong())
            )
        } else {
            context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_META_DATA)
        }
    }

    /**
     * The provider exposes no data: query and getType return null, and insert, update and delete
     * report nothing changed.
     */
    override fun query(
        uri: Uri, projection: Array<out String>?, selection: String?,
        selectionArgs: Array<out String>?, sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(
        uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?
    ) = 0
}
