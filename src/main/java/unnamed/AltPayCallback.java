package unnamed;

/** Hears how a payment through the other pay service ended. */
public interface AltPayCallback {
    void onPaySuccess();

    void onPayFail(int code, String message);
}
