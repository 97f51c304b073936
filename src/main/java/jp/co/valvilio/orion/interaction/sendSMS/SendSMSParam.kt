/*
 * Carries request headers and the SMS-sending body to the send-SMS use case.
 */
package jp.co.valvilio.orion.interaction.sendSMS

data class SendSMSParam(
    val headerParam: Map<String, String>,
    val sendSMSRequestBody: Map<String, String>,
)
