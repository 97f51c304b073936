/*
 * Error kinds whose name becomes the login screen's failure message.
 */
package jp.co.valvilio.orion.alternateLogin.idsdk

enum class ErrorType {
    NETWORK,
    OTHER
}
