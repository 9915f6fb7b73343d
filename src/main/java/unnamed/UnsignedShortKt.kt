/*
 * Converts a Short to the Char with the same 16-bit pattern, so -1 becomes 0xFFFF.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

@SinceKotlin("1.5")
@WasExperimental(ExperimentalStdlibApi::class)
@kotlin.internal.InlineOnly
inline fun shortToChar(value: Short): Char {
    return (value.toInt() and 0xFFFF).toChar()
}
