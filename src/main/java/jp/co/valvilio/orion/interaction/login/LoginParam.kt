/*
 * Holds the headers and request body sent with a login call.
 */
package jp.co.valvilio.orion.interaction.login

data class LoginParam(
    val headerParam: MutableMap<String, String>,
    val loginRequestBody: MutableMap<String, String>,
)
