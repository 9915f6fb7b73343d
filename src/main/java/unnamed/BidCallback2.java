package unnamed;

/** Answer of an asynchronous request of the ad code (configs, bids, downloads). */
public interface BidCallback2<T> {
    void onSuccess(T result);

    void onFail(String message);
}
