package unnamed

/**
 * A [ValueHolder] whose [value] can also be set.
 */
interface MutableValueHolder<T> : ValueHolder<T>, ObservableValue<T> {

    override var value: T

    fun compareAndSet(expect: T, update: T): Boolean

}
