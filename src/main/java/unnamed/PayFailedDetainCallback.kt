package unnamed

/**
 * Outcome of the pay-failed detain dialog as one state, the way PayManager hands its result on: 1 when the user
 * opens the offer (pay again), 0 when the dialog is closed without it.
 */
fun interface PayFailedDetainCallback {
    fun onResult(state: Int)

    fun onOpen() = onResult(1)

    fun close() = onResult(0)
}
