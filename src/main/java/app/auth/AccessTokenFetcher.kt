/*
 * Validates a token response payload and, when the check passes, parses it on a new background
 * thread through ResponseParser; when the check fails, the error goes straight to the callback's
 * onError.
 */
package app.auth

import app.core.Requester
import app.core.ResultCallback
import unnamed.ResponseParser

class AccessTokenFetcher: Requester<String>() {

    val tag: String = AccessTokenFetcher::class.java.name
    override fun load(responsePayload: String?, completionCallback: ResultCallback<String>) {
              val error = Requester.checkPayload(responsePayload,false)
              if (error == null) {
                  Thread(ResponseParser(responsePayload!!, completionCallback, this)).start()
              } else {
                  completionCallback.onError(error)
          }
    }
}
