/*
 * Emits one Boolean per collection: false for null or empty input, otherwise whether Android's
 * email-address pattern matches the whole string.
 */
package jp.co.valvilio.orion.interaction.resale

import android.util.Patterns
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ResaleValidEmailUseCaseImpl: ResaleValidEmailUseCase{
    override fun isValidEmail(email: String?): Flow<Boolean> = flow {
        val isValid = !email.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
        emit(isValid)
    }
}
