/*
 * Builds an AppAuth authorization-code request for a session from the service endpoints, a
 * redirect URI built from the app's package name, scopes, the device locale, an optional prompt
 * and login hint, and a map of extra parameters. addEncryptedCredentials writes into that same
 * extras map, so it must finish before the builder receives the map through
 * setAdditionalParameters.
 */
package r10.one.auth

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import r10.one.auth.internal.Ed25519KeyPair
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationServiceConfiguration
import java.util.Locale
import java.util.concurrent.TimeUnit

public class AuthenticationHelper {
    /**
     * Adds r10_credential and r10_cepk only when encryption returns a non-null result; on null the
     * map is left unchanged and the request is sent without a credential instead of failing.
     */
    internal suspend fun addEncryptedCredentials(
        credential: LegacyCredential,
        params: MutableMap<String, String>,
        encryptionService: LegacyCredentialEncryptionService,
        cepk: Ed25519KeyPair
    ) {
        val encrypted =
            encryptionService.encryptCredentials(
                credential,
                cepk
            )
        encrypted?.let {
            params["r10_credential"] = it.credential
            params["r10_cepk"] = cepk.prefixedX()
        }
    }

    internal suspend fun buildAuthorizationRequest(
        clientId: String,
        serviceConfiguration: ServiceConfiguration,
        session: SessionRequest,
        activity: FragmentActivity,
        mediationOptions: MediationOptions,
        encryptionService: LegacyCredentialEncryptionService,
        cepk: Ed25519KeyPair,
    ): AuthorizationRequest {
        // The third argument is the registration endpoint, which is left unset.
        val config =
            AuthorizationServiceConfiguration(
                Uri.parse(serviceConfiguration.authorizationEndpoint),
                Uri.parse(serviceConfiguration.tokenEndpoint),
                null
            )
        // max_age is 365 days in seconds, sent as the string "31536000".
        val extras = mutableMapOf("max_age" to TimeUnit.DAYS.toSeconds(365).toString())
        session.idToken?.let { extras["id_token_hint"] = it.raw }
        session.federatedToken?.let { extras["r10_federated_id_token"] = it.raw }
        // Claims are joined with spaces, e.g. ["email", "name"] becomes "email name".
        session.requiredUserInfo?.let { extras["r10_required_claims"] = it.joinToString(" ") }
        mediationOptions.requestedAuthenticationMethod?.let {
            extras["r10_preferred_authentication"] = it
        }

        val locale = Locale.getDefault()
        // Read at build time, so a locale change later does not affect this request; e.g. "en-US".
        // AppAuth takes ui_locales through its builder, not as an additional parameter.
        val uiLocales = locale.toLanguageTag()
        session.legacyCredential?.let {
            addEncryptedCredentials(
                it,
                extras,
                encryptionService,
                cepk
            )
        }
        return AuthorizationRequest.Builder(
            config,
            clientId,
            "code",
            Uri.parse("${activity.packageName}://localhost/oauth-callback")
        )
            .setScopes(session.scope)
            .setAdditionalParameters(extras)
            .setUiLocales(uiLocales)
            .apply {
                // No prompt parameter is sent when the list is empty; otherwise the values are
                // space-joined, e.g. "login consent".
                if (mediationOptions.requiredPrompts.isNotEmpty()) {
                    setPrompt(mediationOptions.requiredPrompts.joinToString(" "))
                }
                session.preferredAccount?.let {
                    setLoginHint(it)
                }
            }
            .build()
    }
}
