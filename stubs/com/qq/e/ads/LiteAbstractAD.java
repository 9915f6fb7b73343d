// Stand-in for the Tencent GDT ad SDK (com.qq.e), an ad service that is not rebuilt: LiteAbstractAD, the price and bidding reports every full-screen ad has.
package com.qq.e.ads;

import com.qq.e.comm.util.StandIn;

import java.util.HashMap;
import java.util.Map;

public abstract class LiteAbstractAD {
    private int winPrice = -1;

    public int getECPM() {
        return StandIn.ECPM;
    }

    public String getECPMLevel() {
        return String.valueOf(StandIn.ECPM);
    }

    public Map<String, Object> getExtraInfo() {
        return new HashMap<>();
    }

    public void sendWinNotification(int price) {
        winPrice = price;
    }

    public void sendLossNotification(int price, int reason, String winner) {
    }
}
