/*
 * Holds a session request, refresh token, ID token and kid so they can travel in a Parcel. The
 * writer and the CREATOR's reader must handle the four fields in the same order.
 */
package r10.one.auth

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class PendingSession(
    internal val request: SessionRequest,
    internal val refreshToken: Token,
    internal val idToken: String,
    internal val kid: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written as request, refresh token, idToken, then kid. createFromParcel reads them
     * back in exactly this order, so reordering either side corrupts the rebuilt session.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        request.writeToParcel(out, flags)
        refreshToken.writeToParcel(out, flags)
        out.writeString(idToken)
        out.writeString(kid)
    }

    companion object CREATOR : Parcelable.Creator<PendingSession> {
        override fun createFromParcel(parcel: Parcel): PendingSession {
            return PendingSession(
                parcelableCreator<SessionRequest>().createFromParcel(parcel),
                Token.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PendingSession?> {
            return arrayOfNulls(size)
        }
    }
}
