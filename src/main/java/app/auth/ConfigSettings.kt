/*
 * Exposes the default org identifier, the default endpoint and the shared-preferences helper,
 * typed as PreferencesHelper, through ConfigProvider.
 */
package app.auth

import app.core.ConfigProvider
import app.core.PreferencesHelper

internal class ConfigSettings(
    configPreferencesHelper: SharedPreferencesHelper,
    override val defaultOrgIdentifier: String,
    override val defaultEndpoint: String
): ConfigProvider {

    override val pitariPreferencesHelper: PreferencesHelper = configPreferencesHelper
}
