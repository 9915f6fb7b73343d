package unnamed

/** The result of a job that succeeds with an [S] or fails with an [F]. */
interface PairCallback<S, F> {
    fun onSuccess(result: S)
    fun onFailure(error: F)
}
