/*
 * Login result: a success flag, a tsCode string, and an optional EventGateError.
 */
package jp.co.valvilio.orion.model.login

import jp.co.valvilio.orion.model.EventGateError

data class LoginEntity(
    val success: Boolean,
    val tsCode:String,
    val error:EventGateError?
)
