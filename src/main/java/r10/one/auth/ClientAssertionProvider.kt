/*
 * Describes a client assertion provider as a package, a class, a string config map and four key
 * names, carried through kotlinx.serialization or an Android Parcel. The parcel layout is pkg,
 * cls, the map size, each key then value, then reqKey, resKey, configExtraKey and
 * clientAssertionExtraKey, and createFromParcel reads in exactly this order.
 */
package r10.one.auth

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class ClientAssertionProvider(
    val pkg: String,
    val cls: String,
    val config: Map<String, String>,
    val reqKey: String,
    val resKey: String,
    val configExtraKey: String,
    val clientAssertionExtraKey: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(pkg)
        out.writeString(cls)
        // The count tells the reader how many pairs follow; a 2-entry map writes 2 and then four
        // strings.
        out.writeInt(config.size)
        config.forEach { (k, v) ->
            out.writeString(k)
            out.writeString(v)
        }
        out.writeString(reqKey)
        out.writeString(resKey)
        out.writeString(configExtraKey)
        out.writeString(clientAssertionExtraKey)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClientAssertionProvider> = Creator()
    }

    class Creator : Parcelable.Creator<ClientAssertionProvider> {
        override fun createFromParcel(parcel: Parcel): ClientAssertionProvider {
            val pkg = parcel.readString()!!
            val cls = parcel.readString()!!
            val mapSize = parcel.readInt()
            // LinkedHashMap keeps entries in written order, so map order survives the round trip;
            // any null key or value fails at !!.
            val map = LinkedHashMap<String, String>(mapSize)
            for (i in 0 until mapSize) map[parcel.readString()!!] = parcel.readString()!!
            return ClientAssertionProvider(
                pkg,
                cls,
                map,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ClientAssertionProvider?> = arrayOfNulls(size)
    }
}
