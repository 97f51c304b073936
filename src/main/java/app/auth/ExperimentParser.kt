/*
 * Parses the experiments payload into Feature objects. load checks the payload and, if it passes,
 * hands the text, this parser and the callback to ResponseParser on a new thread. parseExperiment
 * turns one experiment JSON object into features and appends them to a list the caller owns.
 */
package app.auth

import app.core.ResultCallback
import app.core.Requester
import app.experiment.Experiment
import app.experiment.Feature
import app.experiment.FeaturesResultCallback
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import unnamed.ResponseParser

internal class ExperimentParser : Requester<List<Feature>>() {

    val tag: String = ExperimentParser::class.java.name

    override fun load(responsePayload: String?, completionCallback: ResultCallback<List<Feature>>) {
        val error = Requester.checkPayload(responsePayload, false)
        if (error == null) {
            // The callback must be a FeaturesResultCallback, or the cast throws
            // ClassCastException.
            Thread(ResponseParser(responsePayload!!, this, completionCallback as FeaturesResultCallback)).start()
        } else {
            // A payload that fails the check is reported as a success with an empty list, never
            // through onError.
            val emptyList = listOf<Feature>()
            (completionCallback as FeaturesResultCallback).onSuccess(emptyList)
        }
    }

    /**
     * A missing or mistyped experiment field, or a missing actions object, throws JSONException
     * before any feature is added.
     */
    @Throws(JSONException::class)
    fun parseExperiment(experimentIndex: Int, experimentObj: JSONObject,
                        featuresList: ArrayList<Feature>) {
        val patternId = experimentObj.getString("patternId")
        val patternName = experimentObj.getString("patternName")
        val campaignName = experimentObj.getString("campaignName")
        val ratio = experimentObj.getDouble("ratio")
        val experimentId = experimentObj.getInt("experimentId")
        val experimentStartDate = experimentObj.getString("experimentStartDate")
        val experimentEndDate = experimentObj.getString("experimentEndDate")
        val experiment = Experiment(
            patternId, patternName, campaignName, ratio, experimentId,
            experimentStartDate, experimentEndDate
        )
        val actionsObject: JSONObject = experimentObj.getJSONObject("actions")
        // Only the noAction array is read; an experiment without it adds no features.
        if (actionsObject.has("noAction")) {
            val noActionsArray: JSONArray = actionsObject.getJSONArray("noAction")
            for (i in 0 until noActionsArray.length()) {
                try {
                    // A bad item is skipped and the loop goes on: three items where the second
                    // lacks target add two features.
                    val featureObj: JSONObject = noActionsArray.getJSONObject(i)
                    val featureStringStringMap = featureObj.getString("source")
                    val featureStringObjectMap = featureObj.getString("target")
                    // Target is passed before source, then the literal kind and the experiment's
                    // fields, so every feature carries its own copy of its experiment's data.
                    val feature = Feature(featureStringObjectMap, featureStringStringMap, "noAction", experiment.experimentId,
                            experiment.experimentStartDate, experiment.experimentEndDate, experiment.campaignName, experiment.patternId,
                            experiment.patternName, experiment.ratio)
                    featuresList.add(feature)
                } catch (e: JSONException) {
                    // Malformed items are skipped
                }
            }
        }
    }
}
