/*
 * Builds ready-to-use javax.crypto Cipher objects for DES, DESede and AES. Each public method
 * fixes the key length, and where given the IV length, by passing the bytes through resize. It
 * then hands off to one of two private init helpers, which build the transformation string and
 * initialise the Cipher with the caller's opmode.
 */
package rya.kotlin.commons.crypto

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import rya.kotlin.commons.core.resize

object CipherUtil {

    /**
     * Builds "algorithm/ECB/padding" and initialises with the key alone, without an IV.
     */
    private fun init(algorithm: String, padding: String, opmode: Int, key: ByteArray): Cipher {
        return Cipher.getInstance("${algorithm}/ECB/${padding}").also {
            it.init(opmode, SecretKeySpec(key, algorithm))
        }
    }

    /**
     * The caller picks the mode, and the IV is wrapped in an IvParameterSpec. For example, mode
     * "CBC" with AES gives "AES/CBC/padding".
     */
    private fun init(
        algorithm: String,
        mode: String,
        padding: String,
        opmode: Int,
        key: ByteArray,
        iv: ByteArray
    ): Cipher {
        return Cipher.getInstance("${algorithm}/${mode}/${padding}").also {
            it.init(opmode, SecretKeySpec(key, algorithm), IvParameterSpec(iv))
        }
    }

    /**
     * Overloads without mode or IV go through the ECB helper. DES keys are resized to 8 bytes.
     */
    fun des56(padding: String, opmode: Int, key: ByteArray): Cipher {
        return init("DES", padding, opmode, key.resize(8))
    }

    fun desede(padding: String, opmode: Int, key: ByteArray): Cipher {
        return init("DESede", padding, opmode, key.resize(24))
    }

    fun aes128(padding: String, opmode: Int, key: ByteArray): Cipher {
        return init("AES", padding, opmode, key.resize(16))
    }

    fun aes192(padding: String, opmode: Int, key: ByteArray): Cipher {
        return init("AES", padding, opmode, key.resize(24))
    }

    fun aes256(padding: String, opmode: Int, key: ByteArray): Cipher {
        return init("AES", padding, opmode, key.resize(32))
    }

    /**
     * The IV is resized to the cipher's block size: 8 bytes for DES and DESede.
     */
    fun des56(mode: String, padding: String, opmode: Int, key: ByteArray, iv: ByteArray): Cipher {
        return init("DES", mode, padding, opmode, key.resize(8), iv.resize(8))
    }

    fun desede(mode: String, padding: String, opmode: Int, key: ByteArray, iv: ByteArray): Cipher {
        return init("DESede", mode, padding, opmode, key.resize(24), iv.resize(8))
    }

    /**
     * AES keys are resized to 16, 24 or 32 bytes (128, 192 or 256 bits), while the AES IV stays at
     * 16 bytes.
     */
    fun aes128(mode: String, padding: String, opmode: Int, key: ByteArray, iv: ByteArray): Cipher {
        return init("AES", mode, padding, opmode, key.resize(16), iv.resize(16))
    }

    fun aes192(mode: String, padding: String, opmode: Int, key: ByteArray, iv: ByteArray): Cipher {
        return init("AES", mode, padding, opmode, key.resize(24), iv.resize(16))
    }

    fun aes256(mode: String, padding: String, opmode: Int, key: ByteArray, iv: ByteArray): Cipher {
        return init("AES", mode, padding, opmode, key.resize(32), iv.resize(16))
    }
}
