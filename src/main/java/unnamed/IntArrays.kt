@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

/**
 * Creates a new array of the specified [size], where each element is calculated by calling the specified
 * [init] function. The function takes the index of an array element and returns the value to be stored in that element.
 */
@SinceKotlin("1.3")
@ExperimentalUnsignedTypes
@kotlin.internal.InlineOnly
inline fun createIntArray(size: Int, init: (Int) -> UInt): UIntArray {
    val intArray = IntArray(size)
    for (index in 0 until size) {
        intArray[index] = init(index).toInt()
    }
    return intArray.asUIntArray()
}

@SinceKotlin("1.3")
@ExperimentalUnsignedTypes
@kotlin.internal.InlineOnly
inline fun intArrayOf(vararg elements: UInt): UIntArray {
    return elements
}
