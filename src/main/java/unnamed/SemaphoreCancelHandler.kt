/*
 * Cancellation callback that hands its permit slot back to the semaphore whenever it is invoked.
 */
package unnamed

class SemaphoreCancelHandler(
    private val semaphore: SemaphoreSlots,
    private val permit: Int
) : CancelHandlerBase() {
    override fun invoke(cause: Throwable?) {
        semaphore.cancelSlot(permit)
    }
    override fun toString(): String = "CancelSemaphoreAcquisitionHandler[$semaphore, $permit]"
}
