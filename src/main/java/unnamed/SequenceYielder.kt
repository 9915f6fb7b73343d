package unnamed

import kotlin.sequences.Sequence as ElementSequence

import kotlin.coroutines.RestrictsSuspension

/**
 * Scope for [sequence] builder.
 */
@SinceKotlin("1.3")
@RestrictsSuspension
public abstract class SequenceYielder<in T> {
    /**
     * Yields a single value to the [Sequence] being built and suspends
     * until the consumer of the sequence requests the next value.
     */
    public abstract suspend fun yieldValue(value: T)

    /**
     * Yields an [iterator] of values to the sequence being built
     * and suspends until the consumer of the sequence requests the next value.
     * Note that [yieldAll] variant with [Iterable] parameter is slightly more efficient.
     */
    public abstract suspend fun yieldAll(iterator: Iterator<T>)

    /**
     * Yields the sequence of values to the sequence being built
     * and suspends until the consumer of the sequence requests the next value.
     */
    public suspend fun yieldAll(sequence: ElementSequence<T>)
        = yieldAll(sequence.iterator())

    /**
     * Yields all [iterable] elements to the sequence being built
     * and suspends until the consumer of the sequence requests the next value.
     */
    public suspend fun yieldAll(iterable: Iterable<T>) {
        if (iterable is Collection && iterable.isEmpty()) return
        return yieldAll(iterable.iterator())
    }
}
