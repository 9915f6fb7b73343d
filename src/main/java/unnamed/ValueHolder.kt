package unnamed

/** A holder of a value of type [T]; the sub-types say how the value is read. */
interface ValueHolder<T>
