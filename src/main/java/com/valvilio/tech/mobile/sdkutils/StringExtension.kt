/*
 * Holds a hash algorithm name and a logger tagged StringExtension.
 */
package com.valvilio.tech.mobile.sdkutils

import com.valvilio.tech.mobile.sdkutils.logger.Logger

/**
 * Hashing settings shared by the SDKs.
 */
object StringExtension {
    val hashAlgorithm: String? = "MD5"
    val logger = Logger("StringExtension")
}
