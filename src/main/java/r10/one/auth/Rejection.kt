/*
 * Rejection holding an optional requirement list, serialized through RejectionSerializer.
 */
package r10.one.auth

import kotlinx.serialization.Serializable

@Serializable(with = RejectionSerializer::class)
class Rejection(val require: List<Require>? = null)
