package unnamed

/** The result callback of downloads, registration and splash: the same one-result callback as [Callback3]. */
typealias ResultCallback<T> = Callback3<T>
