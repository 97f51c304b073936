/*
 * Runs sign-in against an authorization server and saves and restores the resulting sessions. The
 * authenticate method opens a browser or custom tab, or does a direct HTTP call when no prompt is
 * allowed. Either way, the AppAuth response goes to a PendingIntent aimed at TokenRequestService,
 * which carries the client id, the ephemeral key id, the caller's completion intent and the
 * serialized request. completeSession saves a finished PendingSession in storage. createSession
 * reloads the newest matching saved session and refreshes it. All paths share
 * cachedServiceConfiguration, which is filled by the init block for Wrapped providers or else by
 * the first suspend call that needs it.
 */
package r10.one.auth

import android.content.Context
import android.content.Intent
import android.app.PendingIntent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.security.keystore.UserNotAuthenticatedException

import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsSession

import com.github.kittinunf.fuel.httpGet
import com.github.kittinunf.result.Result

import java.net.URI
import java.net.URISyntaxException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.UnrecoverableKeyException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

import r10.one.auth.idtoken.IDToken
import r10.one.auth.internal.AndroidKeystore
import r10.one.auth.internal.SDKKeyStore
import r10.one.auth.internal.browser.BrowserDetector
import r10.one.auth.internal.browser.CustomTabManager
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService

internal class DefaultClient(
    private val context: AppCompatActivity,
    clientId: String,
    private val serviceConfigurationProvider: ServiceConfigurationProvider,
    override val securityPolicy: SecurityPolicy,
    keyStore: SDKKeyStore,
) : Client {

    override val clientId: String = clientId
    /**
     * Holds entries in memory when persistence is disabled for testing; otherwise uses encrypted
     * storage whose key provider takes the user-presence grace period and the disabled flag.
     * findSession and persistSession are both called with this instance.
     */
    private val storage = if (securityPolicy.persistenceDisabledForTesting) InMemorySession() else SecureSession(
        context,
        AndroidKeyProvider(
            context,
            keyStore,
            securityPolicy.userPresenceGracePeriod,
            securityPolicy.userPresenceDisabled
        )
    )

    private var cachedServiceConfiguration: ServiceConfiguration? = null

    override val serviceConfiguration: ServiceConfiguration
        get() {
            // Throws until init or one of the suspend methods has stored a fetched configuration.
            return cachedServiceConfiguration ?: throw ServiceDiscoveryError("")
        }

    init {
        if (serviceConfigurationProvider is ServiceConfigurationProvider.Wrapped) {
            // Blocks the constructing thread until the fetch returns, but only for Wrapped
            // providers; other providers are fetched on first use by the suspend methods.
            runBlocking {
                cachedServiceConfiguration = serviceConfigurationProvider.fetch()
            }
        }
    }

    override suspend fun completeSession(session: PendingSession): Session {
        return withContext(Dispatchers.IO) {
            // Reuses the cached configuration, or fetches it once and stores it so later calls
            // skip the fetch.
            val configuration = cachedServiceConfiguration ?: serviceConfigurationProvider.fetch().apply {
                cachedServiceConfiguration = this
            }
            // Writing the session can use a keystore key that requires user authentication, so
            // UserNotAuthenticatedException is mapped to the SDK's UserPresenceRequiredError.
            val metadata = try {
                persistSession(session, storage, System::currentTimeMillis)
            } catch (error: UserNotAuthenticatedException) {
                throw UserPresenceRequiredError(error)
            }
            SessionImpl(
                context,
                configuration,
                session.request,
                session.refreshToken,
                IDToken(session.idToken),
                storage,
                clientId,
                session.kid,
                metadata
            )
        }
    }

    override suspend fun createSession(request: SessionRequest): Session {
        return withContext(Dispatchers.IO) {
            val configuration = cachedServiceConfiguration ?: serviceConfigurationProvider.fetch().apply {
                cachedServiceConfiguration = this
            }
            try {
                // findSession throws MediationRequiredError when no usable stored session exists,
                // so refresh runs only on a restored session.
                val sessionImpl = findSession(request, configuration, storage)
                sessionImpl.refresh()
                sessionImpl
            } catch (error: UserNotAuthenticatedException) {
                throw UserPresenceRequiredError(error)
            }
        }
    }

    override suspend fun authenticate(
        request: SessionRequest,
        activity: AppCompatActivity,
        options: MediationOptions
    ) {
        // May yield null; later code then sends a plain ACTION_VIEW intent without pinning a
        // package.
        val browser = BrowserDetector(context.packageManager).getBest()
        val service = AuthorizationService(activity)
        val mCustomTabManager = CustomTabManager(activity, browser)
        val preAuthRequest = AuthenticationHelper()
        // Made at first use, after the fetch below has filled the cache that serviceConfiguration
        // reads.
        val encryptionService by lazy { LegacyCredentialEncryptionService(serviceConfiguration, clientId) }

        withContext(Dispatchers.IO) {
            // The result is discarded on purpose: this only fills the cache that the
            // serviceConfiguration getter and the lazy encryptionService read.
            this@DefaultClient.cachedServiceConfiguration ?: serviceConfigurationProvider.fetch().apply {
                this@DefaultClient.cachedServiceConfiguration = this
            }

            val intent = Intent(activity, TokenRequestService::class.java)
            // A new key pair is made for each authentication, and its kid reaches
            // TokenRequestService through the extras below.
            val ephemeralKey = AndroidKeystore.createKeyPair(context)

            val intentStartExtras = Bundle().apply {
                putString(
                    "key_client_id", clientId
                )
                putString("key_ephemeral_kid", ephemeralKey.kid)
                putParcelable("key_pending_intent", options.complete)

                // With encodeDefaults off, request fields still at their default values are left
                // out of the JSON.
                val jsonString = SessionRequest.serializer().let {
                    val j = Json { encodeDefaults = false }
                    j.encodeToString(it, request)
                }

                putString("json", jsonString)
            }
            intent.putExtras(intentStartExtras)

            // FLAG_ONE_SHOT lets the intent be sent once. FLAG_MUTABLE allows the intent passed to
            // send, and AppAuth's completion intent, to fill in the response extras.
            val pi = PendingIntent.getService(
                activity,
                0,
                intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_MUTABLE
            )

            // From here, request names the AppAuth authorization request, shadowing the
            // SessionRequest parameter.
            val request = preAuthRequest.buildAuthorizationRequest(
                clientId,
                serviceConfiguration,
                request,
                activity,
                options,
                encryptionService,
                ephemeralKey,
            )

            val authUri = request.toUri()

            // With no prompt allowed, the authorization URL is fetched directly and the server is
            // expected to answer with a redirect carrying the result.
            if (options.requiredPrompts.contains(Prompt.NONE)) {
                val (_, response, result) = authUri.toString().httpGet().responseString()

                when (result) {
                    is Result.Failure -> {
                        // A failure with status 302 is treated as the expected redirect; any other
                        // failure becomes an SDK error. A successful result also falls through to
                        // the Location check.
                        if (result.error.response.statusCode != 302) {
                            throw r10.one.auth.Error.errorFromResponse(result.error)
                        }
                    }
                    else -> {}
                }

                // Only the first Location value is used; without one, the response cannot be
                // interpreted.
                val redirectionUri = response.header("Location").firstOrNull() ?: throw InvalidServerResponseError("Missing location header in server response")

                val uri: Uri = try {
                    // Parsing with java.net.URI first rejects malformed redirects, because
                    // Uri.parse alone does not throw on bad syntax.
                    val stringRedirectionURI = URI(redirectionUri).toString()

                    Uri.parse(stringRedirectionURI)
                } catch (e: URISyntaxException) {
                    throw InvalidServerResponseError(e.toString())
                }


                val intentToSend =
                    // Validate the response uri.
                    if (uri.queryParameterNames.contains("error")) {
                        AuthorizationException.fromOAuthRedirect(uri).toIntent()
                    } else {
                        val response = AuthorizationResponse.Builder(request).apply {
                            fromUri(uri)
                        }.build()
                        // States mismatch when the request had no state but the response has one,
                        // or when they differ. For example, request "a" with response "b" gives
                        // STATE_MISMATCH. A null request state with a null response state passes.
                        if ((request.state == null && response.state != null)
                            || (request.state != null && request.state != response.state)) {
                            AuthorizationException.AuthorizationRequestErrors.STATE_MISMATCH.toIntent()
                        } else {
                            // Attaching the redirect URI as the intent data matches what the
                            // browser flow delivers.
                            response.toIntent().apply {
                                data = uri
                            }
                        }

                    }

                // Fills the one-shot pending intent with the result, so TokenRequestService gets
                // the same input as in the browser flow.
                pi.send(
                    activity,
                    0,
                    intentToSend
                )
            } else {
                // With this single URI, mayLaunchUrl below gets it as the most likely URL, and the
                // loop adds no extra bundles.
                val uris = arrayOf<Uri>(request.toUri())

                var session: CustomTabsSession? = null

                // client is null when no custom tabs service is connected; session then stays null
                // and the builder makes an intent without a session.
                session = mCustomTabManager.client?.newSession(null)?.apply {
                    if (uris.isNotEmpty()) {
                        val mostLikelyUri = uris[0]
                        val otherLikelyBundles: MutableList<Bundle> = ArrayList()
                        for (i in 1 until uris.size) {
                            val otherBundle = Bundle()
                            otherBundle.putParcelable("android.support.customtabs.otherurls.URL", uris[i])
                            otherLikelyBundles.add(otherBundle)
                        }

                        mayLaunchUrl(mostLikelyUri, null, otherLikelyBundles)
                    }
                }


                var customTabsIntent: CustomTabsIntent = CustomTabsIntent.Builder(session)
                        .setToolbarColor(
                            Color.BLACK
                        )
                        .build()
                // The android-app referrer tells the browser which app package opened the page.
                val referrerUri: Uri = Uri.parse("android-app://" + context.applicationContext.packageName)
                customTabsIntent.intent
                    .putExtra(Intent.EXTRA_REFERRER, referrerUri)

                // Uses the custom tab intent only if the detected browser supports custom tabs;
                // otherwise a plain view intent is sent. Both are pinned to the detected browser's
                // package when there is one.
                val intentToSend = if (browser != null && browser.useCustomTab) {
                    customTabsIntent.intent.clone() as Intent
                } else {
                    Intent(Intent.ACTION_VIEW)
                }
                intentToSend.data = authUri
                if (browser != null) {
                    intentToSend.setPackage(browser.packageName)
                }

                // AppAuth's start intent carries the browser intent, the request (and its type), and
                // the complete and cancel intents.
                val intentToCompleteAuth = AuthorizationManagementActivity.createStartIntent(activity, request, intentToSend, pi, pi)

                // AppAuth's activity opens the browser and sends the response to pi, which also
                // serves as the cancel intent.
                activity.startActivity(intentToCompleteAuth)


            }
        }
    }

    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class, MediationRequiredError::class)
    internal fun findSession(
        request: SessionRequest,
        configuration: ServiceConfiguration,
        storage: Storage
    ): SessionImpl {
        // Decodes every stored metadata record, keeps those matching this client, the request and
        // the device metadata key, and picks the one with the largest lastRefreshedTime. For
        // example, matching records at 100 and 200 yield the one at 200.
        return try {
            val json = Json {
                ignoreUnknownKeys = true
                encodeDefaults = false
            }

            // Only keys containing "metadata" are session records (the other entries have it
            // replaced). The token and kid entries are reached from them.
            val metadataKeys = storage.keys().filter { key: String ->
                key.contains("metadata")
            }.toList()
            // Keys whose value reads back as null are skipped instead of failing.
            val sessions = metadataKeys.mapNotNull { k ->
                storage.get(k)?.let {
                    json.decodeFromString<SessionMetadata>(SessionMetadata.serializer(), it)
                }
            }

            val nth = sessions
                .filter { it.matchesRequest(clientId, request, AndroidKeystore.getMetadataKey(context)) }
                .maxByOrNull { it.lastRefreshedTime }

            nth?.let {
                // The refresh token, ID token and kid entries must all be present; if any is
                // missing the result is null, which ends in MediationRequiredError.
                val refreshTokenString = storage.get(it.toRefreshTokenKey())
                val idTokenString = storage.get(it.buildKey().replace("metadata", "id_token"))
                val kid = storage.get(it.buildKey().replace("metadata", "ephemeral_key_kid"))
                if (refreshTokenString != null && idTokenString != null && kid != null) {
                    val refreshToken = Json { encodeDefaults = false; ignoreUnknownKeys = true }
                        .decodeFromString(Token.serializer(), refreshTokenString)
                    SessionImpl(
                        context,
                        configuration,
                        request,
                        refreshToken,
                        IDToken(idTokenString),
                        storage,
                        clientId,
                        kid,
                        nth
                    )
                } else null
            } ?: throw MediationRequiredError()
        } catch (npe: NullPointerException) {
            storage.keys().forEach {
                storage.remove(it)
            }
            throw MediationRequiredError()
        } catch (e: UnrecoverableKeyException) {
            // An unrecoverable key means stored data can no longer be read, so the master key and
            // all entries are dropped before mediation is required.
            AndroidKeystore.clearMasterKey(context)
            storage.keys().forEach {
                storage.remove(it)
            }
            throw MediationRequiredError()
        }
    }

    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class)
    internal fun persistSession(
        session: PendingSession,
        storage: Storage,
        clock: () -> Long
    ): SessionMetadata {
        // The identity claims and any federated-token claims are signed with this device metadata
        // key, which findSession later passes to matchesRequest.
        val metadataKey = AndroidKeystore.getMetadataKey(context)
        // A request without scopes is saved with an empty scope set.
        val requestedScopes = session.request.scope ?: emptySet()
        val metadata = SessionMetadata(
            clientId,
            requestedScopes,
            IDToken(session.idToken).signClaims(
                SessionMetadata.ID_TOKEN_CORE_IDENTITY_CLAIMS,
                metadataKey
            ),
            session.request.federatedToken?.let {
                // Without a federated token, this metadata field is null.
                it.signClaims(
                    SessionMetadata.CLAIMS_FOR_FEDERATED_TOKEN_HMAC,
                    metadataKey
                )
            },
            clock()
        )

        val json1 = Json {
            encodeDefaults = false
            ignoreUnknownKeys = true
        }

        // The token, ID token and kid keys come from the metadata key (by replacing "metadata"),
        // the same way findSession looks them up. The metadata record is written last, and
        // sessions are found only through metadata keys, so a failure before that write leaves
        // nothing that findSession can find.
        storage.put(metadata.toRefreshTokenKey(), json1.encodeToString(Token.serializer(), session.refreshToken))
        storage.put(
            metadata.buildKey().replace("metadata", "id_token"),
            session.idToken
        )
        storage.put(
            metadata.buildKey().replace("metadata", "ephemeral_key_kid"),
            session.kid
        )
        storage.put(
            metadata.buildKey(),
            json1.encodeToString(SessionMetadata.serializer(), metadata)
        )

        // Returned so that completeSession can build the SessionImpl from the same record it just
        // saved.
        return metadata
    }
}
