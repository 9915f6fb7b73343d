package unnamed

/** Gets the result of a finished job (a status code such as 200 / 500, or a value). */
fun interface ResultCallback<T> {
    fun call(result: T)
}
