package unnamed;

/**
 * The ids the SDK core holds for this device (AppCore.getStore): the user id the server gave, the device id,
 * the channel and the advertising id (OAID) an id SDK gave.
 */
public class DeviceValueStore {
    private String userId = "";
    private String id = "";
    private String channel = "";
    private String oaid = "";
    private String platformName = "";

    /** Keeps the device's id. */
    public void put(String value) {
        id = value == null ? "" : value;
    }

    /** Keeps the user id the server gave. */
    public void putString(String value) {
        userId = value == null ? "" : value;
    }

    public void setChannel(String value) {
        channel = value == null ? "" : value;
    }

    public void setOaid(String value) {
        oaid = value == null ? "" : value;
    }

    public String getUserId() {
        return userId;
    }

    public String getId() {
        return id;
    }

    public String getChannel() {
        return channel;
    }

    public String getChannelCode() {
        return channel;
    }

    public String getOaid() {
        return oaid;
    }

    public String getPlatformName() {
        return platformName;
    }

    public String getSummary() {
        return "userId=" + userId + ", id=" + id + ", channel=" + channel + ", oaid=" + oaid;
    }
}
