package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

/** Reads a stored or fetched channel config (JSON); null when there is none or it can't be read. */
public final class ChannelConfigParser {
    private ChannelConfigParser() {
    }

    public static ChannelConfig parse(String json) {
        if (TextUtils.isEmpty(json)) return null;
        try {
            return JSON.parseObject(json, ChannelConfig.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
