package unnamed;

import android.content.Context;

/* Stand-in for a part of the ad/account SDK core (not rebuilt here; see README): the ad module start: keeps the settings it was started with. */
public final class AdModuleInitializer {
    private static final AdModuleInitializer INSTANCE = new AdModuleInitializer();

    private AdModuleInitializer() {
    }

    public static AdModuleInitializer getInstance() {
        return INSTANCE;
    }

    private AdConfig2 config;

    public void init(Context context, AdConfig2 config) {
        this.config = config;
    }
}
