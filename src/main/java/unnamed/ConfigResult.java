package unnamed;

import java.util.Map;

/** The SDK core's account config as its server answers it: answer code, token, switches, version and report settings. */
public class ConfigResult {
    public int code;
    public String token;
    public boolean enabled;
    public boolean override;
    public int version;
    public boolean force;
    public Map<String, Object> reportSettings;
}
