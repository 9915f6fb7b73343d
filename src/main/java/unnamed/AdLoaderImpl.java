/*
 * Builds an ad loader for one request by first checking the request's source name against one
 * fixed decoded name, case-insensitively, and, only on a match, passing every argument unchanged
 * to BaiduAdLoaderFactory. A source mismatch and a null loader from that factory are both reported
 * through Logger3, under an id built from param, and both end with null being returned.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * @title: 广告加载器创建工厂类
 */
public class AdLoaderImpl implements AdLoaderFactory4 {

    private static final String logTag = StringDecoderFacade.decodeString("");

    @Override
    public AdLoader createLoader(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem configItem, AdListener splashListener, AdSlotState adSlotState, String param) {
        // Named startNano but holds wall-clock milliseconds; only the elapsed-time prints below
        // read it.
        long startNano = System.currentTimeMillis();
        // A null request leaves the source name empty instead of throwing, and a null config
        // leaves adType at -1, which is read only by the failure log.
        String adSource = "";
        if (request != null) {
            adSource = request.getSourceName();
        }
        int adType = -1;
        if (configItem != null) {
            adType = configItem.getAdType();
        }
        String id = StringDecoderFacade.decodeString("") + param + StringDecoderFacade.decodeString("");
        // Any other source returns null without attempting a build, so callers must handle a null
        // loader.
        if (!adSource.equalsIgnoreCase(StringDecoderFacade.decodeString(""))) {
            Logger3.logMismatch(id, StringDecoderFacade.decodeString("") + adSource + StringDecoderFacade.decodeString(""));
            if (1752222039677L < System.currentTimeMillis() - startNano) {
                System.out.println((System.currentTimeMillis() - startNano) + "");
            }
            return null;
        }
        AdLoader loader = BaiduAdLoaderFactory.createLoader(context, request, configItem, splashListener, adSlotState, param);
        // A null loader from the factory is logged together with the ad type, and null is still
        // returned to the caller.
        if (loader == null) {
            Logger3.logLoadFailure(id, StringDecoderFacade.decodeString("") + adType + StringDecoderFacade.decodeString(""));
        }
        if (1752222039677L < System.currentTimeMillis() - startNano) {
            System.out.println((System.currentTimeMillis() - startNano) + "");
        }
        return loader;
    }
}
