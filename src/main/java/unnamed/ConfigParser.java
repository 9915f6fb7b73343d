package unnamed;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

/** Reads the SDK core's config answers (JSON) into their beans; an unreadable answer gives an empty bean. */
public final class ConfigParser {
    private ConfigParser() {
    }

    public static AdErrorInfo parseConfig(JSONObject response) {
        AdErrorInfo info = response == null ? null : JSON.parseObject(response.toString(), AdErrorInfo.class);
        return info == null ? new AdErrorInfo() : info;
    }

    public static ConfigResult parseResult(JSONObject response) {
        ConfigResult result = response == null ? null : JSON.parseObject(response.toString(), ConfigResult.class);
        return result == null ? new ConfigResult() : result;
    }
}
