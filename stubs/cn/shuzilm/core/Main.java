// Stand-in for the shuzilm device-id SDK (not served by any registry). It keeps the configuration it is
// given and answers every id request at once with no id (null): no device id is available here.
package cn.shuzilm.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class Main {
    private static final Map<String, String> config = new HashMap<>();

    private Main() {
    }

    public static void init(Context context, String appKey) {
    }

    public static void setConfig(String key, String value) {
        config.put(key, value);
    }

    public static void getDeviceLabel(int type, Listener listener) {
        if (listener != null) listener.handler(null);
    }

    public static void getQueryID(Context context, String channel, String message, int type, Listener listener) {
        if (listener != null) listener.handler(null);
    }

    public static void getOpenAnmsID(Context context, Listener listener) {
        if (listener != null) listener.handler(null);
    }

    public static void getHMSOpenAnmsID(Context context, Listener listener) {
        if (listener != null) listener.handler(null);
    }
}
