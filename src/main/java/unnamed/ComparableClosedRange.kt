/*
 * A closed range over comparable values in which every empty range equals every other, so 5..1
 * equals 9..2. Each empty range hashes to -1, which keeps hashCode consistent with equals.
 */
package unnamed

open class ComparableClosedRange<T : Comparable<T>>(
    override val start: T,
    override val endInclusive: T
) : ClosedRange<T> {
    override fun equals(other: Any?): Boolean =
        other is ComparableClosedRange<*> && (isEmpty() && other.isEmpty() ||
            start == other.start && endInclusive == other.endInclusive)
    override fun hashCode(): Int = when {
        isEmpty() -> -1
        else -> 31 * start.hashCode() + endInclusive.hashCode()
    }
    override fun toString(): String = "$start..$endInclusive"
}
