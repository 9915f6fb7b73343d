package unnamed;

/** Hears that the SDK core finished its start: done, and whether the device id it holds is valid. */
public interface InitCallback {
    default void onDone() {
    }

    default void onResult(boolean validId, String userId) {
    }
}
