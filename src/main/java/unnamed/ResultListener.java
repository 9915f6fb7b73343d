package unnamed;

/**
 * Single-method callback that reports a success flag together with a message.
 */
public interface ResultListener {
    void onResult(boolean success, String message);
}
