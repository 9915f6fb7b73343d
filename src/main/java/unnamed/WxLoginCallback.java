/*
 * Receives WeChat login results: the raw response (optional, empty by default), user info and the
 * auth result as a Profile.
 */
package unnamed;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.yao.guang.base.beans.UserInfo;

public interface WxLoginCallback {

    /**
     * wx onResp 回调
     */
    default void onResp(BaseResp resp) {

    }

    /**
     * 用户个人信息返回
     */
    void onUserInfoReceived(UserInfo userInfo);

    /**
     * 认证结果回调
     */
    void onAuthResult(Profile result);
}
