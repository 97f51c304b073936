/*
 * Fetches an access token in three steps, each running only if the previous one produced a value:
 * an RA cookie from the session, an exchange token built from that cookie, then a GET to the
 * access-token endpoint authorised by the exchange token. All work runs on the IO dispatcher.
 * Scopes are checked before any request and again against the server's reply. Fuel and JSON
 * failures are turned into the library's auth error types.
 */
package r10.one.auth.rae

import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.awaitResult
import com.github.kittinunf.fuel.core.deserializers.StringDeserializer
import com.github.kittinunf.fuel.httpGet
import com.github.kittinunf.result.map
import kotlin.text.Charsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import r10.one.auth.InvalidParameterError
import r10.one.auth.InvalidServerResponseError
import r10.one.auth.InvalidSessionError
import r10.one.auth.Session
import r10.one.auth.Token
import r10.one.auth.artifacts
import r10.one.auth.createExchangeTokenSpec
import r10.one.auth.getExchangeToken
import r10.one.auth.getRaCookie
import r10.one.auth.raCookie

class AdapterImpl(val session: Session) {
    suspend fun getToken(setup: ConfigurationBuilder.() -> Unit): Token {
        // Reading build throws if setup left baseUrl, service or scope unassigned, and this
        // happens before any network work.
        val configuration = ConfigurationBuilder().apply(setup).build

        return withContext(Dispatchers.IO) {
            try {

                // A null or empty proxyAudience falls back to the default audience; the same value
                // is used both to create and to read the exchange token.
                val audience = if (configuration.proxyAudience.isNullOrEmpty()) "apic_idsdk" else configuration.proxyAudience
                val endpoint = "${configuration.baseUrl}/apic/access_token"

                // token duration scopes are not supported
                configuration.scope.checkScopeNotPresent("Access")
                // These checks throw inside the try, and the catch rethrows such errors unchanged.
                configuration.scope.checkScopeNotPresent("Refresh")

                // get RA cookie
                val cookie = session.artifacts {
                    // A null cookie makes the later steps skip, so the call ends at the final null
                    // check.
                    raCookie { service = configuration.service }
                }.getRaCookie()

                // get exchange token if the cookie was received
                val exchange = cookie?.let {
                    session.artifacts {
                        createExchangeTokenSpec {
                            this.audience = audience
                            scope = configuration.scope
                            // The replay object carries the service and the RA cookie into the
                            // exchange-token spec.
                            replay = buildJsonObject {
                                put("jsid", configuration.service)
                                put("jrac", cookie)
                            }
                        }
                    }.getExchangeToken(audience)
                }

                // get access token if exchange token was received
                val token = exchange?.let {
                    // The time is taken before the request, so the expiry errs early: a reply with
                    // expiresIn 300 read at prevMark 1000 gives an expiry of 301000 ms.
                    val prevMark = System.currentTimeMillis()
                    withContext(Dispatchers.IO) {
                        endpoint.httpGet()
                            .header("Content-Type", "application/json")
                            .header("Authorization" to "Bearer ${exchange.value}")
                            .awaitResult(StringDeserializer(Charsets.UTF_8))
                    }.map { TokenServiceResponse.fromJson(it) }.get()?.let {
                        it.validate(configuration.scope)
                        Token(it.accessToken, prevMark + it.expiresIn * 1000 )
                    }
                }

                // A missing cookie, exchange token or reply ends here with an empty message.
                token ?: throw InvalidServerResponseError("")

            } catch (ex: Exception) {
                when (ex) {
                    is FuelError -> {
                        val responseMessage = ex.response.responseMessage
                        // 400 becomes a parameter error, 401 a session error keeping the FuelError
                        // as cause, and any other code a server-response error.
                        when(ex.response.statusCode) {
                            400 -> throw InvalidParameterError(responseMessage)
                            401 -> throw InvalidSessionError(cause = ex)
                            else -> throw InvalidServerResponseError(responseMessage)
                        }
                    }
                    is SerializationException -> throw InvalidServerResponseError("JSON deserialization error")
                    else -> throw ex
                }
            }
        }
    }

    /**
     * Any scope containing the marker fails; for example, "read@Access" with requestType "Access"
     * throws.
     */
    private fun Set<String>.checkScopeNotPresent(requestType: String) = this.forEach {
        if (it.contains("@$requestType")) throw InvalidParameterError("RAE: $requestType token duration scopes are not supported")
    }

    /**
     * Returned scopes are comma-separated; duration markers are dropped before a set comparison,
     * so "a,b,a@Access" matches a request of {a, b} whatever the order. An expiry above 300
     * seconds is rejected.
     */
    private fun TokenServiceResponse.validate(requestedScope: Set<String>) = this.let {
        val providedScope = scope.split(",").filter { !it.contains("@Access") && !it.contains("@Refresh") }
        if (providedScope.toSet() != requestedScope) throw InvalidParameterError("RAE: Invalid scope requested")
        if (expiresIn > 300) throw InvalidServerResponseError("RAE: Long-lived access tokens are not supported")
    }
}
