/*
 * Implements UserService on top of UserInfoRepository, built with ServiceLocator's context, so
 * getUserInfo, refreshUserInfo, getCtime and queryUserInfo come from the inherited repository.
 * requestUserInfo records the user id and then turns the repository's UserInfo into an org.json
 * object for callers that want JSON.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.yao.guang.base.beans.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user service ServiceLocator makes: the user-info repository of the app context, with the account state
 * the remote config sets and the user id a sign-in gives.
 */
public class UserServiceImpl extends UserInfoRepository implements UserService {

    private int status;
    private String userId;

    public UserServiceImpl() {
        super(ServiceLocator.getContext());
    }

    @Override
    public void fetchUserInfo(Listeners.JsonCallback callback, Listeners.ErrorListener errorListener) {
        queryUserInfo(callback, errorListener);
    }

    @Override
    public void requestUserInfo(String userId, Listeners.JsonCallback<JSONObject> callback, Listeners.ErrorListener errorListener) {
        // The id is stored before the query starts, so it is already set when the callback runs.
        this.userId = userId;
        queryUserInfo(info -> {
            try {
                // A null UserInfo becomes an empty object. Otherwise fastjson writes the bean to a
                // string and org.json parses it back. A JSONException is passed to errorListener
                // as a VolleyError, if one was given.
                callback.onResponse(new JSONObject(info == null ? "{}" : JSON.toJSONString(info)));
            } catch (JSONException e) {
                if (errorListener != null) errorListener.onErrorResponse(new VolleyError(e));
            }
        }, errorListener);
    }

    @Override
    public void updateStatus(int status) {
        this.status = status;
    }

    @Override
    public long getLoginTimestamp() {
        return getCtime();
    }

    @Override
    public void setConfig(AppSettings settings) {
        // The settings are not read. Any new config just triggers a refresh of the user info.
        refreshUserInfo();
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public boolean isLoggedIn() {
        // Logged in means only that the repository currently holds a UserInfo.
        return getUserInfo() != null;
    }
}
