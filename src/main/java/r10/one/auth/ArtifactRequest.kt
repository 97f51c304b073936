/*
 * Collects artifact specifications into one JSON request. Each configuration is encoded as it is
 * added, and toJsonObject puts the request together.
 */
package r10.one.auth

import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

class ArtifactRequest {
    private val singles: MutableMap<String, JsonElement> = mutableMapOf()
    /**
     * Keyed by identifier. Each list keeps insertion order, and getExchangeToken relies on that
     * order to match response entries to the requested audiences.
     */
    internal val collections: MutableMap<String, MutableList<JsonElement>> = mutableMapOf()

    fun <T : Any> add(serializer: SerializationStrategy<T>, spec: ArtifactSpecification<T>) {
        val json = Json {
            encodeDefaults = false
            ignoreUnknownKeys = true
        }
        val configJsonElement = json.encodeToJsonElement(serializer, spec.configuration)
        if (spec.allowSiblings) {
            val collection = collections.get(spec.identifier) ?: mutableListOf<JsonElement>().also {
                collections[spec.identifier] = it
            }
            collection.add(configJsonElement)
        } else {
            // Non-sibling specs keep only the last configuration added under an identifier.
            singles[spec.identifier] = configJsonElement
        }
    }

    fun toJsonObject(): JsonObject {
        val map = mutableMapOf<String, JsonElement>()
        singles.forEach { (key, element) ->
            map[key] = element
        }
        // Collections are written after singles, so a collection wins if both share a key.
        collections.forEach { (key, array) ->
            map[key] = JsonArray(array)
        }
        return JsonObject(map)
    }
}
