/*
 * Wraps one credential string so it can travel both through kotlinx serialization and Android
 * Parcels; writeToParcel stores only that string, and the nested Creator reads it back, exposed as
 * the static CREATOR field the Android framework looks up.
 */
package r10.one.auth

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class CredentialEncryptionResponse(val credential: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(credential)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CredentialEncryptionResponse> {
        override fun createFromParcel(parcel: Parcel): CredentialEncryptionResponse {
            // If the parcel holds a null string, the !! throws instead of building a response.
            return CredentialEncryptionResponse(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<CredentialEncryptionResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CredentialEncryptionResponse> = Creator()
    }
}
