/*
 * Each constant keeps its claim key, and toString returns it, so building a string from a constant
 * gives, for example, email_verified for EMAIL_VERIFIED rather than the constant name.
 */
package r10.one.auth.idtoken

/**
 * Standard OpenID Connect ID token claims; toString gives the claim name.
 */
enum class StandardClaim(private val claimName: String) {
    ISSUER("iss"),
    SUBJECT("sub"),
    AUDIENCE("aud"),
    DISPLAY_NAME("name"),
    GIVEN_NAMES("given_name"),
    FAMILY_NAMES("family_name"),
    MIDDLE_NAMES("middle_name"),
    EMAIL("email"),
    EMAIL_VERIFIED("email_verified"),
    BIRTH_DATE("birthdate"),
    PHONE_NUMBER("phone_number"),
    PHONE_NUMBER_VERIFIED("phone_number_verified");

    override fun toString(): String = claimName
}
