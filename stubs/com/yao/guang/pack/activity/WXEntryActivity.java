// Stand-in for the ad mediation SDK the app is built on (com.yao.guang), not rebuilt: WXEntryActivity, the screen WeChat
// answers a sign-in or share to. Sign-in is a service that is not rebuilt: the screen takes the answer and closes.
package com.yao.guang.pack.activity;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WXEntryActivity extends Activity {
    public void onReq(BaseReq req) {
        finish();
    }

    public void onResp(BaseResp resp) {
        finish();
    }
}
