package unnamed

/**
 * An iterator over a progression of values of type [UnsignedLong].
 * @property step the number by which the value is incremented on each step.
 */
@SinceKotlin("1.3")
internal class LongProgressionIterator(first: UnsignedLong, last: UnsignedLong, step: Long) : Iterator<UnsignedLong> {
    private val finalElement = last
    private var hasRemaining: Boolean = if (step > 0) first <= finalElement else first >= finalElement
    private val step = UnsignedLong(step)
    private var next = if (hasRemaining) first else finalElement

    override fun hasNext(): Boolean = hasRemaining

    override fun next(): UnsignedLong {
        val value = next
        if (value == finalElement) {
            if (!hasRemaining) throw NoSuchElementException()
            hasRemaining = false
        } else {
            next += step
        }
        return value
    }
}
