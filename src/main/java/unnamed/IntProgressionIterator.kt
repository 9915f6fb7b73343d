/*
 * Walks from first to last by step, comparing values as unsigned ints. Whether the walk is empty
 * is decided once, at construction.
 */
package unnamed

import java.util.NoSuchElementException

/**
 * Iterator stepping through an unsigned int progression.
 */
@SinceKotlin("1.3")
class IntProgressionIterator(first: Int, last: Int, step: Int) : Iterator<Any?> {
    private val step: Int = UIntValue.of(step)
    private val end: Int = last
    /**
     * When empty, nextValue is set to last, so the first nextInt throws. With first 1, last 5 and
     * step 2 it yields 1, 3, 5, stopping only on an exact match with end.
     */
    private var hasNextValue: Boolean = if (step > 0) UnsignedMath.uintCompare(first, last) <= 0 else UnsignedMath.uintCompare(first, last) >= 0
    private var nextValue: Int = if (hasNextValue) first else last

    override fun hasNext(): Boolean = hasNextValue

    override fun next(): Any? = UIntValue.box(nextInt())

    fun nextInt(): Int {
        val value = nextValue
        if (value == end) {
            if (!hasNextValue) throw NoSuchElementException()
            hasNextValue = false
        }
        else {
            nextValue = UIntValue.of(nextValue + step)
        }
        return value
    }

}
