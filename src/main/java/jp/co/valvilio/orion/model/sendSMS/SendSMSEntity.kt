/*
 * Pairs a success flag with nullable phone number, expiry time and error, in the same shape as
 * ModifyPhoneNumberEntity.
 */
package jp.co.valvilio.orion.model.sendSMS

import jp.co.valvilio.orion.model.EventGateError

data class SendSMSEntity(
    val success: Boolean,
    val phoneNumber: String?,
    val expireTime: Int?,
    val error: EventGateError?
)
