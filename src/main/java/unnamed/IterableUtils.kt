/*
 * Adds iterator helpers that drain remaining elements through a callback or wrap an iterator so
 * each value carries its index.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

public fun <T> Iterator<T>.forEach(operation: (T) -> Unit) {
    while (hasNext()) operation(next())
}

@Suppress("UNCHECKED_CAST")
@kotlin.internal.InlineOnly
private inline fun <T> Iterator<T>.castToIterator(): Iterator<T> =
    this as Iterator<T>

fun <T> Iterator<T>.withIndex(): Iterator<IndexedValue<T>> {
    return IndexedValueIterator(this)
}
