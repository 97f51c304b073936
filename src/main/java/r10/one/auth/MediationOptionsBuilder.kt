package r10.one.auth

import android.app.PendingIntent

/**
 * A builder that is used to build a properly constructed [MediationOptions] object.
 *
 * @property complete The intent to launch upon successful completion.
 */
public class MediationOptionsBuilder
{
    // Failure starts unset and complete has no value until assigned; reading complete first
    // throws.
    public var failure : PendingIntent? = null
    public val requiredPrompts : Set<Prompt> = emptySet()

    public lateinit var complete : PendingIntent
}
