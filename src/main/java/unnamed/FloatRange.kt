package unnamed

public class FloatRange(override val start: Float, override val endInclusive: Float) : FloatingPointRange<Float> {
    /**
     * Checks whether the specified [value] belongs to the range.
     *
     * Value belongs to the range if it is greater than or equal to [start] and less than or equal to [endInclusive].
     */
    override operator fun contains(value: Float): Boolean = value >= start && value <= endInclusive

    /**
     * Checks whether the range is empty.
     *
     * The range is empty if [start] is greater than [endInclusive]. For example, the range `2.7..2.5` is empty.
     * Empty ranges contain no values.
     */
    override fun isEmpty(): Boolean = !(start <= endInclusive)

    override fun lessThanOrEqualTo(a: Float, b: Float): Boolean = a <= b

    override fun equals(other: Any?): Boolean =
            other is FloatRange && (isEmpty() && other.isEmpty() ||
                    start == other.start && endInclusive == other.endInclusive)

    override fun hashCode(): Int =
            if (isEmpty()) -1 else 31 * start.hashCode() + endInclusive.hashCode()

    override fun toString(): String = "$start..$endInclusive"
}
