package com.valvilio.tech.mobile.analytics

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.JsonSerializer
import org.json.JSONObject

internal class JsonObjectSerializer : JsonSerializer<JSONObject> {
    /**
     * Round-trips through JSON text, so Gson receives the same structure org.json produced.
     */
    override fun a(src: JSONObject): JsonElement {
        return JsonParser.parseString(src.toString())
    }
}
