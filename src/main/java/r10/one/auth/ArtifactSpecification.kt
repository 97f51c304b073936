/*
 * Describes one artifact to request; allowSiblings lets several share an identifier.
 */
package r10.one.auth

import kotlinx.serialization.SerializationStrategy

data class ArtifactSpecification<T : Any>(
    val identifier: String,
    val configuration: T,
    val serializer: SerializationStrategy<T>?,
    val allowSiblings: Boolean
)
