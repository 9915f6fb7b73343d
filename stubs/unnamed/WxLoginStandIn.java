// Stand-in for the WeChat sign-in service of the ad mediation SDK the app is built on (com.yao.guang; the app calls it
// as WxLoginService through AppCore), not rebuilt: WeChat can't be reached, so every sign-in answers at once that
// nobody signed in (onAuthResult(null)).
package unnamed;

import android.content.Context;

public class WxLoginStandIn implements WxLoginService {
    private WxLoginCallback callback;

    @Override
    public void loadConfig(Context context, int type, WxLoginCallback callback) {
        this.callback = callback;
        callback.onAuthResult(null);
    }

    @Override
    public void setCallback(WxLoginCallback callback) {
        this.callback = callback;
    }
}
