package unnamed

class ResumeOnCancel<T, R>(
    private val continuation: ResumeTarget<R>,
    private val block: suspend T.() -> R
) : CancellableBase() {

    override fun invoke(cause: Throwable?) {
        cancelWith(cause)
    }

    // Hands the block over to the owner only while the target can still be resumed
    override fun cancelWith(cause: Throwable?) {
        if (continuation.isActive) {
            owner.completeSelect(continuation, block)
        }
    }

}
