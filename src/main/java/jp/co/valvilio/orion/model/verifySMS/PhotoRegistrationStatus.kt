/*
 * Holds a nullable integer login type and a nullable photo-exists flag.
 */
package jp.co.valvilio.orion.model.verifySMS

data class PhotoRegistrationStatus(val loginType: Int?, val photoExists: Boolean?)
