/*
 * Declares the suspending login that yields a Result of LoginEntity.
 */
package jp.co.valvilio.orion.interaction.login

import jp.co.valvilio.orion.model.Result
import jp.co.valvilio.orion.model.login.LoginEntity

interface LoginUseCase {
    suspend fun login(param: LoginParam): Result<LoginEntity>
}
