package unnamed;

/** Hears the account-cancel flow of the SDK core: started, confirmed by the user, and whether it went through. */
public interface LogoutCallback {
    default void onStart() {
    }

    default void onConfirmed() {
    }

    void onResult(boolean success);
}
