package app.auth

import app.core.ConfigProvider
import app.core.PreferencesHelper

internal class ConfigSettings(
    configPreferencesHelper: SharedPreferencesHelper,
    private val pitariOrgIdentifierInAppManifest: String,
    private val pitariEndpointInAppManifest: String
): ConfigProvider {

    private val configPreferencesHelper: PreferencesHelper = configPreferencesHelper
}
