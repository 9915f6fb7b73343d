package unnamed

import kotlin.time.TimeSource
import kotlin.time.TimedValue

import kotlin.time.Duration
import kotlin.time.ExperimentalTime

/**
 * Executes the given function [block] and measures the time it takes to execute it
 * on a given time measurement [TimeSource] instance.
 *
 * @return the [Duration] of time it took to perform the operation.
 */
@SinceKotlin("1.3")
@ExperimentalTime
public inline fun TimeSource.measureTime(block: () -> Unit): Duration {
    val mark = markNow()
    block()
    return mark.elapsedNow()
}

/**
 * Executes the given function [block] and measures its execution time on a given time measurement [TimeSource] instance.
 *
 * @return a [TimedValue] object containing the function's return value and the duration of time it took to execute the function.
 */
@SinceKotlin("1.3")
@ExperimentalTime
public inline fun <T> TimeSource.measureTimedValue(block: () -> T): TimedValue<T> {
    val mark = markNow()
    val result = block()
    return TimedValue(result, mark.elapsedNow())
}

/**
 * Executes the given function [block] and measures the time it takes to execute it.
 *
 * @return the [Duration] of time it took to perform the operation.
 */
@SinceKotlin("1.3")
@ExperimentalTime
public inline fun measureTime(block: () -> Unit): Duration {
    return TimeSource.Monotonic.measureTime(block)
}

/**
 * Executes the given function [block] and measures its execution time.
 *
 * @return a [TimedValue] object containing the function's return value and the duration of time it took to execute the function.
 */
@SinceKotlin("1.3")
@ExperimentalTime
public inline fun <T> measureTimedValue(block: () -> T): TimedValue<T> {
    return TimeSource.Monotonic.measureTimedValue(block)
}

/**
 * Executes the given function [block] and measures its execution time on the [TimeSource.Monotonic] time source.
 *
 * @return the [Duration] of time it took to perform the operation.
 */
@SinceKotlin("1.7")
@ExperimentalTime
public inline fun TimeSource.Monotonic.measureTime(block: () -> Unit): Duration {
    val mark = markNow()
    block()
    return mark.elapsedNow()
}

/**
 * Executes the given function [block] and measures its execution time on the [TimeSource.Monotonic] time source.
 *
 * @return a [TimedValue] object containing the function's return value and the duration of time it took to execute the function.
 */
@SinceKotlin("1.7")
@ExperimentalTime
public inline fun <T> TimeSource.Monotonic.measureTimedValue(block: () -> T): TimedValue<T> {
    val mark = markNow()
    val result = block()
    return TimedValue(result, mark.elapsedNow())
}
