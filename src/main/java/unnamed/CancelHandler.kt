package unnamed

/**
 * Base class for a handler that is invoked with an optional [Throwable] cause.
 */
public abstract class CancelHandler : (Throwable?) -> Unit {

    /**
     * Handles the given [cause].
     */
    public abstract fun handleCancellation(cause: Throwable?)
}
