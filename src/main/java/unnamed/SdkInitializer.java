package unnamed;

import android.content.Context;

/* Stand-in for a part of the ad/account SDK core (not rebuilt here; see README): the start of its native SDK part, which this build has not: keeps the key it was started with. */
public final class SdkInitializer {
    private SdkInitializer() {
    }


    private static String sdkKey;

    public static void init(Context context, String key) {
        sdkKey = key;
    }
}
