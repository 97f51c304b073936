/*
 * Abstract base for network errors, optionally wrapping an underlying cause.
 */
package r10.one.auth

public abstract class NetworkError : Error
{
    public constructor(message: String?) : super(message, null)

    public constructor(message : String?, inner : Throwable?) : super(message, inner)
}
