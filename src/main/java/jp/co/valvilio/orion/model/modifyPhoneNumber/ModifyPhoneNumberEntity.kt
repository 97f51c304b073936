/*
 * Pairs a success flag with nullable phone number, expiry time and error fields.
 */
package jp.co.valvilio.orion.model.modifyPhoneNumber

import jp.co.valvilio.orion.model.EventGateError

data class ModifyPhoneNumberEntity(
    val success: Boolean,
    val phoneNumber: String?,
    val expireTime: Int?,
    val error: EventGateError?
)
