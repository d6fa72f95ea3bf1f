/*
 * Resizes a byte array by copying, zero-filling growth and truncating shrinkage.
 */
package rya.kotlin.commons.core

fun ByteArray.resize(size: Int): ByteArray {
    return copyOf(size)
}
