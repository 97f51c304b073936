/*
 * Builds a SessionRequest through a DSL: the lambda configures a fresh builder, and its values are
 * then converted into the immutable request.
 */
package r10.one.auth

import r10.one.auth.idtoken.IDToken

public fun buildSessionRequest(block: SessionRequestBuilder.() -> Unit): SessionRequest {
    val builder = SessionRequestBuilder()
    block.invoke(builder)
    // The client assertion fields are always null here, and the token strings become IDToken
    // values only when they were set.
    return SessionRequest(
        clientAssertion = null,
        clientAssertionProvider = null,
        // A missing scope becomes an empty set; the builder's set is copied
        scope = (builder.scope ?: emptySet()).toSet(),
        preferredAccount = builder.preferredAccount,
        legacyCredential = builder.legacyCredential,
        idToken = builder.idToken?.let { IDToken(it) },
        federatedToken = builder.federatedToken?.let { IDToken(it) },
        requiredUserInfo = builder.requiredUserInfo
    )
}
