/*
 * Loads and shows a Kuaishou splash ad for one ad slot. reportFailure waits for the SDK through
 * runWhenSdkReady and then requests the ad. A failed or empty load releases the adapter and
 * reports an error. A good load is kept in splashAd, its media extras are passed on, and the
 * listener hears onAdLoaded. showAd later turns the kept ad into a view inside the slot's
 * container and forwards its click, show, end and skip events to the listener, so it does nothing
 * until a load has succeeded.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ReflectUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * 开屏广告
 *
 */
public class KsSplashAdapter extends KuaishouBiddingAd {

    /**
     * Set only in onSplashScreenAdLoad with a non-null ad; showAd, showAdIn and getAdInfo read it,
     * and it stays null after a failed load.
     */
    private KsSplashScreenAd splashAd;
    /**
     * Everything goes to the superclass; listener, slotState, slotId and tag, which this class
     * uses, are not declared here and come from there.
     */
    public KsSplashAdapter(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem configItem, AdListener listener, AdSlotState slotState, String slotId) {
        super(context, adRequest, configItem, listener,slotState, slotId);
    }

    /**
     * Asks the SDK's load manager for one splash ad with the scene that buildScene gives. The
     * result arrives later through exactly one of the callbacks below, not as a return value.
     */
    private void requestSplashAd() {
        long curTime = System.currentTimeMillis();
        KsAdSDK.getLoadManager().loadSplashScreenAd(buildScene().build(), new KsLoadManager.SplashScreenAdListener() {
            /**
             * 拉取开屏广告错误回调
             * @param i                 错误码
             * @param s                 错误信息
             */
            @Override
            public void onError(int i, String s) {
                long startTime = System.currentTimeMillis();
                // Logs the SDK's error code and message under this slot.
                Logger3.logError(slotId,StringDecoder.decode("")+i+StringDecoder.decode("")+s);
                // A failed load releases the adapter first and then hands the code and message,
                // joined into one text, to reportError; splashAd is left unset.
                release();
                reportError(i + StringDecoder.decode("") + s);
                long exTime = System.currentTimeMillis() - startTime;
                if (exTime > 1752222038976L) {
                    System.out.println(exTime +"");
                }
            }

            /**
             * 拉取开屏广告结果回调
             */
            @Override
            public void onRequestResult(int i) {
                long startTime = System.currentTimeMillis();
                long exTime = System.currentTimeMillis() - startTime;
                if (exTime > 1752222038976L) {
                    System.out.println(exTime +"");
                }
            }

            /**
             * 拉取开屏广告成功回调
             */
            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ad) {
                long startTime = System.currentTimeMillis();
                Logger3.logInfo(slotId,StringDecoder.decode("")+ad);
                // A success callback with no ad is handled like an error: release, report, and
                // return before splashAd or the listener are touched.
                if (ad == null) {
                    release();
                    reportError(StringDecoder.decode(""));
                    long exTime = System.currentTimeMillis() - startTime;
                    if (exTime > 1752222038976L) {
                        System.out.println(exTime +"");
                    }
                    return;
                }

                // The ad is stored before onAdLoaded fires, so a listener that calls showAd
                // straight from that callback already finds it.
                splashAd = ad;
                // The ad's media extra info reaches onExtrasReceived before the listener is told
                // the ad loaded.
                onExtrasReceived(splashAd.getMediaExtraInfo());

                // With no listener, a successful load is only stored.
                if (listener != null) {
                    listener.onAdLoaded();
                }
                long exTime = System.currentTimeMillis() - startTime;
                if (exTime > 1752222038976L) {
                    System.out.println(exTime +"");
                }
            }
        });
        long exTime = System.currentTimeMillis() - curTime;
        if (exTime > 1752222038978L) {
            System.out.println(exTime +"");
        }
    }

    /**
     * Reports true in every case, whether or not splashAd has been loaded.
     */
    @Override
    public boolean isAvailable() {
        long curTime = System.currentTimeMillis();
        boolean b = true;
        long exTime = System.currentTimeMillis() - curTime;
        if (exTime > 1752222038978L) {
            System.out.println(exTime +"");
        }
        return b;
    }

    /**
     * Shows only when the ad, the slot state and its container are all present; otherwise the call
     * has no effect and nothing is reported.
     */
    @Override
    public void showAd(Activity activity) {
        long curTime = System.currentTimeMillis();
        if (splashAd != null && slotState != null && slotState.getContainer() != null) {
            Logger3.logDebug(slotId,StringDecoder.decode("") + tag);
            showAdIn(activity, slotState.getContainer());
        }
        long exTime = System.currentTimeMillis() - curTime;
        if (exTime > 1752222038978L) {
            System.out.println(exTime +"");
        }
    }

    /**
     * Does not request at once: requestSplashAd runs only when runWhenSdkReady runs the Runnable.
     */
    @Override
    public void reportFailure() {
        long curTime = System.currentTimeMillis();
        runWhenSdkReady(new Runnable() {
            @Override
            public void run() {
                requestSplashAd();
            }
        });

        long exTime = System.currentTimeMillis() - curTime;
        if (exTime > 1752222038978L) {
            System.out.println(exTime +"");
        }
    }



    /**
     * Reaches into splashAd by reflection for its template field and returns the template's first
     * AdInfo, or null when the field yields no template.
     */
    @Override
    public Object getAdInfo() {
        long curTime = System.currentTimeMillis();
        ReflectUtils reflect = ReflectUtils.reflect(splashAd);
        AdTemplate adTemplate = reflect.field(StringDecoder.decode("")).get();
        AdInfo adInfo = null;
        // The size check keeps get(0) from failing on an empty list; then null is returned.
        if (adTemplate != null && adTemplate.adInfoList.size() > 0) {
            adInfo = adTemplate.adInfoList.get(0);
        }

        long exTime = System.currentTimeMillis() - curTime;
        if (exTime > 1752222038978L) {
            System.out.println(exTime +"");
        }
        return adInfo;
    }

    /**
     * Expects splashAd to be non-null, which showAd checks before calling. The activity is handed
     * to the SDK to build the view.
     */
    private void showAdIn(Activity activity, ViewGroup vgContainer) {
        long curTime = System.currentTimeMillis();
        View splashView = splashAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {

            // A click on the ad reaches the listener as onAdClicked.
            @Override
            public void onAdClicked() {
                long startTime = System.currentTimeMillis();
                Logger3.logInfo(slotId,StringDecoder.decode(""));
                if (listener != null) {
                    listener.onAdClicked();
                }

                long exTime = System.currentTimeMillis() - startTime;
                if (exTime > 1752222038977L) {
                    System.out.println(exTime +"");
                }
            }

            // The ad ending on its own reaches the listener as onAdClosed, the same call a skip
            // makes below.
            @Override
            public void onAdShowEnd() {
                long startTime = System.currentTimeMillis();
                Logger3.logInfo(slotId,StringDecoder.decode(""));
                if (listener != null) {
                    listener.onAdClosed();
                }

                long exTime = System.currentTimeMillis() - startTime;
                if (exTime > 1752222038977L) {
                    System.out.println(exTime +"");
                }
            }

            // A show error is only logged; the listener is not told.
            @Override
            public void onAdShowError(int i, String s){
                long startTime = System.currentTimeMillis();
                Logger3.logInfo(slotId,StringDecoder.decode("")+i+StringDecoder.decode("")+s);

                long exTime = System.currentTimeMillis() - startTime;
                if (exTime > 1752222038977L) {
                    System.out.println(exTime +"");
                }
            }

            // The ad appearing reaches the listener as onAdShown.
            @Override
            public void onAdShowStart() {
                long startTime = System.currentTimeMillis();
                Logger3.logInfo(slotId,StringDecoder.decode(""));
                if (listener != null) {
                    listener.onAdShown();
                }

                long exTime = System.currentTimeMillis() - startTime;
                if (exTime > 1752222038977L) {
                    System.out.println(exTime +"");
                }
            }

            // The three download-tip dialog events take no action.
            @Override
            public void onDownloadTipsDialogCancel() {
                long startTime = System.currentTimeMillis();

                long exTime = System.currentTimeMillis() - startTime;
                if (exTime > 1752222038977L) {
                    System.out.println(exTime +"");
                }
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
                long startTime = System.currentTimeMillis();

                long exTime = System.currentTimeMillis() - startTime;
                if (exTime > 1752222038977L) {
                    System.out.println(exTime +"");
                }
            }

            @Override
            public void onDownloadTipsDialogShow() {
                long startTime = System.currentTimeMillis();

                long exTime = System.currentTimeMillis() - startTime;
                if (exTime > 1752222038977L) {
                    System.out.println(exTime +"");
                }
            }

            // Skipping also reports onAdClosed, so the listener cannot tell a skip from a natural
            // end.
            @Override
            public void onSkippedAd() {
                long startTime = System.currentTimeMillis();
                Logger3.logInfo(slotId,StringDecoder.decode(""));
                if (listener != null) {
                    listener.onAdClosed();
                }

                long exTime = System.currentTimeMillis() - startTime;
                if (exTime > 1752222038977L) {
                    System.out.println(exTime +"");
                }
            }
        });

        // When the SDK gives no view, nothing is added and the container is left as it was.
        if (splashView != null){
            vgContainer.addView(splashView);
        }
        long exTime = System.currentTimeMillis() - curTime;
        if (exTime > 1752222038978L) {
            System.out.println(exTime +"");
        }
    }
}
