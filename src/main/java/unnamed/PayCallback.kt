package unnamed

/** The end of a payment or unlock: [onSuccess] with its result, or the failure ([onFail] hands on to [onFailure]). */
interface PayCallback<S, F> {
    fun onSuccess(result: S)
    fun onFailure(result: F) {}
    fun onFail(result: F) = onFailure(result)
}
