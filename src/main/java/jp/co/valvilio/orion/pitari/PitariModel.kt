/*
 * Holds a banner's image URL and link URL, which Gson fills from JSON.
 */
package jp.co.valvilio.orion.pitari

import androidx.annotation.Keep

@Keep
data class PitariModel(
    var imageURL: String?,
    var url: String?
)
