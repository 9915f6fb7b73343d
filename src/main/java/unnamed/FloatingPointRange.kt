package unnamed

/** A closed range of floating-point values, compared by [lessThanOrEqualTo]. */
interface FloatingPointRange<T : Comparable<T>> : ClosedRange<T> {
    fun lessThanOrEqualTo(a: T, b: T): Boolean
}
