/*
 * Request error that lists the unsupported artifact types and has no cause.
 */
package r10.one.auth

class UnsupportedArtifactTypeError(
    val unsupportedTypes: Set<String>
) : RequestError(
    "Unsupported artifact types: $unsupportedTypes",
    null
)
