package unnamed

/** Result of a pay step: success with a value of T, or failure with a value of E. */
interface CommonCallBack<T, E> {
    fun onSuccess(t: T)

    fun onFail(e: E) {}
}
