/*
 * Random helpers for inclusive ranges, range checks, bit extraction and seeded XorWowRandom
 * creation. Inclusive-range overloads map onto half-open nextInt and nextLong calls. When the
 * range's top is the maximum value, they shift the range down by one so the exclusive bound cannot
 * overflow.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.random.Random
import kotlin.random.XorWowRandom

@SinceKotlin("1.3")
public fun Random.nextInt(range: IntRange): Int {
    if (range.isEmpty())
        throw IllegalArgumentException("Cannot get random in empty range: $range")

    return if (range.last < Int.MAX_VALUE)
        nextInt(range.first, range.last + 1)
    else if (range.first > Int.MIN_VALUE)
        // Example: 5..Int.MAX_VALUE draws from [4, MAX) and adds 1, giving 5..MAX.
        nextInt(range.first - 1, range.last) + 1
    else
        nextInt()
}

@SinceKotlin("1.3")
public fun Random.nextLong(range: LongRange): Long {
    if (range.isEmpty())
        throw IllegalArgumentException("Cannot get random in empty range: $range")

    return if (range.last < Long.MAX_VALUE)
        nextLong(range.first, range.last + 1)
    else if (range.first > Long.MIN_VALUE)
        nextLong(range.first - 1, range.last) + 1
    else
        nextLong()
}

internal fun checkRangeLong(from: Long, until: Long) {
    require(until > from) { errorEmptyRange(from, until) }
}

internal fun checkRangeInt(from: Int, until: Int) {
    require(until > from) { errorEmptyRange(from, until) }
}

internal fun checkRangeDouble(from: Double, until: Double) {
    require(until > from) { errorEmptyRange(from, until) }
}

internal fun errorEmptyRange(from: Any, until: Any)
    = "Random range is empty: [$from, $until)."

// Takes the upper [bitCount] bits of [bits]; yields 0 when bitCount is 0.
internal fun takeUpperBits(bits: Int, bitCount: Int): Int {
    // The mask (-bitCount) shr 31 is all ones for bitCount 1..32 and zero for 0, so the shift by
    // 32 cannot leak the raw bits.
    return (bits ushr (32 - bitCount)) and (-bitCount).shr(31)
}

internal fun Int.floorLog2(): Int = Int.SIZE_BITS - 1 - countLeadingZeroBits()

@SinceKotlin("1.3")
public fun fromSeed(seed: Int): Random = XorWowRandom(seed, seed shr 31)

@SinceKotlin("1.3")
public fun fromLongSeed(seed: Long): Random = XorWowRandom(seed.toInt(), (seed shr 32).toInt())
