package unnamed

/**
 * The end of a payment or unlock: [onSuccess] with its result, or the failure ([onFail] hands on to
 * [onFailure]). The pay service answers in its own form: [onPaySuccess], or [onPayFail] with a code and
 * a message.
 */
interface PayCallback<S, F> {
    fun onSuccess(result: S) {}
    fun onFailure(result: F) {}
    fun onFail(result: F) = onFailure(result)
    fun onPaySuccess() {}
    fun onPayFail(code: Int, msg: String?) {}
}
