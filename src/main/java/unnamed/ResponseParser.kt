/*
 * Parses a server response body inside a Runnable, with one of three public constructors choosing
 * how. Mode 0 extracts an access token, mode 1 builds an error message, and mode 2 builds a list
 * of features. Each mode casts callback and owner back to the types its constructor accepted, so
 * the mode numbers set in the constructors must stay in step with the branches in run. Results go
 * to the callback's onSuccess, and malformed JSON goes to onError with a numbered message.
 */
package unnamed

import java.util.ArrayList

import app.auth.AccessTokenFetcher
import app.auth.ExperimentParser
import app.auth.ServerErrorParser
import app.core.ResultCallback
import app.experiment.Feature
import app.experiment.FeaturesResultCallback

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The private primary constructor lets only the three secondary constructors choose a mode, which
 * keeps each mode paired with its matching types.
 */
internal class ResponseParser private constructor(
  private val mode: Int,
  private val body: String,
  private val callback: Any,
  private val owner: Any,
) : Runnable {

  /**
   * Parses the response string to get the access token and passes it back to the callback function
   */
  constructor(
    body: String,
    callback: ResultCallback<String>,
    owner: AccessTokenFetcher
  ) : this(
    0,
    body,
    callback,
    owner
  )

  constructor(
    owner: ServerErrorParser,
    body: String,
    callback: ResultCallback<Throwable>
  ) : this(
    1,
    body,
    callback,
    owner
  )

  constructor(
    body: String,
    owner: ExperimentParser,
    callback: FeaturesResultCallback
  ) : this(
    2,
    body,
    callback,
    owner
  )

  override fun run() {
    when(mode) {
      0 -> run0()
      1 -> run1()
      else -> run2()
    }
  }

  private fun run0() {
    @Suppress("UNCHECKED_CAST")
    (callback as ResultCallback<String>).let{ cb ->
      (owner as AccessTokenFetcher).apply{
        try {
          // A missing access_token key also makes getString throw JSONException, so it is reported
          // as the same format error.
          JSONObject(body).let{cb.onSuccess(it.getString("access_token"))}
        }
        catch (e: JSONException) {
          cb.onError(Throwable("1002 : Data received from server is in incorrect format."))
        }
      }
    }
  }

  private fun run1() {
    @Suppress("UNCHECKED_CAST")
    (callback as ResultCallback<Throwable>).let{ cb ->
      (owner as ServerErrorParser).run{
        try {
          var errorMessage = ""
          // optString returns an empty string for missing keys. For example, status "400" with
          // error "Bad Request" gives "400 : Bad Request", while an error alone gives just "Bad
          // Request".
          JSONObject(body).let{obj ->
            val status = obj.optString("status")
            if (status.isNotBlank()) errorMessage = status
            val error = obj.optString("error")
            if (error.isNotBlank()) {
              if (errorMessage.isBlank()) errorMessage = error else errorMessage += " : $error"
            }
            // buildErrorMessage receives the whole object together with the combined text, and
            // only a non-blank result is reported.
            val message = ServerErrorParser.buildErrorMessage(obj, errorMessage)
            if (message.isNotBlank()) {
              // The parsed error goes to onSuccess because parsing itself succeeded; the return
              // skips the generic error below.
              cb.onSuccess(Throwable(message))
              return
            }
          }
        } catch (e: JSONException) {
          // an unreadable body falls through to the generic error below
        }
        // Reached when the body is not a JSON object or the built message is blank.
        cb.onError(Throwable("1001 : Unspecified server error occurred."))
      }
    }
  }

  private fun run2() {
    (callback as FeaturesResultCallback).let{cb ->
      (owner as ExperimentParser).let{
        try {
          // A body that is not a JSON array fails as a whole, while bad entries inside the array
          // are handled one at a time in process.
          JSONArray(body).let{jsonArray ->
            val featureList = ArrayList<Feature>()

            for (index in 0 until jsonArray.length()) {
              it.process(featureList, index, jsonArray)
            }
            cb.onSuccess(featureList)
          }
        } catch (e: JSONException) {
          cb.onError(Throwable("1002 : Data received from server is in incorrect format."))
        }
      }
    }
  }

  private fun ExperimentParser.process(
    featureList: ArrayList<Feature>,
    index: Int,
    jsonArray: JSONArray
  ) {
    (index + 1).let{num ->
      try {
        // num is index + 1, so the entry at index 0 is passed as experiment 1.
        parseExperiment(num, jsonArray.getJSONObject(index), featureList)
      } catch (e: JSONException) {
        // a malformed experiment is skipped
      }
    }
  }
}
