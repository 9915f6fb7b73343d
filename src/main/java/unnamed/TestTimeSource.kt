package unnamed

import kotlin.time.AbstractLongTimeSource as AbstractTimeSource
import kotlin.time.Duration

import kotlin.time.DurationUnit
import kotlin.time.ExperimentalTime

/**
 * Test time source which allows to manually advance notion of the current point in time
 * by calling [advanceBy] method.
 */
@SinceKotlin("1.3")
@ExperimentalTime
public class TestTimeSource : AbstractTimeSource(DurationUnit.NANOSECONDS) {
    private var nanos: Long = 0

    override fun read(): Long {
        return nanos
    }

    /**
     * Advances the current point in time represented by this [TestTimeSource]
     * by the specified [duration].
     */
    public fun advanceBy(duration: Duration) {
        val durationInNanos: Long = duration.toLong(unit)
        if (durationInNanos == Long.MIN_VALUE || durationInNanos == Long.MAX_VALUE) {
            val newVal = nanos + duration.toDouble(unit)
            if (newVal > Long.MAX_VALUE || newVal < Long.MIN_VALUE) throwOverflow(duration)
            nanos = newVal.toLong()
        } else {
            val newVal = nanos + durationInNanos
            // overflow
            if ((durationInNanos xor nanos) >= 0 && (nanos xor newVal) < 0)
                throwOverflow(duration)
            nanos = newVal
        }
    }

    private fun throwOverflow(duration: Duration) {
        throw IllegalStateException("TestTimeSource will overflow if its reading ${nanos}ns is advanced by $duration.")
    }
}
