// Stand-in for the Kuaishou ad SDK (com.kwad), an ad service that is not rebuilt: KsAdSDK. Loads need no app id: the load manager is there at once.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    private static KsLoadManager loadManager;
    private static boolean personalRecommend = true;

    public static boolean init(Context context, SdkConfig config) {
        loadManager = new KsLoadManager(context.getApplicationContext());
        return true;
    }

    public static void start() {
    }

    public static KsLoadManager getLoadManager() {
        if (loadManager == null) {
            loadManager = new KsLoadManager(null);
        }
        return loadManager;
    }

    public static void setPersonalRecommend(boolean allow) {
        personalRecommend = allow;
    }
}
