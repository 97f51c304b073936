/*
 * Gson fills this from invalid_fields; each field is null when its key is missing.
 */
package jp.co.valvilio.orion.networking.model.resale

import com.google.gson.annotations.SerializedName

data class InvalidFields(
    @SerializedName("performance_code")
    val performanceCode: String?,
    @SerializedName("ticket_ids")
    val ticketIds: String?
)
