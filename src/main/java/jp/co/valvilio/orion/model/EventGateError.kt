/*
 * Holds a nullable error code and message, plus an optional invalid field name.
 */
package jp.co.valvilio.orion.model

data class EventGateError(
    val errorCode: Int?,
    val errorMessage: String?,
    val invalidField: String? = null
)
