/*
 * Each constant carries its lowercase wire value, so string concatenation yields that value rather
 * than the constant name.
 */
package r10.one.auth

/**
 * OpenID Connect prompt values; toString gives the value sent in the request.
 */
public enum class Prompt(private val value: String) {
    NONE("none"),
    LOGIN("login"),
    CONSENT("consent"),
    SELECT_ACCOUNT("select_account");

    override fun toString(): String = value
}
