/*
 * Sealed base of Success and Failure; covariant T lets Failure fit any Result.
 */
package jp.co.valvilio.orion.model

sealed class Result<out T : Any>
