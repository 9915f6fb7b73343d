package unnamed

/** A dialog's callback with a result of type [T] (the permission dialog keeps one for its opener). */
interface DialogCallBack<T>
