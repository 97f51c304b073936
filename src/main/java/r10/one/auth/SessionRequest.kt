/*
 * Immutable session request inputs that can be passed as a Parcelable and serialized with
 * kotlinx.serialization.
 */
package r10.one.auth

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import r10.one.auth.idtoken.IDToken

/**
 * Every field defaults to null, so callers may supply any subset of them.
 */
@Parcelize
@Serializable
public data class SessionRequest(
    public val clientAssertion: ClientAssertion? = null,
    public val clientAssertionProvider: ClientAssertionProvider? = null,
    public val scope: Set<String>? = null,
    public val preferredAccount: String? = null,
    public val legacyCredential: LegacyCredential? = null,
    public val idToken: IDToken? = null,
    public val federatedToken: IDToken? = null,
    public val requiredUserInfo: Set<String>? = null,
) : Parcelable
