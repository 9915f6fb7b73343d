package unnamed;

import com.yao.guang.base.beans.UserInfo;

import org.json.JSONObject;

/**
 * The SDK core's user service (registered with ServiceLocator as UserServiceImpl): the signed-in user's info
 * as the server last gave it, its refresh and the account state the remote config sets.
 */
public interface UserService {
    UserInfo getUserInfo();

    void refreshUserInfo();

    void fetchUserInfo(Listeners.JsonCallback callback, Listeners.ErrorListener errorListener);

    void requestUserInfo(String userId, Listeners.JsonCallback<JSONObject> callback, Listeners.ErrorListener errorListener);

    void updateStatus(int status);

    long getLoginTimestamp();

    void setConfig(AppSettings settings);

    void setUserId(String userId);

    boolean isLoggedIn();
}
