package unnamed

/** A value that can be read. */
interface ObservableValue<T> {
    val value: T
}
