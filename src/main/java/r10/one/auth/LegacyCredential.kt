/*
 * Holds a user id and password pair that can be serialized with kotlinx and passed through an
 * Android Parcel. Equality and hashing cover both fields, and the string form hides the password.
 */
package r10.one.auth

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
public class LegacyCredential constructor(public val userId : String, public val password : String) : Parcelable
{
    override fun toString(): String
    {
        // The password is replaced by asterisks so that logging the object never prints it.
        return "LegacyCredential(userId=$userId, password=****)"
    }

    override fun describeContents() : Int = 0

    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        if (other !is LegacyCredential) return false

        if (userId != other.userId) return false
        if (password != other.password) return false

        return true
    }

    override fun hashCode(): Int
    {
        var result = userId.hashCode()
        result = 31 * result + password.hashCode()
        return result
    }

    override fun writeToParcel(dest : Parcel, flags : Int)
    {
        // The fields are written userId first and then password, and CREATOR reads them back in
        // that same order.
        dest.writeString(userId)
        dest.writeString(password)
    }

    companion object
    {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LegacyCredential>
        {
            override fun createFromParcel(source : Parcel) : LegacyCredential =
              LegacyCredential(source.readString()!!, source.readString()!!)

            override fun newArray(size: Int): Array<LegacyCredential?> = arrayOfNulls(size)
        }
    }
}
