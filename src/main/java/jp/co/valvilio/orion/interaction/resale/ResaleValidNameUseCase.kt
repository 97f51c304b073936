/*
 * Contract for judging a last and first name pair as one status.
 */
package jp.co.valvilio.orion.interaction.resale

import kotlinx.coroutines.flow.Flow

interface ResaleValidNameUseCase {
    fun isValidName(lastName: String?, firstName: String?): Flow<ResaleNameValidationEnum>
}
