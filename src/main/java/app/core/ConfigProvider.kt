/*
 * Supplies a preferences store plus default organisation identifier and endpoint strings.
 */
package app.core

/**
 * Endpoint and organisation settings of Pitari.
 */
interface ConfigProvider {
    val pitariPreferencesHelper: PreferencesHelper
    val defaultOrgIdentifier: String
    val defaultEndpoint: String
}
