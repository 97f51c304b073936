/*
 * Lets Gson serialize org.json JSONObject values by rendering each to JSON text and parsing that
 * text into a Gson element tree.
 */
package com.valvilio.tech.mobile.analytics

import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonParser
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import org.json.JSONObject

internal class JsonObjectSerializer : JsonSerializer<JSONObject> {
    override fun serialize(src: JSONObject, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        return JsonParser.parseString(src.toString())
    }
}
