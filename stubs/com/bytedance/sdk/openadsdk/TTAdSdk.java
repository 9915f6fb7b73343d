// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk), an ad service that is not rebuilt: TTAdSdk. Start succeeds at once; with no server there is no bidding token.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final Manager MANAGER = new Manager();
    private static TTAdConfig config;

    public static void init(Context context, TTAdConfig config) {
        TTAdSdk.config = config;
    }

    public static void start(Callback callback) {
        StandIn.post(callback::success);
    }

    public static void updateAdConfig(TTAdConfig config) {
    }

    public static Manager getAdManager() {
        return MANAGER;
    }

    public interface Callback {
        void success();

        void fail(int code, String message);
    }

    public static class Manager {
        public TTAdNative createAdNative(Context context) {
            return new TTAdNative(context);
        }

        public String getBiddingToken(AdSlot slot, boolean serverBidding, int adType) {
            return "";
        }

        public String getBiddingToken(Context context, boolean serverBidding, int adType) {
            return "";
        }

        public String getPluginVersion() {
            return "";
        }
    }
}
