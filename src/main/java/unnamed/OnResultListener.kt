package unnamed

/** The picture picker's result listener: the picked media, or cancelled. */
typealias OnResultListener<T> = com.luck.picture.lib.interfaces.OnResultCallbackListener<T>
