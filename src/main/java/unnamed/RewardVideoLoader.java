/*
 * Loads and shows a rewarded video through the Baidu Mobads SDK's RewardVideoAd as one
 * bidding-capable source in the shared loader framework. loadAd builds the ad with an anonymous
 * listener, configures it, and starts the request; the SDK callbacks then log under the loader's
 * logTag and forward events to the loader's single adListener. Load success is reported only once
 * the video has been cached, after the bidding price is stored, while both request failure and
 * cache failure end in onLoadFailed. showAd, getAdObject and fetchAdObject all read the ad that
 * loadAd stored, so loadAd must run first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

//百度激励视频广告加载
public class RewardVideoLoader extends BaseBiddingLoader {
    /**
     * Null until loadAd runs; each loadAd call replaces it with a fresh ad, and showAd and
     * fetchAdObject use whichever instance was stored last.
     */
    private RewardVideoAd rewardVideoAd;



    public RewardVideoLoader(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem positionConfigItem,
                             AdListener loadListener, AdSlotState adSlotState, String adUnitId) {
        super(context, adRequest, positionConfigItem, loadListener, adSlotState, adUnitId);
    }


    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    @Override
    public void loadAd() {
        // The static accessors below let this anonymous listener reach the loader's protected
        // fields; each forwarding callback first checks adListener for null and then calls it,
        // since both accessors return that same field.
        rewardVideoAd = new RewardVideoAd(context, positionId, new RewardVideoAd.RewardVideoAdListener() {

            @Override
            public void onAdShow() {
                AdLogger.info(getShowSlotId(RewardVideoLoader.this), StringDecoderFacade.decodeString(""));//广告展示
                if (getShowListener(RewardVideoLoader.this) != null) {
                    getShowCallback(RewardVideoLoader.this).onAdShowed();
                }
            }

            @Override
            public void onAdClick() {
                AdLogger.info(getClickSlotId(RewardVideoLoader.this), StringDecoderFacade.decodeString(""));//广告点击
                if (getClickCheckListener(RewardVideoLoader.this) != null) {
                    getClickListener(RewardVideoLoader.this).onAdClicked();
                }
            }

            @Override
            public void onAdFailed(String errorMsg) {
                // The SDK's error text is appended to the log line and also recorded through
                // recordMessage before the loader is marked failed.
                AdLogger.error(getFailSlotId(RewardVideoLoader.this), StringDecoderFacade.decodeString("") + errorMsg);//广告失败
                setFailReason(RewardVideoLoader.this, errorMsg);
                retryLoad(RewardVideoLoader.this);
            }

            @Override
            public void onVideoDownloadSuccess() {
                AdLogger.info(getSlotId(RewardVideoLoader.this), StringDecoderFacade.decodeString(""));//广告缓存成功
                // The bidding price is read from the ad at cache time, so the value set by
                // setBiddingECPM is already in place when onAdLoaded reaches the listener.
                RewardVideoLoader.this.setBiddingECPM(getRewardVideoAd(RewardVideoLoader.this).getPECPM(),
                        getRewardVideoAd(RewardVideoLoader.this).getECPMLevel());
                if (getSuccessListenerCheck(RewardVideoLoader.this) != null) {
                    getLoadListener(RewardVideoLoader.this).onAdLoaded();
                }
            }

            @Override
            public void onAdLoaded() {
                AdLogger.info(getLoadSlotId(RewardVideoLoader.this), StringDecoderFacade.decodeString(""));//广告加载成功

            }

            @Override
            public void onAdClose(float playScale) {
                AdLogger.info(getCloseSlotId(RewardVideoLoader.this), StringDecoderFacade.decodeString(""));//广告关闭
                if (getCloseListenerRef(RewardVideoLoader.this) != null) {
                    getCloseListener(RewardVideoLoader.this).onAdClosed();
                }
            }

            @Override
            public void onAdSkip(float playScale) {
                AdLogger.info(getSkipSlotId(RewardVideoLoader.this), StringDecoderFacade.decodeString(""));//广告被跳过
                if (getSkipCheckListener(RewardVideoLoader.this) != null) {
                    getSkipListener(RewardVideoLoader.this).onSkippedVideo();
                }
            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {
            }

            @Override
            public void playCompletion() {
                AdLogger.info(getCompleteSlotId(RewardVideoLoader.this), StringDecoderFacade.decodeString(""));//广告完成
                if (getLoadedListenerCheck(RewardVideoLoader.this) != null) {
                    getCompleteListener(RewardVideoLoader.this).onVideoFinish();
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                AdLogger.error(getErrorSlotId(RewardVideoLoader.this), StringDecoderFacade.decodeString(""));
                setDownloadError(RewardVideoLoader.this, StringDecoderFacade.decodeString(""));
                invokeRelease(RewardVideoLoader.this);
            }
        }, false);


        // The app id comes from the global app config and is set before load, together with user
        // id, extra info and an empty default set of request parameters.
        rewardVideoAd.setAppSid(AppCore.getAppConfig().getDefaultText());

//        设置下载确认弹窗策略
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        rewardVideoAd.setUserId(getUserId());
        rewardVideoAd.setExtraInfo(getExtraInfo(true));
        rewardVideoAd.setRequestParameters(new com.baidu.mobads.sdk.api.RequestParameters.Builder().build());

        // Starts the asynchronous request; results arrive only through the listener callbacks
        // above.
        rewardVideoAd.load();
    }

    public static RewardVideoAd getRewardVideoAd(RewardVideoLoader rewardVideoLoader) {
        return rewardVideoLoader.rewardVideoAd;
    }

    public static AdListener getClickCheckListener(RewardVideoLoader rewardVideoLoader) {
        return rewardVideoLoader.adListener;
    }

    public static AdListener getClickListener(RewardVideoLoader rewardVideoLoader) {
        return rewardVideoLoader.adListener;
    }

    public static AdListener getCompleteListener(RewardVideoLoader rewardVideoLoader) {
        return rewardVideoLoader.adListener;
    }

    public static AdListener getLoadedListenerCheck(RewardVideoLoader rewardVideoLoader) {
        return rewardVideoLoader.adListener;
    }

    public static String getCompleteSlotId(RewardVideoLoader rewardVideoLoader) {
        return rewardVideoLoader.logTag;
    }

    public static AdListener getSkipListener(RewardVideoLoader rewardVideoLoader) {
        return rewardVideoLoader.adListener;
    }

    public static AdListener getSkipCheckListener(RewardVideoLoader rewardVideoLoader) {
        return rewardVideoLoader.adListener;
    }

    public static AdListener getCloseListenerRef(RewardVideoLoader rewardVideoLoader) {
        return rewardVideoLoader.adListener;
    }

    public static String getCloseSlotId(RewardVideoLoader rewardVideoLoader) {
        return rewardVideoLoader.logTag;
    }

    /**
     * Records the SDK's failure text through recordMessage so the loader keeps the reason for this
     * failed load.
     */
    public static void setFailReason(RewardVideoLoader rewardVideoLoader, String error) {
        rewardVideoLoader.recordMessage(error);
    }

    public static String getFailSlotId(RewardVideoLoader rewardVideoLoader) {
        return rewardVideoLoader.logTag;
    }

    public static String getSkipSlotId(RewardVideoLoader rewardVideoLoader) {
        return rewardVideoLoader.logTag;
    }

    public static AdListener getShowListener(RewardVideoLoader rewardVideoLoader) {
        return rewardVideoLoader.adListener;
    }

    public static AdListener getShowCallback(RewardVideoLoader rewardVideoLoader) {
        return rewardVideoLoader.adListener;
    }

    public static AdListener getSuccessListenerCheck(RewardVideoLoader rewardVideoLoader) {
        return rewardVideoLoader.adListener;
    }

    public static AdListener getLoadListener(RewardVideoLoader rewardVideoLoader) {
        return rewardVideoLoader.adListener;
    }

    public static String getLoadSlotId(RewardVideoLoader rewardVideoLoader) {
        return rewardVideoLoader.logTag;
    }

    public static String getSlotId(RewardVideoLoader rewardVideoLoader) {
        return rewardVideoLoader.logTag;
    }

    /**
     * Used for cache failures; it calls the same recordMessage as setFailReason.
     */
    public static void setDownloadError(RewardVideoLoader rewardVideoLoader, String errorMessage) {
        rewardVideoLoader.recordMessage(errorMessage);
    }

    public static String getClickSlotId(RewardVideoLoader rewardVideoLoader) {
        return rewardVideoLoader.logTag;
    }

    public static String getShowSlotId(RewardVideoLoader rewardVideoLoader) {
        return rewardVideoLoader.logTag;
    }

    public static String getErrorSlotId(RewardVideoLoader rewardVideoLoader) {
        return rewardVideoLoader.logTag;
    }

    /**
     * Despite its name this does not release the ad; it only calls onLoadFailed, exactly as
     * retryLoad does.
     */
    public static void invokeRelease(RewardVideoLoader rewardVideoLoader) {
        rewardVideoLoader.onLoadFailed();
    }

    public static AdListener getCloseListener(RewardVideoLoader rewardVideoLoader) {
        return rewardVideoLoader.adListener;
    }

    /**
     * Called from onAdFailed; like invokeRelease it only calls onLoadFailed and does not start a
     * new request itself.
     */
    public static void retryLoad(RewardVideoLoader rewardVideoLoader) {
        rewardVideoLoader.onLoadFailed();
    }

    @Override
    public boolean supportsBidding() {
        return super.supportsBidding();
    }

    @Override
    public void showAd(Activity activity) {
        rewardVideoAd.show();
    }

    @Override
    public Object getAdObject() {
        return rewardVideoAd;
    }


    @Override
    public Object fetchAdObject() throws Throwable {
        RewardVideoAd ad = rewardVideoAd;
        Object o = ReflectUtils.reflect(ad).field(StringDecoderFacade.decodeString("")).get();
        Object o1 = ReflectUtils.reflect(o).field(StringDecoderFacade.decodeString("")).get();
        return o1;
    }
}
