/*
 * Computes the last element an unsigned stepped progression actually reaches, for UInt and ULong.
 * A range whose end is off the step grid stops at the nearest reachable value instead.
 */
package unnamed

import kotlin.PublishedApi
import kotlin.SinceKotlin

// (a - b) mod c, computed without overflow on the unsigned values
private fun differenceModulo(a: UInt, b: UInt, c: UInt): UInt {
    // Reducing both operands first keeps the result below c. When aRemainder is smaller, the
    // subtraction wraps and adding c wraps it back; for example, a=1, b=3, c=4 gives 2.
    val aRemainder = a % c
    val bRemainder = b % c
    val difference = aRemainder - bRemainder
    return if (aRemainder < bRemainder) difference + c else difference
}

@PublishedApi
@SinceKotlin("1.3")
internal fun getProgressionLastElement(start: UInt, endInclusive: UInt, step: Int): UInt {
    if (step > 0) {
        // Pulls the end back by its overshoot from start; for example, start 1, end 10, step 4
        // gives 10 - 1 = 9. When start is not below the end, the end is returned unchanged.
        return if (start >= endInclusive) endInclusive else endInclusive - differenceModulo(endInclusive, start, step.toUInt())
    } else if (step < 0) {
        // Mirrors the ascending case by raising the end to the nearest reachable value; for
        // example, start 10, end 1, step -4 gives 1 + 1 = 2.
        return if (start <= endInclusive) endInclusive else endInclusive + differenceModulo(start, endInclusive, (-step).toUInt())
    } else {
        // A zero step can never advance, so it is rejected.
        throw IllegalArgumentException("Step is zero.")
    }
}

@PublishedApi
@SinceKotlin("1.3")
internal fun getProgressionLastElement(start: ULong, endInclusive: ULong, step: Long): ULong {
    // Follows the same rules as the UInt overload, on 64-bit values.
    if (step > 0) {
        return if (start >= endInclusive) endInclusive else endInclusive - differenceModulo(endInclusive, start, step.toULong())
    } else if (step < 0) {
        return if (start <= endInclusive) endInclusive else endInclusive + differenceModulo(start, endInclusive, (-step).toULong())
    } else {
        throw IllegalArgumentException("Step is zero.")
    }
}

// (a - b) mod c, computed without overflow on the unsigned values
private fun differenceModulo(a: ULong, b: ULong, c: ULong): ULong {
    val aRemainder = a % c
    val bRemainder = b % c
    val difference = aRemainder - bRemainder
    return if (aRemainder < bRemainder) difference + c else difference
}
