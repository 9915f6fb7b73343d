package unnamed;

import android.content.Context;

/* Stand-in for a part of the ad/account SDK core (not rebuilt here; see README): its update check, which this build has no server for. */
public final class CoreInitializer {
    private static final CoreInitializer INSTANCE = new CoreInitializer();

    private CoreInitializer() {
    }

    public static CoreInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }
}
