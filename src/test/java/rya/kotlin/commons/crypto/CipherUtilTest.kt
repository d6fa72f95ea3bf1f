/*
 * Checks the CipherUtil factories for DES, triple DES and three AES key sizes. check gives each
 * pair of overloads one ECB NoPadding block against an expected ciphertext and a CBC PKCS5Padding
 * round trip; the last test covers keys and IVs of the wrong length.
 */
package rya.kotlin.commons.crypto

import javax.crypto.Cipher
import kotlin.test.Test
import kotlin.test.assertContentEquals

class CipherUtilTest {

    private val aesText = "00112233445566778899aabbccddeeff"
    private val desKey = hex("133457799bbcdff1")

    /**
     * Two hex digits per byte, so "0a1f" gives [10, 31].
     */
    private fun hex(text: String): ByteArray {
        return text.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
    }

    /**
     * Yields 0, 1, 2, and so on, so count(16) is a prefix of count(40).
     */
    private fun count(size: Int): ByteArray {
        return ByteArray(size) { it.toByte() }
    }

    private fun check(
        ecb: (String, Int, ByteArray) -> Cipher,
        cbc: (String, String, Int, ByteArray, ByteArray) -> Cipher,
        key: ByteArray,
        text: String,
        expected: String
    ) {
        assertContentEquals(hex(expected), ecb("NoPadding", Cipher.ENCRYPT_MODE, key).doFinal(hex(text)))
        // 21 bytes is not a block multiple, so the round trip needs PKCS5 padding; the 3-byte IV
        // also needs padding.
        fun run(opmode: Int, input: ByteArray) = cbc("CBC", "PKCS5Padding", opmode, key, count(3)).doFinal(input)
        assertContentEquals(count(21), run(Cipher.DECRYPT_MODE, run(Cipher.ENCRYPT_MODE, count(21))))
    }

    @Test
    fun des56() {
        check(CipherUtil::des56, CipherUtil::des56, desKey, "0123456789abcdef", "85fdbe62ba2fbffe")
    }

    @Test
    fun desede() {
        // Three equal DES keys make encrypt-decrypt-encrypt collapse to single DES, so the DES
        // expectation holds.
        val key = desKey + desKey + desKey
        check(CipherUtil::desede, CipherUtil::desede, key, "0123456789abcdef", "85fdbe62ba2fbffe")
    }

    @Test
    fun aes128() {
        check(CipherUtil::aes128, CipherUtil::aes128, count(16), aesText, "69c4e0d86a7b0430d8cdb78070b4c55a")
    }

    @Test
    fun aes192() {
        check(CipherUtil::aes192, CipherUtil::aes192, count(24), aesText, "dda97ca4864cdfe06eaf70a0ec0d7191")
    }

    @Test
    fun aes256() {
        check(CipherUtil::aes256, CipherUtil::aes256, count(32), aesText, "8ea2b7ca516745bfeafc49904b496089")
    }

    @Test
    fun shortKeysAndIvsArePaddedWithZerosAndLongOnesCut() {
        fun ecb(key: ByteArray) = CipherUtil.aes128("NoPadding", Cipher.ENCRYPT_MODE, key).doFinal(count(16))
        fun cbc(iv: ByteArray) = CipherUtil.aes128("CBC", "NoPadding", Cipher.ENCRYPT_MODE, count(16), iv)
            .doFinal(count(16))
        // An empty key must act like 16 zero bytes, and a 3-byte key like itself plus 13 zeros.
        assertContentEquals(ecb(ByteArray(16)), ecb(ByteArray(0)))
        assertContentEquals(ecb(count(3) + ByteArray(13)), ecb(count(3)))
        // A 40-byte key must act like its first 16 bytes.
        assertContentEquals(ecb(count(16)), ecb(count(40)))
        assertContentEquals(cbc(count(3) + ByteArray(13)), cbc(count(3)))
    }
}
