package unnamed;

import android.content.Context;

/* Stand-in for a part of the ad/account SDK core (not rebuilt here; see README): its background start, which this build has nothing for. */
public final class BackgroundInitializer {
    private BackgroundInitializer() {
    }


    public static void init(Context context) {
    }
}
