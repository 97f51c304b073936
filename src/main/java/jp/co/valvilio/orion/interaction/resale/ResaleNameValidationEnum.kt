/*
 * Outcomes of checking a last and first name pair.
 */
package jp.co.valvilio.orion.interaction.resale

enum class ResaleNameValidationEnum {
    SUCCESS,
    SUCCESS_LAST_NAME,
    SUCCESS_FIRST_NAME,
    ERROR
}
