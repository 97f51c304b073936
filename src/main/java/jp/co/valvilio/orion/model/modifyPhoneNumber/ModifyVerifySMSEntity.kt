/*
 * Reports an outcome as a success flag plus an error that may be null.
 */
package jp.co.valvilio.orion.model.modifyPhoneNumber

import jp.co.valvilio.orion.model.EventGateError

data class ModifyVerifySMSEntity(
    val success: Boolean,
    val error: EventGateError?
)
