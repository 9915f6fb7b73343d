package unnamed;

/** Gets the result of a purchase-service request that succeeded. */
public interface SuccessCallback<T> {
    void onSuccess(T result);
}
