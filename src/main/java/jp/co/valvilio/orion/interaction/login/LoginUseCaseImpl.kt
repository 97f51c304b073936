/*
 * Performs login by passing the param's header and body maps straight to the tickets repository
 * and returning its Result untouched.
 */
package jp.co.valvilio.orion.interaction.login

import jp.co.valvilio.orion.model.Result
import jp.co.valvilio.orion.model.login.LoginEntity
import jp.co.valvilio.orion.repository.TicketsRepository

class LoginUseCaseImpl(private val ticketsRepository: TicketsRepository) : LoginUseCase {
    override suspend fun login(param: LoginParam): Result<LoginEntity> {
        val headerParam = param.headerParam
        val loginRequestBody = param.loginRequestBody
        return ticketsRepository.login(headerParam, loginRequestBody)
    }
}
