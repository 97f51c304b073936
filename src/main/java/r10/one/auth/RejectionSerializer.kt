/*
 * Turns JSON rejection bodies into Rejection objects and writes them back out as structures.
 * deserialize accepts only a JsonDecoder and demands a non-empty object whose only key is require.
 * It builds one Require per array entry from that entry's claims strings. serialize writes through
 * structureDescriptor rather than the public descriptor.
 */
package r10.one.auth

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object RejectionSerializer : KSerializer<Rejection> {
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor("Rejection", PrimitiveKind.STRING)

    /**
     * Describes the written form: one optional, nullable list element named require, at index 0.
     */
    private val structureDescriptor: SerialDescriptor =
        buildClassSerialDescriptor("Rejection") {
            element(
                "require",
                ListSerializer(Require.serializer()).nullable.descriptor,
                isOptional = true
            )
        }

    override fun deserialize(decoder: Decoder): Rejection {
        val jsonDecoder =
            decoder as? JsonDecoder
                ?: throw SerializationException("This class can be loaded only by JSON")
        val require = mutableListOf<Require>()
        // If the body is not a JSON object, for example an array, the cast throws
        // ClassCastException rather than SerializationException.
        val rejection = jsonDecoder.decodeJsonElement() as JsonObject
        if (rejection.isEmpty()) throw SerializationException("Rejection body is empty")
        // Any key besides require fails the whole decode. Example:
        // {"require":[{"claims":["a","a","b"]}]} yields one Require with claims {a, b}, because
        // toSet drops the duplicate.
        rejection.forEach { (element, data) ->
            when (element) {
                "require" -> {
                    // Every requirement entry must carry a list of claims
                    data.jsonArray.forEach { req ->
                        val claims =
                            req.jsonObject["claims"]?.jsonArray?.map { it.jsonPrimitive.content }
                                ?.toSet()
                                ?: throw SerializationException("Element $element is not expected")
                        require.add(Require(claims))
                    }
                }
                else -> throw SerializationException("Element $element is not expected")
            }
        }
        // require is never null here; it is empty when the JSON array is empty.
        return Rejection(require)
    }

    override fun serialize(encoder: Encoder, value: Rejection) {
        val descriptor = structureDescriptor
        val output = encoder.beginStructure(descriptor)
        // A null require is left out unless the encoder asks for default values to be encoded.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.require != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                0,
                ListSerializer(Require.serializer()),
                value.require
            )
        }
        output.endStructure(descriptor)
    }
}
