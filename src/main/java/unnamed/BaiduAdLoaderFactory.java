/*
 * Picks the ad loader for one slot config by its ad type, but only when the request's SDK name
 * equals the platform name StringDecoder gives. Otherwise, and for types with no case, it returns
 * null. Most types get the generic LoaderAdapter. Types 6, 10, 11 and 14 get their own loaders:
 * RewardVideoAdapter2, ExpressInterstitialLoader, RewardVideoLoader and FullVideoAdAdapter.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

// The per-ad-type loaders of this network are not in this build: those types load through LoaderAdapter, which reports no ad.
public class BaiduAdLoaderFactory {
    /**
     * Every loader made here gets the same six arguments passed through unchanged, so the caller's
     * listener and slot state drive what that loader reports.
     */
    public static AdLoader createLoader(Context context,
                                        AdRequest2 request,
                                        PositionConfigBean.PositionConfigItem config,
                                        AdListener listener,
                                        AdSlotState adSlotState, String adLaunch) {
        // A null request or config does not throw here. The name becomes empty and the type
        // becomes -1, which falls to the default case, so the result is null.
        String sdkNamePlatform = request != null ? request.getSdkName() : "";
        int adTypeValue = config != null ? config.getAdType() : -1;
        AdLoader adLoader = null;

        // A request for another network skips the switch entirely and gets null.
        if (sdkNamePlatform.equals(StringDecoder.decode(""))) {
            switch (adTypeValue) {
                case 2:
                    adLoader = new LoaderAdapter(context, request, config, listener, adSlotState, adLaunch);
                    break;
                case 3:
                    adLoader = new LoaderAdapter(context, request, config, listener, adSlotState, adLaunch);
                    break;
                case 4:
                    adLoader = new LoaderAdapter(context, request, config, listener, adSlotState, adLaunch);
                    break;
                case 5:
                    adLoader = new LoaderAdapter(context, request, config, listener, adSlotState, adLaunch);
                    break;
                case 6:
                    adLoader = new RewardVideoAdapter2(context, request, config, listener, adSlotState, adLaunch);
                    break;
                case 7:
                    adLoader = new LoaderAdapter(context, request, config, listener, adSlotState, adLaunch);
                    break;
                case 8:
                    adLoader = new LoaderAdapter(context, request, config, listener, adSlotState, adLaunch);
                    break;
                case 9:
                    adLoader = new LoaderAdapter(context, request, config, listener, adSlotState, adLaunch);
                    break;
                case 10:

                    adLoader = new ExpressInterstitialLoader(context, request, config, listener, adSlotState, adLaunch);
                    break;

                case 11:

                    adLoader = new RewardVideoLoader(context, request, config, listener, adSlotState, adLaunch);
                    break;
                case 12:
                    adLoader = new LoaderAdapter(context, request, config, listener, adSlotState, adLaunch);
                    break;
                case 13:

                    adLoader = new LoaderAdapter(context, request, config, listener, adSlotState, adLaunch);
                    break;


                case 14:
                    adLoader = new FullVideoAdAdapter(context, request, config, listener, adSlotState, adLaunch);
                    break;

                case 15:

                    adLoader = new LoaderAdapter(context, request, config, listener, adSlotState, adLaunch);
                    break;


                case 18:

                    adLoader = new LoaderAdapter(context, request, config, listener, adSlotState, adLaunch);
                    break;


                // Any type with no case, for example 16 or 17, leaves the loader null.
                default:
                    break;
            }
        }


        // Null means no loader was made, either because the request is for another network or
        // because its type has no case, so the caller must handle it.
        return adLoader;
    }
}
