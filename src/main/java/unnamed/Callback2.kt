package unnamed

/** The add-pet dialogs' name for [Callback3]: one value handed back. */
typealias Callback2<T> = Callback3<T>
