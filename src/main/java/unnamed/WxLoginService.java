package unnamed;

import android.content.Context;

/** The SDK core's WeChat sign-in service. */
public interface WxLoginService {
    void loadConfig(Context context, int type, WxLoginCallback callback);

    void setCallback(WxLoginCallback callback);
}
