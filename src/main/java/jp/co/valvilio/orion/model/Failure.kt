/*
 * A failed Result that carries an ErrorResponse; Result<Nothing> lets it stand for any Result<T>.
 */
package jp.co.valvilio.orion.model

import jp.co.valvilio.orion.common.ErrorResponse

data class Failure(val errorResponse: ErrorResponse) : Result<Nothing>()
