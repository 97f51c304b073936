/*
 * Carries a token string and its expiry in epoch milliseconds, for kotlinx.serialization and
 * Android parcels.
 */
package r10.one.auth

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import kotlinx.serialization.Serializable

@Serializable
data class Token(val value: String, val validUntil: Long) : Parcelable {
    /**
     * Checked against the clock on each read; expired from the exact millisecond validUntil.
     */
    val expired get() = Date().time >= validUntil

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(value)
            writeLong(validUntil)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Token> = Creator()
    }

    class Creator : Parcelable.Creator<Token> {
        /**
         * Must read in writeToParcel's order; a null string throws.
         */
        override fun createFromParcel(parcel: Parcel) =
            Token(parcel.readString()!!, parcel.readLong())

        override fun newArray(size: Int) = arrayOfNulls<Token?>(size)
    }
}
