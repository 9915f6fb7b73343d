package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/** The SDK core's sign-in service (PayAuthManager: Alipay sign-in). */
public interface AuthService {
    void onCreate(Application application);

    void openUrl(Context context, String url);

    void login(Activity activity, boolean silent, AuthCallback callback);
}
