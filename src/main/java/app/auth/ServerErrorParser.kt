/*
 * Extracts error details from server responses. load checks the payload with true as its flag and
 * parses valid text on a new thread, while buildErrorMessage joins a prefix with the error JSON's
 * text.
 */
package app.auth

import app.core.ResultCallback
import app.core.Requester
import kotlin.text.isBlank
import org.json.JSONObject
import unnamed.ResponseParser

class ServerErrorParser : Requester<Throwable>() {

    val tag: String = ServerErrorParser::class.java.name

    companion object {
        @JvmStatic
        fun buildErrorMessage(errorObj: JSONObject, initialMessage: String): String {
            // Uses "message" when present, otherwise "error_description"; optString reads missing
            // keys as "". For example, prefix "Error" with only error_description "bad token"
            // gives "Error : bad token", and an empty prefix with message "x" gives "x".
            var fullMessage = initialMessage
            val message = errorObj.optString("message")
            if (!message.isBlank()) {
                fullMessage = if (fullMessage.isBlank()) message else "$fullMessage : $message"
            }
            if (message.isBlank()) {
                val errorDescription = errorObj.optString("error_description")
                if (!errorDescription.isBlank()) {
                    fullMessage =
                        if (fullMessage.isBlank()) errorDescription else "$fullMessage : $errorDescription"
                }
            }
            return fullMessage
        }
    }

    override fun load(responsePayload: String?, completionCallback: ResultCallback<Throwable>) {
        val error = Requester.checkPayload(responsePayload, true)
        if (error == null) {
            Thread(ResponseParser(this, responsePayload!!, completionCallback)).start()
        } else {
            completionCallback.onError(error)
        }
    }
}
