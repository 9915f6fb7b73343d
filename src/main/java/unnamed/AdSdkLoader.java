package unnamed;

import android.content.Context;

/* Stand-in for a part of the ad/account SDK core (not rebuilt here; see README): the loading of the ad network SDKs, which this build has as plain stand-ins started by their adapters. */
public final class AdSdkLoader {
    private AdSdkLoader() {
    }


    public static void init(Context context) {
    }
}
