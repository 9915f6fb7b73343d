package unnamed

/**
 * The outcome of a login started from a dialog: success (with its data, if any) or failure
 */
interface CommonCallback {
    fun onSuccess(data: Any?)

    fun onFailed()
}
