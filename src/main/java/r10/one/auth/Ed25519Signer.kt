package r10.one.auth

/**
 *  A public interface to an Ed25519 signer.
 */
interface Ed25519Signer {

    /**
     * Get the public bytes of the key-pair
     */
    val publicKey: ByteArray
}
