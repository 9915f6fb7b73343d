package unnamed;

import android.app.Activity;

/** The SDK core's payment service: pays an order (its query) through a channel, or by the pay app's id. */
public interface PayService {
    void pay(Activity activity, String query, String channel, PayCallback<?, ?> callback);

    void startPayWithAppId(String appId, String query);
}
