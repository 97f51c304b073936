/*
 * Holds the header and body maps for a phone-number change request.
 */
package jp.co.valvilio.orion.interaction.modifyPhoneNumber

data class ModifyPhoneNumberParam(
    val headerParam: MutableMap<String, String>,
    val modifyPhoneNumberRequestBody: MutableMap<String, String>,
)
