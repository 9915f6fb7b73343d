package unnamed

/** A list item was chosen. */
interface ItemCallback<T> {
    fun call(any: T)
}
