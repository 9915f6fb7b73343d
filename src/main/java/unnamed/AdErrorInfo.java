package unnamed;

import java.util.List;

/**
 * The SDK core's remote config as its server answers it (parsed by ConfigParser, kept as JSON between starts):
 * the answer code (200 when it came, -1 / -2 / 500 on failure), the message, the user token and channel, whether
 * the SDK is enabled, the config version and force flag, the ad sources it allows and the user's settings.
 */
public class AdErrorInfo {

    /** The user's settings in the config. */
    public static class UserSettings {
        public int status;
    }

    public int code;
    public int subCode;
    public String message;
    public String subMessage;
    public String token;
    public String channel;
    public boolean enabled;
    public boolean override;
    public int version;
    public boolean force;
    public List<String> adSources;
    public UserSettings userSettings;
}
