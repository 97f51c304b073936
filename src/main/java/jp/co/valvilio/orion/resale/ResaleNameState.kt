/*
 * Immutable state of a resale name entry, with overall and per-name success flags and the entered
 * names.
 */
package jp.co.valvilio.orion.resale

data class ResaleNameState(
    val isSuccess: Boolean = false,
    val isSuccessFirstName: Boolean = false,
    val isSuccessLastName: Boolean = false,
    val lastName: String? = "",
    val firstName: String? = ""
)
