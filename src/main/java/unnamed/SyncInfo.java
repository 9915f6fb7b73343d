package unnamed;

/** The purchase state the service last synced with the server: when, and the purchase token then held. */
public class SyncInfo {
    private long syncTime;
    private String token;

    public long getSyncTime() {
        return syncTime;
    }

    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
