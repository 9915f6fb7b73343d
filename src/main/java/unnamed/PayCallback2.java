package unnamed;

/** Hears how a payment ended: paid, or failed with its code and message. */
public interface PayCallback2 {
    void onSuccess();

    void onFailure(int code, String message);
}
