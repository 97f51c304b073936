/*
 * A successful Result carrying non-null data of type T.
 */
package jp.co.valvilio.orion.model

data class Success<out T : Any>(val data: T) : Result<T>()
