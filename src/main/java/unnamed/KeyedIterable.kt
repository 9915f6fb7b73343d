/*
 * Wraps a sequence so each iteration pairs its iterator with the key selector.
 */
package unnamed

import kotlin.sequences.Sequence as ElementSequence

class KeyedIterable<T, K>(
    private val source: ElementSequence<T>,
    private val keySelector: (T) -> K
) : ElementSequence<T> {

    override fun iterator(): Iterator<T> {
        return KeyedIterator(source.iterator(), keySelector)
    }
}
