/*
 * Gson decodes the resale submit reply; toDto reduces it to an accepted flag and the rejected
 * field values.
 */
package jp.co.valvilio.orion.networking.model.resale

import com.google.gson.annotations.SerializedName
import jp.co.valvilio.orion.model.resale.ResaleTicketSubmitDto

data class ResaleTicketSubmitResponse(
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("submit")
    val submit: Boolean,
    @SerializedName("errcode")
    val errCode: Int,
    @SerializedName("errmsg")
    val errMsg: String,
    @SerializedName("invalid_fields")
    val invalidFields: InvalidFields?
) {
    fun toDto(): ResaleTicketSubmitDto {
        // Branches on submit, not success; acceptance yields empty strings.
        return if (submit) {
            ResaleTicketSubmitDto(true, "", "")
        } else {
            // A missing invalid_fields or null member becomes an empty string.
            ResaleTicketSubmitDto(
                false,
                invalidFields?.performanceCode ?: "",
                invalidFields?.ticketIds ?: ""
            )
        }
    }
}
