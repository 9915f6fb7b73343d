package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.pipi.wallpaper.networkv2.NetConfigHelper;

/** The request queue the SDK core's requests go through: the app's Volley queue. */
public final class CacheDirs {
    private CacheDirs() {
    }

    public static RequestQueue getRequestQueue(Context context) {
        return NetConfigHelper.getRequestQueue();
    }

    public static RequestQueue createQueue(Context context) {
        return getRequestQueue(context);
    }

    public static RequestQueue getCacheDir(Context context) {
        return getRequestQueue(context);
    }
}
