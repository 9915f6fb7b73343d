package unnamed;

/** Gets one result of the SDK core's jobs. */
public interface Callback2<T> {
    void onResult(T result);
}
