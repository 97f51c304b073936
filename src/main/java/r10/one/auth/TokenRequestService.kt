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
import r10.one.auth.internal.openid.authorization.AuthorizationException
import r10.one.auth.internal.openid.authorization.AuthorizationResponse
import r10.one.auth.internal.openid.tokenrequest.TokenResponse
import r10.one.auth.internal.openid.tokenrequest.TokenResponseCallback
import r10.one.auth.internal.openid.tokenrequest.TokenService

class TokenRequestService : Service(), CoroutineScope {
    private val scope = CoroutineScope(Dispatchers.IO)

    override val coroutineContext: CoroutineContext get() = scope.coroutineContext

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        val authResponse = try {
            intent.getStringExtra("r10.one.auth.internal.openid.authorization.AuthorizationResponse")
                ?.let { AuthorizationResponse.fromJson(it) }
        } catch (ex: JSONException) {
            throw IllegalArgumentException("Intent contains malformed auth response", ex)
        }
        val clientId = intent.getStringExtra("key_client_id")
        val ephemeralKid = intent.getStringExtra("key_ephemeral_kid")
        val request = Json.decodeFromString(SessionRequest.serializer(), intent.getStringExtra("json")!!)
        val authErrorJson = intent.extras?.getString("r10.one.auth.internal.openid.authorization.AuthorizationException")

        val ephemeralKeyPair = ephemeralKid?.let { AndroidKeystore.loadEphemeralKeyPair(applicationContext, ephemeralKid) }

        launch {
            if (authResponse?.authorizationCode != null && clientId != null && ephemeralKeyPair != null) {
                val encodedPublicEphemeralKey = ephemeralKeyPair.encodedPublicKey()
                // Asks the configured provider for a client assertion and waits for its broadcast reply
                val clientAssertion = suspendCoroutine<ClientAssertion?> { cont ->
                    lateinit var br: BroadcastReceiver

                    val provider = request.clientAssertionProvider
                    if (provider != null) {
                        val providerIntent = Intent(provider.reqKey)
                        providerIntent.component = ComponentName(provider.pkg, provider.cls)
                        providerIntent.putExtra(
                            provider.configExtraKey,
                            provider.config
                        )

                        br = object : BroadcastReceiver() {
                            override fun onReceive(context: Context?, intent: Intent?) {
                                val assertion = intent?.getParcelableExtra<ClientAssertion>(provider.clientAssertionExtraKey);
                                cont.resume(assertion);
                                unregisterReceiver(br)
                            }
                        }

                        registerReceiver(br, IntentFilter(provider.resKey))

                        startService(providerIntent)
                    } else {
                        cont.resume(null);
                    }
                }

                val tokenRequest = clientAssertion?.let {
                    authResponse.createTokenRequest(
                        mapOf(
                            "client_assertion_type" to it.type,
                            "client_assertion" to it.value,
                            "r10_cepk" to encodedPublicEphemeralKey
                        ),
                    )
                } ?: authResponse.createTokenRequest(
                    mapOf(
                        "r10_cepk" to encodedPublicEphemeralKey
                    )
                )
                TokenService(tokenRequest, object : TokenResponseCallback {
                    override fun onTokenResult(response: TokenResponse?, ex: AuthorizationException?) {
                        val resultIntent = Intent()
                        ex?.error?.let {
                            when (it) {
                                "invalid_client", "unauthorized_client" ->
                                    resultIntent.attachError(InvalidClientError(formatErrorMessage(it, ex.errorDescription, "Invalid client")))
                                "invalid_grant" ->
                                    resultIntent.attachError(InvalidSessionError(formatErrorMessage(it, ex.errorDescription, "Invalid session")))
                                else ->
                                    resultIntent.attachError(InvalidServerResponseError(formatErrorMessage(it, ex.errorDescription, "Invalid server response")))
                            }
                        } ?: response?.idToken?.let { idToken ->
                            resultIntent.apply {
                                putExtra(
                                    "r10.pendingSession",
                                    PendingSession(
                                        request,
                                        Token(
                                            accessToken = response.accessToken!!,
                                            expirationTime = response.accessTokenExpirationTime!!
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
                        intent.extras?.getParcelable<PendingIntent>("key_pending_intent")?.send(this@TokenRequestService, 0, resultIntent)
                        stopSelf()
                    }
                }).performTokenRequest(coroutineContext)
            } else {
                authErrorJson?.let { errorJson ->
                    val exceptionObject = Json.parseToJsonElement(errorJson)

                    val errorDescription = exceptionObject.jsonObject["errorDescription"]?.jsonPrimitive?.content ?: "Unknown Description"
                    val errorType = exceptionObject.jsonObject["error"]?.jsonPrimitive?.content ?: "Unknown Error"
                    val exceptionCode = exceptionObject.jsonObject["code"]?.jsonPrimitive?.int ?: -1

                    val errorIntent = Intent().apply {
                        if (exceptionCode == AuthorizationException.GeneralErrors.USER_CANCELED_AUTH_FLOW.exception.code) {
                            attachError(UserCancelledError(errorDescription)); return@apply
                        }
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
                                        message = "${errorType}: $errorDescription"
                                    )
                                )
                            } else {
                                attachError(
                                    InvalidServerResponseError(
                                        message = "${errorType}: $errorDescription"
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
        return Service.START_REDELIVER_INTENT
    }

    private fun formatErrorMessage(error: String, description: String?, defaultMessage: String) =
        "$error: ${if (description?.isNotEmpty() == true) description else defaultMessage}"

    private fun Intent.attachError(error: Error): Intent = putExtra("r10.error", error)

    companion object
}
