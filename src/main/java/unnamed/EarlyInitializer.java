package unnamed;

import android.content.Context;

/* Stand-in for a part of the ad/account SDK core (not rebuilt here; see README): its early start, which this build has nothing for. */
public final class EarlyInitializer {
    private EarlyInitializer() {
    }


    public static void init(Context context) {
    }
}
