/*
 * Holds a type and value string pair that works with both kotlinx.serialization and Android
 * Parcel, writing the two strings in declaration order.
 */
package r10.one.auth

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class ClientAssertion(val type: String, val value: String) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        out.writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClientAssertion> = Creator()
    }

    class Creator : Parcelable.Creator<ClientAssertion> {
        /**
         * Reads type then value, matching the write order; a null string in the parcel fails with
         * NullPointerException at the !! assertion.
         */
        override fun createFromParcel(parcel: Parcel): ClientAssertion {
            return ClientAssertion(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ClientAssertion?> = arrayOfNulls(size)
    }
}
