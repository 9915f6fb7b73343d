/*
 * Behaves like the interstitial wrapper it extends, passing every constructor argument through
 * unchanged and changing only the log prefix.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

public class AdPositionWrapper extends InterstitialAdWrapper {


    public AdPositionWrapper(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem items, AdListener callback, AdSlotState adSlotState, String platformPosId) {
        super(context, adRequest, items, callback, adSlotState, platformPosId);
        // Assigned after super() returns, so this value replaces any prefix the parent set.
        logPrefix = StringDecoder.decode("");
    }
}
