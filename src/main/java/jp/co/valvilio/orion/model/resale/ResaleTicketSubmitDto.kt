/*
 * Holds a submit flag plus the invalid performance code and ticket ids, each as one non-null
 * string.
 */
package jp.co.valvilio.orion.model.resale

data class ResaleTicketSubmitDto(
    val submit: Boolean,
    val invalidPerformanceCode: String,
    val invalidTicketIds: String
)
