/*
 * Parses a response body into its artifacts, backend response and subjects. It keeps the request
 * so lookups can match results to it.
 */
package r10.one.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

data class ArtifactResponse(
    internal val artifacts: JsonObject,
    internal val backendResponse: JsonObject?,
    internal val subjects: List<String>?,
    internal val artifactRequest: ArtifactRequest
) {
    companion object {
        fun fromJson(json: String, artifactRequest: ArtifactRequest): ArtifactResponse {
            val jsonData = Json {
                // Fields the model lacks are ignored rather than failing the decode.
                ignoreUnknownKeys = true
                encodeDefaults = false
            }.decodeFromString(JsonModel.serializer(), json)
            return jsonData.let { ArtifactResponse(it.artifacts, it.backendResponse, it.subjects, artifactRequest) }
        }
    }

    /**
     * Wire shape of the body. Artifacts is required, and an omitted backend_response or subjects
     * decodes to null.
     */
    @Serializable
    internal data class JsonModel(
        val artifacts: JsonObject,
        @SerialName("backend_response")
        val backendResponse: JsonObject? = null,
        val subjects: List<String>? = null
    )
}
