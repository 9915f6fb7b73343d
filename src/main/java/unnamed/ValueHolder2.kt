/*
 * ValueHolder variant that also exposes a read-only value of type T.
 */
package unnamed

interface ValueHolder2<T> : ValueHolder<T> {
    val value: T
}
