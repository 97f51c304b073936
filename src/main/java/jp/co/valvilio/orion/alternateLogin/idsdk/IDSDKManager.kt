/*
 * Drives an r10.one.auth sign-in or sign-out flow from an activity and reports each outcome
 * through LiveData fields on the view model. init() creates the job and launches initClient, which
 * builds the client and a default session request and then tries to read an existing session. If a
 * session is read, LOGOUT ends it, while LOGIN requests an exchange token and then an access
 * token. Mediation is started when stateLaunchRIdLogin emits, and its result comes back through
 * onNewIntent as a pending session that saveSession completes before the read path runs again.
 */
package jp.co.valvilio.orion.alternateLogin.idsdk

import android.app.PendingIntent
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import jp.co.valvilio.orion.EventGateApp
import jp.co.valvilio.orion.alternateLogin.idsdk.StateData.DataStatus.SUCCESS
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.serializer
import r10.one.auth.ArtifactRequest
import r10.one.auth.Client
import r10.one.auth.Error as R10Error
import r10.one.auth.ExchangeTokenConfiguration
import r10.one.auth.MediationRequiredError
import r10.one.auth.NetworkError
import r10.one.auth.PendingSession
import r10.one.auth.Session
import r10.one.auth.SessionRequest
import r10.one.auth.UserInfoRegistrationRequiredError
import r10.one.auth.buildSessionRequest
import r10.one.auth.createExchangeTokenSpec
import r10.one.auth.defaultClient
import r10.one.auth.getExchangeToken
import r10.one.auth.mediate
import r10.one.auth.rae.AdapterImpl

class IDSDKManager(
    val activity: AppCompatActivity,
    val lifecycleOwner: LifecycleOwner,
    val idSdkViewModel: IDSDKViewModel,
    private val type: Type
) : CoroutineScope {
    /**
     * Assigned only in init(), and coroutineContext reads it, so any launch before init() throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mJob: Job

    enum class Type {
        LOGIN, LOGOUT
    }

    /**
     * Assigned by initClient inside a launched coroutine, so it is not ready as soon as init()
     * returns.
     */
    lateinit var mClient: Client
    /**
     * Starts as an empty request and is replaced with one carrying required user info when
     * registration is demanded.
     */
    lateinit var mSessionRequest: SessionRequest
    /**
     * Holds the session read or completed most recently; logout() sets it back to null.
     */
    var session: Session? = null

    /**
     * Main dispatcher, so the LiveData .value writes throughout run on the main thread as setValue
     * requires.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + mJob

    fun init() {
        mJob = Job()

        launch {
            initClient()
        }
    }

    fun subscribe() {
        // Each emission starts a new mediation, and it reads mSessionRequest, which must already
        // be set by initClient.
        idSdkViewModel.stateLaunchRIdLogin.observe(lifecycleOwner) { _: Void? ->
            launch {
                authenticateSession(mSessionRequest)
            }
        }
    }

    suspend fun authenticateSession(request: SessionRequest) {
        try {
            mClient.mediate(request, activity) {
                // The completion PendingIntent targets a different activity for each flow type.
                val intent = when (type) {
                    Type.LOGIN -> Intent(activity, LoginActivityIDSdk::class.java)
                    Type.LOGOUT -> Intent(activity, LogoutActivity::class.java)
                }
                // FLAG_MUTABLE lets the sender fill extras into the intent, and onNewIntent reads
                // the r10.error and r10.pendingSession extras.
                val pendingIntent = PendingIntent.getActivity(
                    activity,
                    0,
                    intent,
                    PendingIntent.FLAG_MUTABLE
                )
                this.complete = pendingIntent
            }
        } catch (e: Exception) {
            // NetworkError maps to NETWORK, and every other exception maps to OTHER.
            if (e is NetworkError) {
                postErrorEvent(ErrorType.NETWORK)
            } else {
                postErrorEvent(ErrorType.OTHER)
            }
        }
    }

    suspend fun getRaeAccessToken() {
        try {
            // Falls back to reading the session without caching it.
            var session = session
            if (session == null) {
                session = mClient.createSession(mSessionRequest)
            }
            // Requests the same two scopes that readSessionThenMakeRequest passes for the exchange
            // token.
            val accessToken = AdapterImpl(session).getToken {
                baseUrl = EventGateApp.getInstance().environmentService.idsdkBaseUrl
                service = "YOUR_SERVICE_ID"
                scope = setOf(
                    "memberinfo_read_name",
                    "memberinfo_read_details_safe"
                )
                proxyAudience = "apic_idsdk"
            }
            // Only LOGIN publishes the token; a null token or null value publishes nothing.
            accessToken?.apply {
                this.value?.let {
                    if (type == Type.LOGIN) {
                        val state = StateData<String>()
                        state.status = SUCCESS
                        state.data = it
                        idSdkViewModel.stateNewToken.value = state
                    }
                }
            }
        } catch (e: R10Error) {
            if (e is NetworkError) {
                postErrorEvent(ErrorType.NETWORK)
            } else {
                postErrorEvent(ErrorType.OTHER)
            }
        }
    }

    private fun postErrorEvent(type: ErrorType) {
        idSdkViewModel.onError.value = Event(type)
    }


    private suspend fun initClient() {
        mSessionRequest = buildSessionRequest {}
        val defaultClient = defaultClient(activity) {
            this.serviceUrl = EventGateApp.getInstance().environmentService.idsdkServiceUrl
            this.clientId = "YOUR_CLIENT_ID"
            this.securityPolicy {
                // Turns off the user-presence check in the client's security policy.
                this.userPresenceDisabled = true
            }
        }
        mClient = defaultClient
        readSessionThenMakeRequestWithExtraHandling(
            mClient,
            mSessionRequest
        )
    }

    suspend fun readSessionThenMakeRequestWithExtraHandling(
        client: Client,
        request: SessionRequest
    ) {
        try {
            readSessionThenMakeRequest(client, request)
        } catch (e: Exception) {
            // readSessionThenMakeRequest rethrows this error, so it arrives here. The request is
            // rebuilt with the demanded user info and mediation is started with it.
            if (e is UserInfoRegistrationRequiredError) {
                mSessionRequest = buildSessionRequest {
                    requiredUserInfo = e.requiredUserInfo
                }
                authenticateSession(mSessionRequest)
            } else {
                postErrorEvent(ErrorType.OTHER)
            }
        }
    }

    suspend fun readSessionThenMakeRequest(
        client: Client,
        request: SessionRequest
    ) {
        try {
            // Stored in the field so that logout() and getRaeAccessToken reuse it.
            session = client.createSession(request)
            if (type == Type.LOGOUT && session != null) {
                logout()
                return
            }
            val scope = setOf(
                "memberinfo_read_name",
                "memberinfo_read_details_safe"
            )
            // If the session is null under LOGIN, the cast throws and the catch below posts OTHER.
            requestArtifacts(
                session as Session,
                "apic_idsdk", scope
            )
        } catch (e: Exception) {
            // MediationRequiredError marks the user as not authenticated instead of posting an
            // error.
            if (e is MediationRequiredError) {
                idSdkViewModel.userNotAuthenticated.value = Event(true)
            } else if (e is UserInfoRegistrationRequiredError) {
                // Rethrown so that readSessionThenMakeRequestWithExtraHandling can retry with the
                // required user info.
                throw e
            } else if (e is NetworkError) {
                postErrorEvent(ErrorType.NETWORK)
            } else {
                postErrorEvent(ErrorType.OTHER)
            }
        }
    }

    suspend fun requestArtifacts(
        session: Session,
        audience: String,
        scope: Set<String>
    ) {
        val builder = ArtifactRequest()
        val configuration = createExchangeTokenSpec {
            this.audience = audience
            this.scope = scope
        }

        // Uses the configuration's own serializer when it has one, and otherwise the reified
        // serializer for ExchangeTokenConfiguration.
        builder.add(configuration.serializer ?: serializer<ExchangeTokenConfiguration>(), configuration)
        val artifacts = session.requestArtifact(builder)

        artifacts.getExchangeToken(audience)
        if (type == Type.LOGOUT) {
            logout()
            return
        }
        // Continues the LOGIN path, and getRaeAccessToken reads the session field set earlier.
        getRaeAccessToken()
    }

    suspend fun logout() {
        try {
            session?.endSession()
            // Cleared only after endSession() returns; if it throws, the session is kept and the error is
            // posted.
            session = null
            // Publishes a SUCCESS state with true, whether or not a session existed to end.
            val state = StateData<Boolean>()
            state.status = SUCCESS
            state.data = true
            idSdkViewModel.onLogOut.value = state
        } catch (e: Exception) {
            if (e is NetworkError) {
                postErrorEvent(ErrorType.NETWORK)
            } else {
                postErrorEvent(ErrorType.OTHER)
            }
        }
    }

    fun onNewIntent(intent: Intent?) {
        launch {
            if (intent != null) {
                // The error extra is checked before the pending session. A MediationRequiredError
                // flags the user as not authenticated, and any other error finishes the activity.
                val error = intent.extras?.getSerializable("r10.error") as? R10Error
                if (error != null) {
                    if (error is MediationRequiredError) {
                        idSdkViewModel.userNotAuthenticated.value = Event(true)
                    } else {
                        activity.finish()
                    }
                    return@launch
                }
            }
            // With no error present, a pending session in the extras is completed and stored.
            intent?.extras?.getParcelable<PendingSession>("r10.pendingSession")?.let {
                saveSession(mClient, it)
            }
        }
    }

    private suspend fun saveSession(client: Client, pendingSession: PendingSession) {
        try {
            session = client.completeSession(pendingSession)
        } catch (e: Exception) {
            if (e is NetworkError) {
                postErrorEvent(ErrorType.NETWORK)
            } else {
                postErrorEvent(ErrorType.OTHER)
            }
            // Returning here on failure skips the read, so no token or logout step follows a
            // failed completion.
            return
        }
        // Re-runs the read with the current request, so LOGIN goes on to fetch tokens and LOGOUT
        // goes on to end the session.
        readSessionThenMakeRequestWithExtraHandling(client, mSessionRequest)
    }
}
