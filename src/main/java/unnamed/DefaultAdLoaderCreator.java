/*
 * Decides whether a loader request belongs to this ad source and, if it does, builds the loader. A
 * request whose placement does not match a fixed decoded name is logged and rejected with null. A
 * matching request is passed unchanged to BaiduAdLoaderFactory. When that factory returns nothing,
 * the ad type is logged and null is passed on.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

public class DefaultAdLoaderCreator implements AdLoaderFactory4 {
    private static final String logTag = StringDecoderFacade.decodeString("");

    /**
     * Can return null in two cases: a placement mismatch, or a delegate that builds no loader.
     * Callers must null-check either way.
     */
    @Override
    public AdLoader createLoader(Context context, AdRequest2 adRequest2, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdSlotState adSlotState, String str) {
        long currentTimeMillis = System.currentTimeMillis();
        String str2 = "";
        // A null request becomes an empty placement, so the comparison below never dereferences a
        // null request.
        String placement = adRequest2 != null ? adRequest2.getPlacement() : str2;
        // -1 stands for a missing config item. The value is only used in the log line written when
        // no loader comes back.
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoderFacade.decodeString(""));
        sb.append(str);
        sb.append(StringDecoderFacade.decodeString(""));
        // sb2 is the log prefix built around str. Both the mismatch log and the null-loader log
        // use it.
        String sb2 = sb.toString();
        // Only handles requests whose placement matches this source.
        if (!placement.equalsIgnoreCase(StringDecoderFacade.decodeString(""))) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append(StringDecoderFacade.decodeString(""));
            sb3.append(placement);
            sb3.append(StringDecoderFacade.decodeString(""));
            Logger3.logMismatch(sb2, sb3.toString());
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1752222052878L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return null;
        }
        // All six arguments are passed through unchanged. This factory adds no state of its own to
        // the loader.
        AdLoader createLoader = BaiduAdLoaderFactory.createLoader(context, adRequest2, positionConfigItem, adListener, adSlotState, str);
        // A null loader is logged with its ad type, for example -1 when the config item was null.
        // It is still returned as null.
        if (createLoader == null) {
            StringBuilder sb4 = new StringBuilder();
            sb4.append(StringDecoderFacade.decodeString(""));
            sb4.append(adType);
            sb4.append(StringDecoderFacade.decodeString(""));
            Logger3.logNullLoader(sb2, sb4.toString());
        }
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1752222052878L) {
            System.out.println(currentTimeMillis3 + "");
        }
        return createLoader;
    }
}
