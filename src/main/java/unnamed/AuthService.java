package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/** The SDK core's sign-in and pay service (PayAuthManager: Alipay). */
public interface AuthService {
    void onCreate(Application application);

    void openUrl(Context context, String url);

    void login(Activity activity, boolean silent, AuthCallback callback);

    void pay(Activity activity, String payInfo, String scode, PayCallback2 callback);
}
