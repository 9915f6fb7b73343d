package unnamed

/**
 * Returns the greater of two values.
 */
@Suppress("UNUSED_PARAMETER")
@SinceKotlin("1.1")
public inline fun <T> maxOf(a: T, b: T, comparator: Comparator<in T>): T {
    return if (comparator.compare(a, b) >= 0) a else b
}

/**
 * Returns the greatest of three values.
 */
@Suppress("UNUSED_PARAMETER")
@SinceKotlin("1.1")
public inline fun <T> maxOf(a: T, b: T, c: T, comparator: Comparator<in T>): T {
    return maxOf(a, maxOf(b, c, comparator), comparator)
}

/**
 * Returns the smaller of two values.
 */
@Suppress("UNUSED_PARAMETER")
@SinceKotlin("1.1")
public inline fun <T> minOf(a: T, b: T, comparator: Comparator<in T>): T {
    return if (comparator.compare(a, b) <= 0) a else b
}

/**
 * Returns the smallest of three values.
 */
@Suppress("UNUSED_PARAMETER")
@SinceKotlin("1.1")
public inline fun <T> minOf(a: T, b: T, c: T, comparator: Comparator<in T>): T {
    return minOf(a, minOf(b, c, comparator), comparator)
}

/**
 * Returns the smallest of the given values.
 */
@Suppress("UNUSED_PARAMETER")
@SinceKotlin("1.4")
public fun <T> minOf(first: T, vararg elements: T, comparator: Comparator<in T>): T {
    var min = first
    for (element in elements) {
        if (comparator.compare(min, element) > 0) min = element
    }
    return min
}

/**
 * Returns the greatest of the given values.
 */
@Suppress("UNUSED_PARAMETER")
@SinceKotlin("1.4")
public fun <T> maxOf(first: T, vararg elements: T, comparator: Comparator<in T>): T {
    var max = first
    for (element in elements) {
        if (comparator.compare(max, element) < 0) max = element
    }
    return max
}
