package unnamed;

import com.yao.guang.base.beans.UserInfo;

/** Gets the signed-in user's info when it is there, or why it is not. */
public interface UserInfoCallback {
    void onUserInfo(UserInfo userInfo);

    void onFail(String message);
}
