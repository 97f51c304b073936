/*
 * Holds token, openId, photo registration status and error, all nullable, so callers must
 * null-check every field.
 */
package jp.co.valvilio.orion.model.verifySMS

import jp.co.valvilio.orion.model.EventGateError

data class VerifySMSEntity(
    val token: String?,
    val openId: String?,
    val photoRegistrationStatus: PhotoRegistrationStatus?,
    val error: EventGateError?
)
