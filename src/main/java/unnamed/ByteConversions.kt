package unnamed

import kotlin.toUByte as stdToUByte

/**
 * Converts this [Int] value to [UByte].
 */
@SinceKotlin("1.5")
private fun Int.toUByte(): UByte = this.toByte().toUByte()

/**
 * Converts this [Byte] value to [UByte].
 */
@SinceKotlin("1.5")
private fun Byte.toUByte(): UByte = this.stdToUByte()

/**
 * Converts this [Short] value to [UByte].
 */
@SinceKotlin("1.5")
private fun Short.toUByte(): UByte = this.toByte().toUByte()

/**
 * Converts this [Long] value to [UByte].
 */
@SinceKotlin("1.5")
private fun Long.toUByte(): UByte = this.toByte().toUByte()
