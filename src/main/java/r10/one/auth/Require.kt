/*
 * Serializable requirement with optional claims and a body-declared factors set that defaults to
 * null.
 */
package r10.one.auth

import kotlinx.serialization.Serializable

@Serializable
class Require(val claims: Set<String>? = null) {
    val factors: Set<String>? = null
}
