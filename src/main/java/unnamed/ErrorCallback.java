package unnamed;

/** Gets the error of a purchase-service request that failed. */
public interface ErrorCallback {
    void onError(ErrorInfo errorInfo);
}
