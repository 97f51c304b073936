/*
 * Carries request headers and the OTP-verification body to the verify use case.
 */
package jp.co.valvilio.orion.interaction.verifySMS

data class VerifySMSParam(
    val headerParam: Map<String, String>,
    val verifySMSRequestBody: Map<String, String>,
)
