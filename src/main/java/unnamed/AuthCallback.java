package unnamed;

/** Hears how a sign-in ended: done (with the signed-in account) or failed (code and message). */
public interface AuthCallback {
    default void onSuccess() {
    }

    default void onSuccess(AuthResult result) {
        onSuccess();
    }

    default void onFailure(String message) {
    }

    default void onFailure(int code, String message) {
        onFailure(message);
    }
}
