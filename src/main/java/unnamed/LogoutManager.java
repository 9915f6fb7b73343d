package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/* Stand-in for a part of the ad/account SDK core (not rebuilt here; see README): the account-cancel page, which is not in this build: a request to it starts and fails at once, to every callback. */
public final class LogoutManager {
    private static final LogoutManager INSTANCE = new LogoutManager();

    private LogoutManager() {
    }

    public static LogoutManager getInstance() {
        return INSTANCE;
    }

    private final List<LogoutCallback> callbacks = new CopyOnWriteArrayList<>();

    public boolean isEnabled() {
        return false;
    }

    public void registerCallback(LogoutCallback callback) {
        if (callback != null) callbacks.add(callback);
    }

    public void showLogout(LogoutCallback callback) {
        registerCallback(callback);
        for (LogoutCallback c : callbacks) {
            c.onStart();
            c.onResult(false);
        }
        callbacks.clear();
    }
}
