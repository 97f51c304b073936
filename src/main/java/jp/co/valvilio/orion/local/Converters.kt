package jp.co.valvilio.orion.local

import com.google.gson.Gson

/**
 * Holds one Gson instance for conversions.
 */
class Converters {
    val gson = Gson()
}
