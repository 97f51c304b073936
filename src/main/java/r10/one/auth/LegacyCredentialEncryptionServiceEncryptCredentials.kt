/*
 * Runs the encryption request on the IO dispatcher, away from the caller's thread, and returns its
 * result unchanged.
 */
package r10.one.auth

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import r10.one.auth.internal.Ed25519KeyPair

internal suspend fun LegacyCredentialEncryptionService.encryptCredentials(legacyCredential: LegacyCredential,
                                                                          keyPair : Ed25519KeyPair) : CredentialEncryptionResponse? =
  withContext(Dispatchers.IO)
  {
      requestEncryption(legacyCredential, keyPair)
  }
