/*
 * Exchanges an authorization code for tokens in a started service and reports the outcome through
 * a PendingIntent taken from the start intent. onStartCommand reads the auth response, client id,
 * ephemeral key id, serialized SessionRequest and any serialized auth error, then launches a
 * coroutine on the IO dispatcher. When a code, client id and key pair are all present, it may
 * fetch a client assertion from a provider service over a broadcast, then performs the AppAuth
 * token request and maps the reply to a PendingSession or an error extra. Otherwise it turns the
 * serialized auth error into an error type. Both reply paths end by sending the result intent and
 * calling stopSelf.
 */
package r10.one.auth

import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.json.JSONException
import r10.one.auth.idtoken.IDToken
import r10.one.auth.internal.AndroidKeystore
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.TokenResponse

/**
 * Implements CoroutineScope by delegating to a private IO scope, so launch in onStartCommand runs
 * off the main thread and the scope can be cancelled when the service is destroyed.
 */
class TokenRequestService : Service(), CoroutineScope {
    private val scope = CoroutineScope(Dispatchers.IO)

    override val coroutineContext: CoroutineContext get() = scope.coroutineContext

    /**
     * Returns null because the service is only started, never bound.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        // This is the CoroutineScope cancel extension, which cancels the scope's job and any
        // coroutine still waiting for an assertion reply.
        cancel()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        // A missing response extra gives null and sends control to the error branch; only JSON
        // that cannot be parsed throws, rewrapped as IllegalArgumentException.
        val authResponse = try {
            intent.getStringExtra(AuthorizationResponse.EXTRA_RESPONSE)
                ?.let { AuthorizationResponse.jsonDeserialize(it) }
        } catch (ex: JSONException) {
            throw IllegalArgumentException("Intent contains malformed auth response", ex)
        }
        val clientId = intent.getStringExtra("key_client_id")
        val ephemeralKid = intent.getStringExtra("key_ephemeral_kid")
        // The SessionRequest is decoded before either branch, so the "json" extra is needed even
        // when the start only reports an error.
        val request = Json.decodeFromString(SessionRequest.serializer(), intent.getStringExtra("json")!!)
        val authErrorJson = intent.extras?.getString(AuthorizationException.EXTRA_EXCEPTION)

        // The key pair is loaded only when a kid was passed; a null key pair leads to the error
        // branch.
        val ephemeralKeyPair = ephemeralKid?.let { AndroidKeystore.loadEphemeralKeyPair(applicationContext, ephemeralKid) }

        launch {
            // All three values are needed for the exchange; if any is missing, the start is
            // handled as an authorization failure.
            if (authResponse?.authorizationCode != null && clientId != null && ephemeralKeyPair != null) {
                val encodedPublicEphemeralKey = ephemeralKeyPair.prefixedX()
                // Asks the configured provider for a client assertion and waits for its broadcast reply
                val clientAssertion = suspendCoroutine<ClientAssertion?> { cont ->
                    lateinit var br: BroadcastReceiver

                    // With no provider the continuation resumes with null at once, and the token
                    // request is built without assertion parameters.
                    val provider = request.clientAssertionProvider
                    if (provider != null) {
                        val providerIntent = Intent(provider.reqKey)
                        // The explicit component makes startService reach the provider's class
                        // directly rather than relying on action resolution.
                        providerIntent.component = ComponentName(provider.pkg, provider.cls)
                        providerIntent.putExtra(
                            provider.configExtraKey,
                            HashMap(provider.config)
                        )

                        br = object : BroadcastReceiver() {
                            override fun onReceive(context: Context?, intent: Intent?) {
                                // Yields null when the reply has no such extra, which again falls
                                // back to a request without an assertion.
                                val assertion = intent?.getParcelableExtra<ClientAssertion>(provider.clientAssertionExtraKey);
                                cont.resume(assertion);
                                // Unregistering after the first reply keeps later broadcasts with
                                // the same action from resuming the continuation a second time,
                                // which would throw IllegalStateException.
                                unregisterReceiver(br)
                            }
                        }

                        // The receiver is registered before the provider is started, so a fast
                        // reply cannot arrive before anything listens for it.
                        registerReceiver(br, IntentFilter(provider.resKey))

                        startService(providerIntent)
                    } else {
                        cont.resume(null);
                    }
                }

                // With an assertion the request carries its type, value and the public key;
                // without one it carries only the public key as r10_cepk.
                val tokenRequest = clientAssertion?.let {
                    authResponse.createTokenExchangeRequest(
                        mapOf(
                            "client_assertion_type" to it.type,
                            "client_assertion" to it.value,
                            "r10_cepk" to encodedPublicEphemeralKey
                        ),
                    )
                } ?: authResponse.createTokenExchangeRequest(
                    mapOf(
                        "r10_cepk" to encodedPublicEphemeralKey
                    )
                )
                // performTokenRequest returns immediately and answers through the callback, so the
                // result is sent and the service stopped from inside the callback, not from the
                // coroutine.
                AuthorizationService(this@TokenRequestService).performTokenRequest(tokenRequest, object : AuthorizationService.TokenResponseCallback {
                    override fun onTokenRequestCompleted(response: TokenResponse?, ex: AuthorizationException?) {
                        val resultIntent = Intent()
                        // Checks run in order: an OAuth error code, then an exception with no
                        // code, then a reply with an ID token, then a final fallback error. For
                        // example "invalid_grant" with an empty description becomes
                        // InvalidSessionError("invalid_grant: Invalid session").
                        ex?.error?.let {
                            when (it) {
                                "invalid_client", "unauthorized_client" ->
                                    resultIntent.attachError(InvalidClientError(formatErrorMessage(it, ex.errorDescription, "Invalid client")))
                                "invalid_grant" ->
                                    resultIntent.attachError(InvalidSessionError(formatErrorMessage(it, ex.errorDescription, "Invalid session")))
                                else ->
                                    resultIntent.attachError(InvalidServerResponseError(formatErrorMessage(it, ex.errorDescription, "Invalid server response")))
                            }
                        } ?: ex?.let {
                            // A general failure (network, unreadable response) has no error
                            // code, only its description.
                            resultIntent.attachError(InvalidServerResponseError(it.errorDescription ?: "Unknown Description"))
                        } ?: response?.idToken?.let { idToken ->
                            resultIntent.apply {
                                // The pending session bundles the original request, the access
                                // token with its expiry time, the raw ID token and the ephemeral
                                // key id.
                                putExtra(
                                    "r10.pendingSession",
                                    PendingSession(
                                        request,
                                        Token(
                                            value = response.accessToken!!,
                                            validUntil = response.accessTokenExpirationTime!!
                                        ),
                                        IDToken(idToken).raw,
                                        ephemeralKeyPair.kid
                                    )
                                )
                            }
                        } ?: resultIntent.putExtra(
                            "r10.error",
                            InvalidServerResponseError("Server couldn't respond with an access token")
                        )
                        // The result goes back through the pending intent from the start intent;
                        // when it is absent nothing is sent, but the service still stops.
                        intent.extras?.getParcelable<PendingIntent>("key_pending_intent")?.send(this@TokenRequestService, 0, resultIntent)
                        stopSelf()
                    }
                })
            } else {
                authErrorJson?.let { errorJson ->
                    val exceptionObject = Json.parseToJsonElement(errorJson)

                    // Fields come from the serialized AuthorizationException; missing ones fall
                    // back to placeholder text or -1.
                    val errorDescription = exceptionObject.jsonObject["errorDescription"]?.jsonPrimitive?.content ?: "Unknown Description"
                    val errorType = exceptionObject.jsonObject["error"]?.jsonPrimitive?.content ?: "Unknown Error"
                    val exceptionCode = exceptionObject.jsonObject["code"]?.jsonPrimitive?.int ?: -1

                    val errorIntent = Intent().apply {
                        // Cancellation is judged by code before the error type is looked at, and
                        // return@apply skips the mapping below.
                        if (exceptionCode == AuthorizationException.GeneralErrors.USER_CANCELED_AUTH_FLOW.code) {
                            attachError(UserCancelledError(errorDescription)); return@apply
                        }
                        // Maps OAuth error strings to error types, with server_error given status
                        // 500 and temporarily_unavailable given 503.
                        when (errorType) {
                            "server_error" -> attachError(
                                ServerError(
                                    500,
                                    message = "${errorType}: $errorDescription"
                                )
                            )
                            "temporarily_unavailable" -> attachError(
                                ServerError(
                                    503,
                                    message = "${errorType}: $errorDescription"
                                )
                            )
                            "access_denied" -> attachError(
                                RequestDeniedError(
                                    message = "${errorType}: $errorDescription"
                                )
                            )
                            "login_required", "interaction_required", "consent_required", "account_selection_required" -> {
                                attachError(
                                    MediationRequiredError(
                                        message = "${errorType}: $errorDescription"
                                    )
                                )
                            }
                            else -> if (errorType.startsWith("invalid_") ||
                                errorType.endsWith("_not_supported") ||
                                errorType.startsWith("unsupported_")
                            ) {
                                attachError(
                                    InvalidParameterError(
                                        "${errorType}: $errorDescription"
                                    )
                                )
                            } else {
                                attachError(
                                    InvalidServerResponseError(
                                        "${errorType}: $errorDescription"
                                    )
                                )
                            }
                        }
                    }
                    intent.extras?.getParcelable<PendingIntent>("key_pending_intent")
                        ?.send(this@TokenRequestService, 0, errorIntent)
                    stopSelf()
                }
            }
        }
        // If the process dies before stopSelf, the system restarts the service and delivers the
        // same intent again, rerunning the whole exchange.
        return Service.START_REDELIVER_INTENT
    }

    /**
     * Uses the default only when the description is null or empty: ("invalid_client", "", "Invalid
     * client") gives "invalid_client: Invalid client".
     */
    private fun formatErrorMessage(error: String, description: String?, defaultMessage: String) =
        "$error: ${if (description?.isNotEmpty() == true) description else defaultMessage}"

    /**
     * Every mapped error is stored under "r10.error", the same key the no-access-token fallback
     * writes directly.
     */
    private fun Intent.attachError(error: Error): Intent = putExtra("r10.error", error)

    companion object
}
