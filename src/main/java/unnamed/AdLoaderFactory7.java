package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdLoaderFactory7 {
    public static AdLoader createLoader(Context context,
                                        AdRequest2 request,
                                        PositionConfigBean.PositionConfigItem config,
                                        AdListener listener,
                                        AdSlotState adSlotState, String adLaunch) {
        String sdkNamePlatform = request != null ? request.getSdkName() : "";
        int adTypeValue = config != null ? config.getAdType() : -1;
        AdLoader adLoader = null;

        if (sdkNamePlatform.equals(StringDecoder.decode(""))) {
            switch (adTypeValue) {
                case 2:
                    adLoader = new Type2AdLoader(context, request, config, listener, adSlotState, adLaunch);
                    break;
                case 3:
                    adLoader = new Type3AdLoader(context, request, config, listener, adSlotState, adLaunch);
                    break;
                case 4:
                    adLoader = new Type4AdLoader(context, request, config, listener, adSlotState, adLaunch);
                    break;
                case 5:
                    adLoader = new Type5AdLoader(context, request, config, listener, adSlotState, adLaunch);
                    break;
                case 6:
                    adLoader = new RewardVideoAdapter2(context, request, config, listener, adSlotState, adLaunch);
                    break;
                case 7:
                    adLoader = new Type7AdLoader(context, request, config, listener, adSlotState, adLaunch);
                    break;
                case 8:
                    adLoader = new Type8AdLoader(context, request, config, listener, adSlotState, adLaunch);
                    break;
                case 9:
                    adLoader = new Type9AdLoader(context, request, config, listener, adSlotState, adLaunch);
                    break;
                case 10:

                    adLoader = new ExpressInterstitialLoader(context, request, config, listener, adSlotState, adLaunch);
                    break;

                case 11:

                    adLoader = new RewardVideoLoader(context, request, config, listener, adSlotState, adLaunch);
                    break;
                case 12:
                    adLoader = new Type12AdLoader(context, request, config, listener, adSlotState, adLaunch);
                    break;
                case 13:

                    adLoader = new Type13AdLoader(context, request, config, listener, adSlotState, adLaunch);
                    break;


                case 14:
                    adLoader = new FullVideoAdAdapter(context, request, config, listener, adSlotState, adLaunch);
                    break;

                case 15:

                    adLoader = new Type15AdLoader(context, request, config, listener, adSlotState, adLaunch);
                    break;


                case 18:

                    adLoader = new Type18AdLoader(context, request, config, listener, adSlotState, adLaunch);
                    break;


                default:
                    break;
            }
        }


        return adLoader;
    }
}
