// Stand-in for the Tencent GDT ad SDK (com.qq.e), an ad service that is not rebuilt: GDTAdSdk. Start succeeds at once; with no server there is no buyer id or SDK info for bidding.
package com.qq.e.comm.managers;

import android.content.Context;

import com.qq.e.comm.util.StandIn;

import java.util.Map;

public class GDTAdSdk {
    private static final Manager MANAGER = new Manager();

    public static void initWithoutStart(Context context, String appId) {
    }

    public static void start(OnStartListener listener) {
        StandIn.post(listener::onStartSuccess);
    }

    public static Manager getGDTAdManger() {
        return MANAGER;
    }

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    public static class Manager {
        public String getSDKInfo(String posId) {
            return "";
        }

        public String getBuyerId(Map<String, Object> params) {
            return "";
        }
    }
}
