/*
 * Plugs a bidding ad source into CsjBiddingLoader and passes every constructor argument straight
 * through. It needs no preparation step. On failure it reports a bid failure and then releases
 * resources. Its bid token comes from the TTAdSdk ad manager, using the loader's context.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

public class PangleBiddingAdapter extends CsjBiddingLoader {

    public PangleBiddingAdapter(Context context, AdRequest2 source, PositionConfigBean.PositionConfigItem positionConfig, AdListener listener, AdSlotState activityRef, String positionId) {
        super(context, source, positionConfig, listener, activityRef, positionId);
    }

    /**
     * 此广告源无需额外准备，空实现。
     *
     * @param activity 当前操作的活动界面。
     */
    @Override
    public void onAdPrepare(Activity activity) {
        long timeStamp = System.currentTimeMillis();
        long timeRc = System.currentTimeMillis() - timeStamp;
        if (timeRc > 1752222052881L) {
            System.out.println(timeRc + "");
        }
    }

    /**
     * 广告失败时上报竞价失败并释放资源
     */
    @Override
    public void reportFailure() {
        long timeStamp = System.currentTimeMillis();
        // The failure is reported first and resources are released after it; every call does both.
        notifyBidFailure(StringDecoderFacade.decodeString(""));
        releaseResources();
        long timeRc = System.currentTimeMillis() - timeStamp;
        if (timeRc > 1752222052881L) {
            System.out.println(timeRc + "");
        }
    }

    @Override
    public String getBidToken() {
        long timeStamp = System.currentTimeMillis();
        // true and 2 are passed to getBiddingToken as fixed arguments, and the resulting token is
        // returned unchanged.
        String result = TTAdSdk.getAdManager().getBiddingToken(getContext(),true,2);
        long timeRc = System.currentTimeMillis() - timeStamp;
        if (timeRc > 1752222052881L) {
            System.out.println(timeRc + "");
        }
        return result;
    }
}
