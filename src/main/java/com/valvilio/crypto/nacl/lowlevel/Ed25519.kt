/*
 * Ed25519 point and scalar helpers that keep TweetNaCl's array shapes but do the arithmetic with
 * BigInteger. scalarBase multiplies the curve25519 generator in Bouncy Castle's short Weierstrass
 * form. It converts the result to Montgomery u, v and then to Edwards x, y, and stores it as
 * limbs. pack turns those limbs into the 32-byte encoding. reduce and modL bring byte or limb
 * numbers down modulo the group order L.
 */
package com.valvilio.crypto.nacl.lowlevel

import java.math.BigInteger
import org.bouncycastle.crypto.ec.CustomNamedCurves

/**
 * TweetNaCl-style Ed25519 helpers. A point is four field elements (X, Y, Z, T) of 16 limbs of
 * 16 bits; scalars are little-endian byte arrays. The base point multiplication is done by
 * Bouncy Castle on the birationally equivalent Weierstrass curve and mapped back to Edwards form.
 */
object Ed25519 {
    /**
     * The field prime 2^255 - 19. Every coordinate is reduced modulo it.
     */
    private val P: BigInteger = BigInteger.ONE.shiftLeft(255).subtract(BigInteger.valueOf(19))
    /**
     * Order of the base point's subgroup, which reduce and modL reduce modulo.
     */
    private val L: BigInteger = BigInteger.ONE.shiftLeft(252).add(BigInteger("27742317777372353535851937790883648493"))
    private val BASE_X = BigInteger("15112221349535400772501151409588531511454012693041857206046113283949847762202")
    /**
     * Bouncy Castle holds curve25519 in short Weierstrass form, where x = u + A/3 with A = 486662.
     * Subtracting this value therefore gives the Montgomery u.
     */
    private val A_THIRD: BigInteger = BigInteger.valueOf(486662).multiply(BigInteger.valueOf(3).modInverse(P)).mod(P)
    private val curve = CustomNamedCurves.getByName("curve25519")

    /** sqrt(-486664) with the sign that maps the curve's generator onto the Ed25519 base point. */
    private val mapConstant: BigInteger = curve.g.normalize().let { g ->
        val u = g.affineXCoord.toBigInteger().subtract(A_THIRD).mod(P)
        // Edwards x = c * u / v, so c = BASE_X * v / u at the generator. Fixing c this way picks
        // the square root whose sign lands on the standard base point.
        BASE_X.multiply(g.affineYCoord.toBigInteger()).multiply(u.modInverse(P)).mod(P)
    }

    /** p = s * B, s the first 32 bytes of [s] (little-endian). */
    fun scalarBase(s: ByteArray, p: Array<LongArray>) {
        // toInteger reads the 32 bytes as an unsigned little-endian number. normalize makes the
        // affine coordinates available below.
        val point = curve.g.multiply(toInteger(s, 0, 32)).normalize()
        // The point at infinity maps to the Edwards identity (0, 1).
        val (x, y) = if (point.isInfinity) {
            BigInteger.ZERO to BigInteger.ONE
        } else {
            // Montgomery u from the Weierstrass x, with v unchanged.
            val u = point.affineXCoord.toBigInteger().subtract(A_THIRD).mod(P)
            val v = point.affineYCoord.toBigInteger()
            // Birational map: x = c * u / v and y = (u - 1) / (u + 1), all modulo P. A zero v or u
            // = -1 would make modInverse throw.
            mapConstant.multiply(u).multiply(v.modInverse(P)).mod(P) to
                u.subtract(BigInteger.ONE).multiply(u.add(BigInteger.ONE).modInverse(P)).mod(P)
        }
        // Extended coordinates with Z = 1 and T = x * y, so pack needs no further scaling. p must
        // hold four arrays of at least 16 limbs.
        toLimbs(x, p[0])
        toLimbs(y, p[1])
        toLimbs(BigInteger.ONE, p[2])
        toLimbs(x.multiply(y).mod(P), p[3])
    }

    /** Encodes the point p into the 32 bytes of r: y with the parity of x in the top bit. */
    fun pack(r: ByteArray, p: Array<LongArray>) {
        // Affine values are X/Z and Y/Z. Z must be non-zero modulo P, or modInverse throws.
        val zi = fromLimbs(p[2]).modInverse(P)
        val tx = fromLimbs(p[0]).multiply(zi).mod(P)
        val ty = fromLimbs(p[1]).multiply(zi).mod(P)
        // ty is below P < 2^255, so bit 7 of r[31] is free for the parity of x. For example, an
        // odd x turns r[31] = 0x12 into 0x92.
        writeLittleEndian(ty, r, 0)
        r[31] = (r[31].toInt() xor (if (tx.testBit(0)) 0x80 else 0)).toByte()
    }

    /** Reduces the 64 byte little-endian number in r modulo L into its first 32 bytes (the rest is zeroed). */
    fun reduce(r: ByteArray) {
        // All 64 bytes are read, so r must be at least that long. They are cleared before the
        // reduced value is written, leaving bytes 32 to 63 zero.
        val x = toInteger(r, 0, 64)
        r.fill(0, 0, 64)
        writeLittleEndian(x.mod(L), r, 0)
    }

    /** r[off, off + 32) = (sum of x[i] * 256^i) mod L. */
    fun modL(off: Int, r: ByteArray, x: LongArray) {
        // Builds the number from the top entry down, shifting 8 bits and adding x[i] as a whole
        // value. Oversized or negative entries carry correctly: x = [300, 1] gives 300 + 256 =
        // 556, and mod L always ends non-negative.
        var value = BigInteger.ZERO
        for (i in x.indices.reversed()) {
            value = value.shiftLeft(8).add(BigInteger.valueOf(x[i]))
        }
        writeLittleEndian(value.mod(L), r, off)
    }

    /**
     * Reverses len bytes starting at off into big-endian order and reads them as unsigned, so
     * bytes 01 00 give 1 and a set top bit never makes the number negative.
     */
    private fun toInteger(bytes: ByteArray, off: Int, len: Int): BigInteger =
        BigInteger(1, ByteArray(len) { bytes[off + len - 1 - it] })

    private fun writeLittleEndian(value: BigInteger, r: ByteArray, off: Int) {
        // Writes exactly 32 bytes, low byte first. toByte keeps only the low 8 bits of each shift,
        // so bits from 256 up are dropped.
        for (i in 0 until 32) {
            r[off + i] = value.shiftRight(8 * i).toInt().toByte()
        }
    }

    private fun toLimbs(value: BigInteger, o: LongArray) {
        // Sixteen 16-bit limbs, lowest first. Only the low 256 bits survive.
        for (i in 0 until 16) {
            o[i] = value.shiftRight(16 * i).toLong() and 0xffff
        }
    }

    private fun fromLimbs(a: LongArray): BigInteger {
        var value = BigInteger.ZERO
        // Reassembles limbs high to low before reducing modulo P. Limbs outside 0..0xffff still
        // add in at their weight.
        for (i in 15 downTo 0) {
            value = value.shiftLeft(16).add(BigInteger.valueOf(a[i]))
        }
        return value.mod(P)
    }
}
