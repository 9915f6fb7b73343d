package unnamed;

import java.util.UUID;

/** The stats session of the SDK core: one id for each reporter's session. */
public class SessionHelper {
    private final String sessionId = UUID.randomUUID().toString();

    public String getSessionId() {
        return sessionId;
    }
}
