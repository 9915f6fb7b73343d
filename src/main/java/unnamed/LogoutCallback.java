package unnamed;

/** Hears the account-cancel flow of the SDK core: started, and whether it went through. */
public interface LogoutCallback {
    void onStart();

    void onResult(boolean success);
}
