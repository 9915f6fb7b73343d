package unnamed;

/**
 * Receives the result of an asynchronous ad step (strategies, slots, chains).
 */
public interface AdResultHandler<T> {
    void onResult(T result);
}
