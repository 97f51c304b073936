/*
 * Contract for checking an email string, with the answer delivered through a flow.
 */
package jp.co.valvilio.orion.interaction.resale

import kotlinx.coroutines.flow.Flow

interface ResaleValidEmailUseCase {
    fun isValidEmail(email: String?): Flow<Boolean>
}
