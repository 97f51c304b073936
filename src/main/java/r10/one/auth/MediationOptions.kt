/*
 * Carries the options for mediating an authentication flow across Android process boundaries as a
 * Parcelable, and compares by value over all four fields. Prompts are flattened to a count
 * followed by their enum names, and the two PendingIntents are nested parcelables. Because of
 * this, writeToParcel and CREATOR must keep the same field order.
 */
package r10.one.auth

import android.app.PendingIntent
import android.os.Parcel
import android.os.Parcelable

/**
 * The options for mediating an authentication flow.
 *
 * @property requestedAuthenticationMethod A specific authentication method to authenticate through
 * (or null for no specific authentication method).
 * @property requiredPrompts Any prompts that must be displayed.
 * @property complete The intent to launch upon successful completion.
 * @property failure The intent to launch upon failure.
 */
public class MediationOptions(public val requestedAuthenticationMethod : String?,
                              public val requiredPrompts : Set<Prompt>,
                              public val complete : PendingIntent,
                              public val failure : PendingIntent) : Parcelable
{
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        if (other !is MediationOptions) return false

        if (requestedAuthenticationMethod != other.requestedAuthenticationMethod) return false
        if (requiredPrompts != other.requiredPrompts) return false
        if (complete != other.complete) return false
        if (failure != other.failure) return false

        return true
    }

    override fun hashCode(): Int
    {
        // A null method contributes 0 to the hash. This stays consistent with equals, which treats
        // two null methods as equal.
        var result = requestedAuthenticationMethod?.hashCode() ?: 0
        result = 31 * result + requiredPrompts.hashCode()
        result = 31 * result + complete.hashCode()
        result = 31 * result + failure.hashCode()
        return result
    }

    override fun toString(): String
    {
        return "MediationOptions(requestedAuthenticationMethod=$requestedAuthenticationMethod, " +
               "requiredPrompts=$requiredPrompts, complete=$complete, failure=$failure)"
    }

    override fun writeToParcel(dest : Parcel, flags : Int)
    {
        dest.writeString(requestedAuthenticationMethod)

        // The count comes first so the reader knows how many strings to consume. An empty set
        // writes 0 and no names.
        dest.writeInt(requiredPrompts.size)

        for (prompt in requiredPrompts)
        {
            // Only the constant's name is stored, so renaming a Prompt constant makes parcels
            // written with the old name unreadable.
            dest.writeString(prompt.name)
        }

        dest.writeParcelable(complete, flags)
        dest.writeParcelable(failure, flags)
    }

    companion object
    {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MediationOptions>
        {
            override fun createFromParcel(source : Parcel) : MediationOptions
            {
                val requestedAuthenticationMethod = source.readString()

                val requiredPromptsCount = source.readInt()
                val requiredPrompts  = mutableSetOf<Prompt>()

                repeat(requiredPromptsCount)
                {
                    // Each name must match a Prompt constant. An unknown name makes valueOf throw
                    // IllegalArgumentException, and a null string fails the non-null assertion.
                    requiredPrompts.add(Prompt.valueOf(source.readString()!!))
                }

                // This class's class loader is used to resolve the PendingIntent. A null result
                // fails the non-null assertion.
                val complete = source.readParcelable<PendingIntent>(
                  MediationOptions::class.java.classLoader)!!

                val failure = source.readParcelable<PendingIntent>(MediationOptions::class.java.classLoader)!!

                return MediationOptions(requestedAuthenticationMethod, requiredPrompts, complete, failure)
            }

            override fun newArray(size: Int): Array<MediationOptions?> = arrayOfNulls(size)
        }
    }
}
