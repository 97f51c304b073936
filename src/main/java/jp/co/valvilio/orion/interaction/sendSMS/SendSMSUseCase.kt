/*
 * Contract for sending an SMS: validatePhoneNumber returns a String, and the suspending sendSMS
 * yields a Result wrapping SendSMSEntity.
 */
package jp.co.valvilio.orion.interaction.sendSMS

import jp.co.valvilio.orion.model.Result
import jp.co.valvilio.orion.model.sendSMS.SendSMSEntity

interface SendSMSUseCase {
    fun validatePhoneNumber(
        tsCode: String,
        phoneNumber: String,
        verificationType: String
    ): String
    suspend fun sendSMS(param: SendSMSParam): Result<SendSMSEntity>
}
