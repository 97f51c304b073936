/*
 * Checks that each name consists only of katakana and emits one status saying which of the two
 * passed.
 */
package jp.co.valvilio.orion.interaction.resale

import java.util.regex.Pattern
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ResaleValidNameUseCaseImpl: ResaleValidNameUseCase{

    private fun isKatakana(s: String?): Boolean {
        if (s.isNullOrEmpty()) return false
        // Matches one or more characters from ア through ン or the prolonged sound mark; null or
        // empty input has already returned false.
        val pattern = Pattern.compile("^[ア-ン\u30FC]+$")
        return pattern.matcher(s).matches()
    }

    override fun isValidName(lastName: String?, firstName: String?): Flow<ResaleNameValidationEnum> = flow {
        val lastNameResult = isKatakana(lastName)
        val firstNameResult = isKatakana(firstName)

        // Example: a last name of "ヤマダ" with a first name of "taro" gives SUCCESS_LAST_NAME, and
        // both failing gives ERROR.
        val result = when {
            firstNameResult && lastNameResult -> ResaleNameValidationEnum.SUCCESS
            firstNameResult -> ResaleNameValidationEnum.SUCCESS_FIRST_NAME
            lastNameResult -> ResaleNameValidationEnum.SUCCESS_LAST_NAME
            else -> ResaleNameValidationEnum.ERROR
        }

        emit(result)
    }
}
