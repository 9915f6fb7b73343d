package unnamed;

/* Stand-in for a part of the ad/account SDK core (not rebuilt here; see README): the ad session: counts the operations of the user since the session began. */
public final class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    private long operationCount;

    public long getOperationCount() {
        return operationCount;
    }

    public void onResumed() {
        operationCount++;
    }

    public void resetSession() {
        operationCount = 0;
    }

    public void requestAlgStrategy() {
    }
}
