package unnamed;

/**
 * Hears the outcome of the account/permission prompt that AppCore.showAdDetail and LogoutManager show:
 * it started, the user confirmed, and the result (true: granted / done).
 */
public interface LogoutCallback {
    default void onStart() {
    }

    default void onConfirmed() {
    }

    void onResult(boolean success);
}
