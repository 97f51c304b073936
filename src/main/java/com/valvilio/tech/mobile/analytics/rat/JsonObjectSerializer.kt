/*
 * Lets Gson embed an org.json JSONObject by printing it as JSON text and reparsing that into a
 * Gson element tree.
 */
package com.valvilio.tech.mobile.analytics.rat

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import org.json.JSONObject
import java.lang.reflect.Type

/**
 * Serializer that converts a JSONObject into a Gson JsonElement.
 */
internal class JsonObjectSerializer : JsonSerializer<JSONObject> {
    /**
     * An empty JSONObject yields an empty Gson JsonObject.
     */
    override fun serialize(src: JSONObject, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonParser.parseString(src.toString())
}
