package unnamed;

import android.content.Context;

/* Stand-in for a part of the ad/account SDK core (not rebuilt here; see README): its stored values: the app token in the SDK preferences. */
public final class SdkStorage {
    private static SdkStorage instance;

    private SdkStorage() {
    }

    public static synchronized SdkStorage getInstance(Context context) {
        if (instance == null) instance = new SdkStorage();
        appContext = context;
        return instance;
    }

    private static Context appContext;

    public void putAppToken(String token) {
        if (appContext != null) new PrefsStore(appContext, "sdk_storage").putString("app_token", token);
    }
}
