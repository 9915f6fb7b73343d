/*
 * Requests a CSJ splash ad through the SDK's TTAdNative loader, keeps the rendered ad, and
 * forwards its load, render, show, click and close events to the adapter's callback listener.
 * Control runs from reportFailure, which builds the AdSlot and starts the load, to
 * onSplashRenderSuccess, which stores splashAd and reports the ad as loaded; showSplash can
 * display it only after that point. When the position config sets useIcon, buildAdSlot sizes the
 * slot to the container, and showSplash passes the splash view to the nested ClickEyeListener and
 * to ClickEyeManager, which drive the SDK's click-eye view after the splash. The public static
 * accessors let the anonymous SDK callbacks read the enclosing adapter's callback, logTag and
 * useIcon fields.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.lang.ref.SoftReference;

import org.json.JSONObject;

/**
 * <code>CsjSplashAdapter</code> 是穿山甲平台的开屏广告实现类。
 *
 */
public class CsjSplashAdapter extends CsjBiddingLoader {

    /**
     * Set when the SDK reports a successful render, or through setSplashAd. It stays null after a
     * load or render failure, so showSplash, getAdExtra and getBidJson see null until a render
     * succeeds.
     */
    private CSJSplashAd splashAd;
    /**
     * Read once from the position config when the adapter is built. It decides between the
     * container-sized AdSlot and the parent's slot in buildAdSlot. It also turns on the click-eye
     * setup in showSplash and the extra manager dismissal in onSplashAdClose.
     */
    private final boolean useIcon;

    public CsjSplashAdapter(Context context, AdRequest2 mediator,
                     PositionConfigBean.PositionConfigItem config,
                     AdListener callback, AdSlotState params, String posId) {
        super(context, mediator, config, callback, params, posId);
        useIcon = config.isUseIcon();
    }

    // 请求并加载穿山甲开屏广告
    @Override
    public void reportFailure() {
        long __st = System.currentTimeMillis();

        // The slot is built when the request starts, so with useIcon on it takes the container's
        // size at that moment. A container that has not been laid out yet reports 0x0, and the
        // screen size is used instead.
        AdSlot adSlot = buildAdSlot();

        // Starts an asynchronous load with a 5000 ms timeout and returns at once. Every outcome
        // arrives later in the listener below, so callers learn the result only through the
        // callback field.
        createAdNative2().loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            // A load success alone does nothing here. The adapter waits for onSplashRenderSuccess
            // before it stores the ad or tells the listener the ad is loaded.
            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
                
                long __st = System.currentTimeMillis();
                
                
                
                
                
                long __et = System.currentTimeMillis();
                long __diff = __et - __st;
                if (__diff > 1752222052901L) {
                    System.out.println(__diff + "");
                }
            }

            // A load failure is reported to the base class first. Then the error text, built from
            // the SDK error code and message, is recorded through setLoadError.
            @Override
            public void onSplashLoadFail(CSJAdError error) {
                
                long __st = System.currentTimeMillis();
                notifyFailure();
                setLoadError(CsjSplashAdapter.this, error.getCode() + StringDecoderFacade.decodeString("") + error.getMsg());
                Logger3.logDebug(getAdTag(CsjSplashAdapter.this), StringDecoderFacade.decodeString(""));
                
                long __et = System.currentTimeMillis();
                long __diff = __et - __st;
                if (__diff > 1752222052901L) {
                    System.out.println(__diff + "");
                }
            }

            // A render failure goes through the same notifyFailure and setErrorMessage path as a
            // load failure; only the helper and tag accessor names differ. splashAd is not set, so
            // the failed ad cannot be shown.
            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                
                long __st = System.currentTimeMillis();
                notifyFailure();
                setRenderError(CsjSplashAdapter.this, error.getCode() + StringDecoderFacade.decodeString("") + error.getMsg());
                Logger3.logDebug(getSourceTag(CsjSplashAdapter.this), StringDecoderFacade.decodeString(""));
                
                long __et = System.currentTimeMillis();
                long __diff = __et - __st;
                if (__diff > 1752222052901L) {
                    System.out.println(__diff + "");
                }
            }

            // Render success is where the adapter takes ownership of the ad and first tells its
            // listener that an ad is available.
            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                
                long __st = System.currentTimeMillis();
                Logger3.logDebug(getReportTag(CsjSplashAdapter.this), StringDecoderFacade.decodeString(""));
                // The ad is stored only once it has rendered. That is the precondition showSplash
                // checks before it displays anything.
                splashAd = ad;

                // Media extra info from the rendered ad goes to the base class as tracking
                // parameters before the listener hears about the load.
                setTrackingParams(ad.getMediaExtraInfo());

                // Both accessors return the same callback field. So this is a null check on the
                // listener, followed by onAdLoaded on that same listener.
                if (getLoadedCallback(CsjSplashAdapter.this) != null) {
                    getReadyCallback(CsjSplashAdapter.this).onAdLoaded();
                }
                // Only ads that report interaction type 4 get a DownloadListener bound to this
                // adapter. Other interaction types get no download listener.
                if (ad.getInteractionType() == 4) {
                    ad.setDownloadListener(new DownloadListener(CsjSplashAdapter.this));
                }
                // The show, click and close listener is attached only after a render success.
                // Those events are therefore never forwarded for an ad that failed to render.
                ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    // The show event is logged with logTag and then passed to the listener as
                    // onAdShow.
                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {
                        
                        long __st = System.currentTimeMillis();

                        Logger3.logDebug(getTokenTag(CsjSplashAdapter.this), StringDecoderFacade.decodeString(""));
                        // As with the loaded event, the null check and the call both go through
                        // the callback field. A null listener means the show is only logged.
                        if (getShowListener(CsjSplashAdapter.this) != null) {
                            getTimeoutCallback(CsjSplashAdapter.this).onAdShow();
                        }
                        
                        long __et = System.currentTimeMillis();
                        long __diff = __et - __st;
                        if (__diff > 1752222052901L) {
                            System.out.println(__diff + "");
                        }
                    }

                    // A click is logged and forwarded as onAdClicked when a listener is set. The
                    // checking and calling accessors again read the same callback field.
                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {
                        
                        long __st = System.currentTimeMillis();

                        Logger3.logDebug(getTraceTag(CsjSplashAdapter.this), StringDecoderFacade.decodeString(""));
                        if (getBidCallback(CsjSplashAdapter.this) != null) {
                            getErrorCallback(CsjSplashAdapter.this).onAdClicked();
                        }
                        
                        long __et = System.currentTimeMillis();
                        long __diff = __et - __st;
                        if (__diff > 1752222052901L) {
                            System.out.println(__diff + "");
                        }
                    }

                    // Maps the SDK's close type onto listener calls. Afterwards it may dismiss the
                    // click-eye manager when useIcon is on.
                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int interactionType) {
                        
                        long __st = System.currentTimeMillis();

                        Logger3.logDebug(getEventTag(CsjSplashAdapter.this), StringDecoderFacade.decodeString("") + interactionType);
                        // The tip runs before any close callback, for every close type. Its log
                        // line and debug toast therefore show the click-eye state at the moment
                        // the splash closes.
                        callShowSplashTip(CsjSplashAdapter.this);
                        // Types 1 and 3, and any value not listed, each lead to a single
                        // onAdClosed. Types 2 and 4 first call onAdDismissed and then onAdClosed.
                        // For example, interactionType 2 gives the listener onAdDismissed followed
                        // by onAdClosed, while 3 gives only onAdClosed.
                        if (interactionType == 1) {
                            Logger3.logDebug(getSlotTag(CsjSplashAdapter.this), StringDecoderFacade.decodeString(""));
                            // Each branch checks one accessor and calls through another, but all
                            // of them read the same callback field. A null listener silences every
                            // close outcome, and only the logs remain.
                            if (getCloseCallback(CsjSplashAdapter.this) != null) {
                                getCloseNotifyCallback(CsjSplashAdapter.this).onAdClosed();
                            }
                        } else if (interactionType == 2 || interactionType == 4) {
                            Logger3.logDebug(getLogTag(CsjSplashAdapter.this), StringDecoderFacade.decodeString(""));
                            if (getExpireCallback(CsjSplashAdapter.this) != null) {
                                getClickCallback(CsjSplashAdapter.this).onAdDismissed();
                                getLoadCallback(CsjSplashAdapter.this).onAdClosed();
                            }
                        } else if (interactionType == 3) {
                            Logger3.logDebug(getKeyTag(CsjSplashAdapter.this), StringDecoderFacade.decodeString(""));
                            if (getRenderCallback(CsjSplashAdapter.this) != null) {
                                getSkipCallback(CsjSplashAdapter.this).onAdClosed();
                            }
                        } else {
                            if (getShowCallback(CsjSplashAdapter.this) != null) {
                                getDismissCallback(CsjSplashAdapter.this).onAdClosed();
                            }
                        }
                        // After the listener is notified, a useIcon adapter dismisses the
                        // click-eye manager if it is not showing. A manager that is showing is
                        // left up for ClickEyeListener's own close and shown handlers to dismiss.
                        boolean isShowing = ClickEyeManager.getInstance().isShowing();
                        if (getUseIcon(CsjSplashAdapter.this) && !isShowing) {
                            ClickEyeManager.getInstance().dismiss();
                        }
                        
                        long __et = System.currentTimeMillis();
                        long __diff = __et - __st;
                        if (__diff > 1752222052901L) {
                            System.out.println(__diff + "");
                        }
                    }
                });

                long __et = System.currentTimeMillis();
                long __diff = __et - __st;
                if (__diff > 1752222052901L) {
                    System.out.println(__diff + "");
                }
            }
        }, 5000);
        
        long __et = System.currentTimeMillis();
        long __diff = __et - __st;
        if (__diff > 1752222052902L) {
            System.out.println(__diff + "");
        }
    }

    /**
     * Returns the base class's logTag. Every tag accessor in this class returns that same field;
     * the name only marks which log call uses it.
     */
    public static String getLogTag(CsjSplashAdapter cls) {
        
        long __st = System.currentTimeMillis();
        
        
        
        
        
        long __et = System.currentTimeMillis();
        long __diff = __et - __st;
        if (__diff > 1752222052902L) {
            System.out.println(__diff + "");
        }
        return cls.logTag;
    }

    /**
     * Same logTag as the other tag accessors; used when logging a click.
     */
    public static String getTraceTag(CsjSplashAdapter cls) {
        
        long __st = System.currentTimeMillis();
        
        
        
        
        
        long __et = System.currentTimeMillis();
        long __diff = __et - __st;
        if (__diff > 1752222052902L) {
            System.out.println(__diff + "");
        }
        return cls.logTag;
    }

    /**
     * Returns the callback field. Every callback or listener accessor in this class returns this
     * same listener, and the anonymous SDK callbacks use them for null checks and dispatch.
     */
    public static AdListener getShowListener(CsjSplashAdapter cls) {
        long st = System.currentTimeMillis();
        AdListener listener = cls.callback;
        long et = System.currentTimeMillis();
        long diff = et - st;
        if (diff > 1752222052902L) {
            System.out.println(diff + "");
        }
        return listener;
    }

    /**
     * Same callback field; the close handler calls onAdClosed through it for close type 1.
     */
    public static AdListener getCloseNotifyCallback(CsjSplashAdapter __st) {
        
        long __st1 = System.currentTimeMillis();
        
        
        
        
        
        long __et = System.currentTimeMillis();
        long __diff = __et - __st1;
        if (__diff > 1752222052902L) {
            System.out.println(__diff + "");
        }
        return __st.callback;
    }

    /**
     * Same callback field; for close types 2 and 4 it receives onAdClosed after onAdDismissed.
     */
    public static AdListener getLoadCallback(CsjSplashAdapter cls) {
        
        long __tm = System.currentTimeMillis();
        
        
        
        
        long __rv = System.currentTimeMillis() - __tm;
        if (__rv > 1752222052902L) {
            System.out.println(__rv + "");
        }
        return cls.callback;
    }

    /**
     * Same callback field; the null check for close types not matched by any listed branch.
     */
    public static AdListener getShowCallback(CsjSplashAdapter __cls) {
        
        long __st = System.currentTimeMillis();
        
        
        
        
        
        long __et = System.currentTimeMillis();
        long __diff = __et - __st;
        if (__diff > 1752222052902L) {
            System.out.println(__diff + "");
        }
        return __cls.callback;
    }

    /**
     * Same callback field; the null check for close type 1.
     */
    public static AdListener getCloseCallback(CsjSplashAdapter adapter) {
        
        long __st = System.currentTimeMillis();
        
        
        
        
        
        long __et = System.currentTimeMillis();
        long __diff = __et - __st;
        if (__diff > 1752222052902L) {
            System.out.println(__diff + "");
        }
        return adapter.callback;
    }

    /**
     * Same callback field; for close types 2 and 4 it receives onAdDismissed.
     */
    public static AdListener getClickCallback(CsjSplashAdapter instance) {
        
        long __st = System.currentTimeMillis();
        
        
        
        
        
        long __et = System.currentTimeMillis();
        long __diff = __et - __st;
        if (__diff > 1752222052902L) {
            System.out.println(__diff + "");
        }
        return instance.callback;
    }

    /**
     * Same callback field; called with onAdClosed for close type 3.
     */
    public static AdListener getSkipCallback(CsjSplashAdapter __lg) {
        
        long __st = System.currentTimeMillis();
        
        
        
        
        
        long __et = System.currentTimeMillis();
        long __diff = __et - __st;
        if (__diff > 1752222052902L) {
            System.out.println(__diff + "");
        }
        return __lg.callback;
    }

    /**
     * Same logTag; used when the close type number is logged.
     */
    public static String getEventTag(CsjSplashAdapter cls) {
        long st = System.currentTimeMillis();
        String tag = cls.logTag;
        long et = System.currentTimeMillis();
        long diff = et - st;
        if (diff > 1752222052902L) {
            System.out.println(diff + "");
        }
        return tag;
    }

    /**
     * Same callback field; the null check for close type 3.
     */
    public static AdListener getRenderCallback(CsjSplashAdapter obj) {
        
        long __tm = System.currentTimeMillis();
        
        
        
        
        long __rv = System.currentTimeMillis() - __tm;
        if (__rv > 1752222052902L) {
            System.out.println(__rv + "");
        }
        return obj.callback;
    }

    /**
     * Same callback field; it receives onAdClicked.
     */
    public static AdListener getErrorCallback(CsjSplashAdapter instance) {
        
        long __st = System.currentTimeMillis();
        
        
        
        
        
        long __et = System.currentTimeMillis();
        long __diff = __et - __st;
        if (__diff > 1752222052902L) {
            System.out.println(__diff + "");
        }
        return instance.callback;
    }

    /**
     * Same logTag; used when logging render success.
     */
    public static String getReportTag(CsjSplashAdapter adapter) {
        
        long __st = System.currentTimeMillis();
        
        
        
        
        
        long __et = System.currentTimeMillis();
        long __diff = __et - __st;
        if (__diff > 1752222052902L) {
            System.out.println(__diff + "");
        }
        return adapter.logTag;
    }

    /**
     * Same logTag; used when logging a load failure.
     */
    public static String getAdTag(CsjSplashAdapter instance) {
        
        long __st = System.currentTimeMillis();
        
        
        
        
        
        long __et = System.currentTimeMillis();
        long __diff = __et - __st;
        if (__diff > 1752222052902L) {
            System.out.println(__diff + "");
        }
        return instance.logTag;
    }

    /**
     * Reports the click-eye state when the splash closes. The first branch needs useIcon and a
     * manager, and clickEyeManager is set only by setupClickEye. A useIcon adapter that never
     * reached that setup therefore logs nothing, while a non-useIcon adapter logs at info level.
     */
    private void showSplashTip() {
        
        long __st = System.currentTimeMillis();
        if (useIcon && clickEyeManager != null) {
            final boolean showing = clickEyeManager.isShowing();
            // The message carries the showing flag. The toast appears only in debug mode and only
            // when the click-eye view is not showing.
            final String msg = StringDecoderFacade.decodeString("") + showing;
            Logger3.logWarn(null, msg);
            if (AppCore.isDebugMode() && !showing) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            if (!useIcon) {
                Logger3.logInfo(null, StringDecoderFacade.decodeString(""));
            }
        }
        
        long __et = System.currentTimeMillis();
        long __diff = __et - __st;
        if (__diff > 1752222052902L) {
            System.out.println(__diff + "");
        }
    }

    /**
     * Same callback field; it receives onAdLoaded after render success.
     */
    public static AdListener getReadyCallback(CsjSplashAdapter obj) {
        
        long __tm = System.currentTimeMillis();
        
        
        
        
        long __rv = System.currentTimeMillis() - __tm;
        if (__rv > 1752222052902L) {
            System.out.println(__rv + "");
        }
        return obj.callback;
    }

    /**
     * Displays the stored ad inside the slot's container. With useIcon on, it also sets up the
     * click-eye flow for the displayed view. Callers should wait for onAdLoaded, because nothing
     * is shown before a render success.
     */
    @Override
    public void showSplash(Activity activity) {
        
        long __st = System.currentTimeMillis();
        // If the ad, the slot state or its container is null, the call does nothing and reports
        // nothing. This includes the case where the ad failed to render.
        if (splashAd != null && slotState != null && slotState.getContainer() != null) {
            splashAd.showSplashView(slotState.getContainer());
            // With useIcon on, the splash view is read from the ad after showSplashView has run.
            // That view is passed with the activity to setupClickEye; otherwise only a debug line
            // is logged.
            if (useIcon) {
                Logger3.logWarn(logTag, StringDecoderFacade.decodeString(""));
                setupClickEye(activity, splashAd, splashAd.getSplashView());
            } else {
                Logger3.logDebug(logTag, StringDecoderFacade.decodeString(""));
            }
        }
        
        long __et = System.currentTimeMillis();
        long __diff = __et - __st;
        if (__diff > 1752222052902L) {
            System.out.println(__diff + "");
        }
    }

    /**
     * Same callback field; the null check before onAdLoaded.
     */
    public static AdListener getLoadedCallback(CsjSplashAdapter cls) {
        
        long __tm = System.currentTimeMillis();
        
        
        
        
        long __rv = System.currentTimeMillis() - __tm;
        if (__rv > 1752222052902L) {
            System.out.println(__rv + "");
        }
        return cls.callback;
    }

    /**
     * Both fields stay null until setupClickEye runs from showSplash with useIcon on.
     * showSplashTip checks clickEyeManager for that reason.
     */
    private ClickEyeListener clickEyeListener;
    private ClickEyeManager clickEyeManager;

    /**
     * Registers a ClickEyeListener for the ad and attaches the ad, its splash view and the
     * activity's decor view to the click-eye manager. It relies on slotState being non-null, which
     * the guard in showSplash ensures.
     */
    private void setupClickEye(Activity activity, final CSJSplashAd ad, View splashView) {
        
        long __st = System.currentTimeMillis();
        // If either argument is null, no listener is registered and both manager fields keep their
        // previous values.
        if (ad == null || splashView == null) {
            
            long __et = System.currentTimeMillis();
            long __diff = __et - __st;
            if (__diff > 1752222052902L) {
                System.out.println(__diff + "");
            }
            return;
        }
        // The slot's dismissed flag becomes the listener's useClickEye switch. showClickEye will
        // do nothing unless that flag was true when the splash was shown.
        clickEyeListener = new ClickEyeListener(
                activity, ad, slotState.getContainer(),
                splashView, slotState.getDismissed()
        );
        ad.setSplashClickEyeListener(clickEyeListener);

        // The manager field is set only here. This is what lets the first branch of showSplashTip
        // run.
        clickEyeManager = ClickEyeManager.getInstance();
        clickEyeManager.attach(ad, splashView, activity.getWindow().getDecorView());
        
        long __et = System.currentTimeMillis();
        long __diff = __et - __st;
        if (__diff > 1752222052902L) {
            System.out.println(__diff + "");
        }
    }

    /**
     * Reports the SPLASH source type whether or not useIcon is on.
     */
    @Override
    public AdSourceType getAdSourceType() {
        
        long __st = System.currentTimeMillis();
        AdSourceType type = AdSourceType.SPLASH;
        
        long __et = System.currentTimeMillis();
        long __diff = __et - __st;
        if (__diff > 1752222052902L) {
            System.out.println(__diff + "");
        }
        return type;
    }

    /**
     * Same callback field; the null check for close types 2 and 4.
     */
    public static AdListener getExpireCallback(CsjSplashAdapter cls) {
        long st = System.currentTimeMillis();
        AdListener listener = cls.callback;
        long et = System.currentTimeMillis();
        long diff = et - st;
        if (diff > 1752222052902L) {
            System.out.println(diff + "");
        }
        return listener;
    }

    /**
     * Returns the rendered ad object, or null before a render success or after a failure.
     */
    @Override
    public Object getAdExtra() {
        
        long __st = System.currentTimeMillis();
        
        
        
        
        
        long __et = System.currentTimeMillis();
        long __diff = __et - __st;
        if (__diff > 1752222052902L) {
            System.out.println(__diff + "");
        }
        return splashAd;
    }

    /**
     * Same logTag; used when logging close type 1.
     */
    public static String getSlotTag(CsjSplashAdapter instance) {
        long startTime = System.currentTimeMillis();
        String tag = instance.logTag;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222052902L) {
            System.out.println(duration + "");
        }
        return tag;
    }

    /**
     * Builds the same AdSlot a load would, including bidAdm and container size when useIcon is on.
     * It then asks the SDK's ad manager for a bidding token for that slot.
     */
    @Override
    public String getBidToken() {
        
        long start = System.currentTimeMillis();
        
        String token = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 3);
        
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1752222052902L) {
            System.out.println(duration + "");
        }
        return token;
    }

    /**
     * With useIcon on, the image size starts at 1080x1920. It is replaced by the container's size
     * when both sides are positive, or by the app screen size otherwise. For example, a 1080x2340
     * container yields 1080x2340, a 0x0 container yields the screen size, and a missing slot state
     * or container keeps 1080x1920. With useIcon off, the parent's slot is returned.
     */
    public AdSlot buildAdSlot() {
        
        long st = System.currentTimeMillis();
        AdSlot result;
        if (useIcon) {
            AdSlot.Builder builder = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setImageAcceptedSize(1080, 1920);
            if (slotState != null) {
                ViewGroup container = slotState.getContainer();
                if (container != null) {
                    int width = container.getWidth();
                    int height = container.getHeight();
                    // Both sides must be positive. A container measured as 720x0 still falls back
                    // to the app screen size.
                    if (width > 0 && height > 0) {
                        builder.setImageAcceptedSize(width, height);
                    } else {
                        builder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight());
                    }
                }
            }
            // Bid markup is added only when it is non-empty, so a load without a bid builds a
            // plain slot.
            if (!TextUtils.isEmpty(bidAdm)) {
                builder.withBid(bidAdm);
            }
            // The base class's slot settings are applied last, after the size and bid markup have
            // been set.
            applyAdSlotConfig(builder);
            result = builder.build();
        } else {
            result = super.buildAdSlot();
        }
        long end = System.currentTimeMillis();
        long diff = end - st;
        if (diff > 1752222052902L) {
            System.out.println(diff + "");
        }
        return result;
    }

    /**
     * Delegates to getBidJson. Any error from the conversion propagates as a Throwable.
     */
    @Override
    public Object getBidJsonObject() throws Throwable {
        
        long __st = System.currentTimeMillis();
        JSONObject result = getBidJson();
        
        long __et = System.currentTimeMillis();
        long __diff = __et - __st;
        if (__diff > 1752222052902L) {
            System.out.println(__diff + "");
        }
        return result;
    }

    /**
     * Same callback field; the null check before onAdClicked.
     */
    public static AdListener getBidCallback(CsjSplashAdapter obj) {
        long st = System.currentTimeMillis();
        AdListener ret = obj.callback;
        long et = System.currentTimeMillis();
        long diff = et - st;
        if (diff > 1752222052902L) {
            System.out.println(diff + "");
        }
        return ret;
    }

    /**
     * Converts the stored splashAd with convertToJson. Before a render success, the value passed
     * is null.
     */
    public JSONObject getBidJson() throws Throwable {
        
        long __st = System.currentTimeMillis();
        JSONObject jsonObject = convertToJson(splashAd);
        
        long __et = System.currentTimeMillis();
        long __diff = __et - __st;
        if (__diff > 1752222052902L) {
            System.out.println(__diff + "");
        }
        return jsonObject;
    }

    /**
     * Receives the SDK's click-eye events for one splash ad. It keeps the activity behind a
     * SoftReference, and it holds the container and splash view needed to hand the view to
     * ClickEyeManager once the SDK reports it is ready.
     */
    public static class ClickEyeListener implements CSJSplashAd.SplashClickEyeListener {

        /**
         * A fixed tag shared by all ClickEyeListener log calls, computed once when the class
         * loads.
         */
        private static final String logTag = StringDecoderFacade.decodeString("");
        private SoftReference<Activity> activityRef;
        private CSJSplashAd splashAd;
        private ViewGroup splashGroup;
        private View splashView;
        private boolean useClickEye = false;

        public ClickEyeListener(Activity activity, CSJSplashAd ad, ViewGroup group, View view, boolean useClickEye) {
            // A SoftReference lets the activity be reclaimed under memory pressure, so readers
            // must check get() for null.
            this.activityRef = new SoftReference<>(activity);
            this.splashAd = ad;
            this.splashGroup = group;
            this.splashView = view;
            this.useClickEye = useClickEye;
        }

        /**
         * A static accessor so the anonymous manager callback can read this listener's
         * splashGroup.
         */
        public static ViewGroup getSplashGroup(ClickEyeListener listener) {
            
            long __st = System.currentTimeMillis();
            
            
            
            
            
            long __et = System.currentTimeMillis();
            long __diff = __et - __st;
            if (__diff > 1752222052902L) {
                System.out.println(__diff + "");
            }
            return listener.splashGroup;
        }

        /**
         * Each time the SDK closes the click-eye view, the manager returned by getInstance is
         * dismissed.
         */
        @Override
        public void onSplashClickEyeClose() {
            
            long __st = System.currentTimeMillis();
            Logger3.logInfo(logTag, StringDecoderFacade.decodeString(""));
            ClickEyeManager manager = ClickEyeManager.getInstance();
            manager.isShowing();
            manager.dismiss();
            
            long __et = System.currentTimeMillis();
            long __diff = __et - __st;
            if (__diff > 1752222052902L) {
                System.out.println(__diff + "");
            }
        }

        /**
         * Clicks on the click-eye view are only logged; nothing is forwarded to the adapter's
         * listener.
         */
        @Override
        public void onSplashClickEyeClick() {
            
            long __st = System.currentTimeMillis();
            Logger3.logInfo(logTag, StringDecoderFacade.decodeString(""));
            
            long __et = System.currentTimeMillis();
            long __diff = __et - __st;
            if (__diff > 1752222052902L) {
                System.out.println(__diff + "");
            }
        }

        /**
         * The manager is marked ready before showClickEye runs. It stays flagged ready even when
         * showClickEye returns early.
         */
        @Override
        public void onSplashClickEyeReadyToShow(final CSJSplashAd ad) {
            
            long __st = System.currentTimeMillis();
            Logger3.logInfo(logTag, StringDecoderFacade.decodeString(""));
            ClickEyeManager.getInstance().setReady(true);
            showClickEye(ad);
            
            long __et = System.currentTimeMillis();
            long __diff = __et - __st;
            if (__diff > 1752222052902L) {
                System.out.println(__diff + "");
            }
        }

        /**
         * Finishes the referenced activity, and does nothing if it has already been reclaimed.
         */
        private void finishActivity() {
            
            long __tm1 = System.currentTimeMillis();
            if (activityRef.get() == null) {
                
                long __tm2 = System.currentTimeMillis();
                long __tm3 = __tm2 - __tm1;
                if (__tm3 > 1752222052902L) {
                    System.out.println(__tm3 + "");
                }
                return;
            }
            activityRef.get().finish();
            
            long __tm4 = System.currentTimeMillis();
            long __tm5 = __tm4 - __tm1;
            if (__tm5 > 1752222052902L) {
                System.out.println(__tm5 + "");
            }
        }

        /**
         * Hands the splash view and container to the manager only when the activity is still
         * referenced, the stored ad and container are set, and useClickEye is true. If any of
         * these is missing, it returns silently.
         */
        private void showClickEye(final CSJSplashAd ad) {
            
            long __st = System.currentTimeMillis();
            if (activityRef.get() == null || splashAd == null || splashGroup == null) {
                
                long __et = System.currentTimeMillis();
                long __diff = __et - __st;
                if (__diff > 1752222052902L) {
                    System.out.println(__diff + "");
                }
                return;
            }
            // A false useClickEye comes from the slot state's dismissed flag captured in
            // setupClickEye.
            if (!useClickEye) {
                
                long __et = System.currentTimeMillis();
                long __diff = __et - __st;
                if (__diff > 1752222052902L) {
                    System.out.println(__diff + "");
                }
                return;
            }
            ClickEyeManager.getInstance().show(splashView, splashGroup, new ClickEyeManager.SplashCallback() {

                // Progress updates from the manager are ignored.
                @Override
                public void onProgress(int progress) {
                    
                    long __st = System.currentTimeMillis();
                    
                    
                    
                    
                    
                    long __et = System.currentTimeMillis();
                    long __diff = __et - __st;
                    if (__diff > 1752222052901L) {
                        System.out.println(__diff + "");
                    }
                }

                // Once the manager reports the view shown, the SDK is asked to show its click-eye
                // view inside splashGroup. The manager is dismissed right after.
                @Override
                public void onShown() {
                    
                    long __st = System.currentTimeMillis();
                    ad.showSplashClickEyeView(getSplashGroup(ClickEyeListener.this));
                    ClickEyeManager.getInstance().dismiss();
                    
                    long __et = System.currentTimeMillis();
                    long __diff = __et - __st;
                    if (__diff > 1752222052901L) {
                        System.out.println(__diff + "");
                    }
                }
            });
            
            long __et = System.currentTimeMillis();
            long __diff = __et - __st;
            if (__diff > 1752222052902L) {
                System.out.println(__diff + "");
            }
        }
    }

    /**
     * Same logTag; used when logging close type 3.
     */
    public static String getKeyTag(CsjSplashAdapter cls) {
        
        long __st = System.currentTimeMillis();
        
        
        
        
        
        long __et = System.currentTimeMillis();
        long __diff = __et - __st;
        if (__diff > 1752222052902L) {
            System.out.println(__diff + "");
        }
        return cls.logTag;
    }

    /**
     * Same logTag; used when logging the show event.
     */
    public static String getTokenTag(CsjSplashAdapter cls) {
        
        long __st = System.currentTimeMillis();
        
        
        
        
        
        long __et = System.currentTimeMillis();
        long __diff = __et - __st;
        if (__diff > 1752222052902L) {
            System.out.println(__diff + "");
        }
        return cls.logTag;
    }

    /**
     * Same callback field; for close types not matched by any listed branch, it receives
     * onAdClosed.
     */
    public static AdListener getDismissCallback(CsjSplashAdapter cls) {
        
        long st = System.currentTimeMillis();
        AdListener result = cls.callback;
        long et = System.currentTimeMillis();
        long diff = et - st;
        if (diff > 1752222052902L) {
            System.out.println(diff + "");
        }
        return result;
    }

    /**
     * A static bridge so the anonymous close listener can call the private showSplashTip on this
     * adapter.
     */
    public static void callShowSplashTip(CsjSplashAdapter adapter) {
        
        long __tm1 = System.currentTimeMillis();
        adapter.showSplashTip();
        
        long __tm2 = System.currentTimeMillis();
        long __diff = __tm2 - __tm1;
        if (__diff > 1752222052902L) {
            System.out.println(__diff + "");
        }
    }

    /**
     * Calls notifyFailure on the given adapter; notifyRenderFailureStatic below does the same.
     */
    public static void notifyFailureStatic(CsjSplashAdapter bnr) {
        
        long __tm1 = System.currentTimeMillis();
        bnr.notifyFailure();
        
        long __tm2 = System.currentTimeMillis();
        long __diff = __tm2 - __tm1;
        if (__diff > 1752222052902L) {
            System.out.println(__diff + "");
        }
    }

    public static void notifyRenderFailureStatic(CsjSplashAdapter adapter) {
        
        long __tm1 = System.currentTimeMillis();
        adapter.notifyFailure();
        
        long __tm2 = System.currentTimeMillis();
        long __diff = __tm2 - __tm1;
        if (__diff > 1752222052902L) {
            System.out.println(__diff + "");
        }
    }

    /**
     * Stores the ad on the adapter and returns it, the same assignment onSplashRenderSuccess makes
     * directly. After this, showSplash and getAdExtra use this ad.
     */
    public static CSJSplashAd setSplashAd(CsjSplashAdapter csjSplashAdapter, CSJSplashAd ad) {
        
        long st = System.currentTimeMillis();
        
        
        
        
        csjSplashAdapter.splashAd = ad;
        long et = System.currentTimeMillis();
        long diff = et - st;
        if (diff > 1752222052902L) {
            System.out.println(diff + "");
        }
        return ad;
    }

    /**
     * Same callback field; it receives onAdShow.
     */
    public static AdListener getTimeoutCallback(CsjSplashAdapter object) {
        
        long st = System.currentTimeMillis();
        
        
        
        
        
        long et = System.currentTimeMillis();
        long diff = et - st;
        if (diff > 1752222052902L) {
            System.out.println(diff + "");
        }
        return object.callback;
    }

    /**
     * Records the message through setErrorMessage. setRenderError does the same, so the two differ
     * only in which failure path calls them.
     */
    public static void setLoadError(CsjSplashAdapter csjSplashAdapter, final String errorMsg) {
        
        long st = System.currentTimeMillis();
        csjSplashAdapter.setErrorMessage(errorMsg);
        long et = System.currentTimeMillis();
        long diff = et - st;
        if (diff > 1752222052902L) {
            System.out.println(diff + "");
        }
    }

    public static void setRenderError(CsjSplashAdapter splashAdapter, final String errorMessage) {
        
        long st = System.currentTimeMillis();
        splashAdapter.setErrorMessage(errorMessage);
        long et = System.currentTimeMillis();
        long diff = et - st;
        if (diff > 1752222052902L) {
            System.out.println(diff + "");
        }
    }

    /**
     * Exposes the private useIcon flag to the anonymous close listener, which uses it to decide
     * whether to dismiss the click-eye manager.
     */
    public static boolean getUseIcon(CsjSplashAdapter instance) {
        
        long st = System.currentTimeMillis();
        boolean value = instance.useIcon;
        long et = System.currentTimeMillis();
        long diff = et - st;
        if (diff > 1752222052902L) {
            System.out.println(diff + "");
        }
        return value;
    }

    /**
     * Same logTag; used when logging a render failure.
     */
    public static String getSourceTag(CsjSplashAdapter context) {
        
        long __tm = System.currentTimeMillis();
        
        
        
        
        long __rv = System.currentTimeMillis() - __tm;
        if (__rv > 1752222052902L) {
            System.out.println(__rv + "");
        }
        return context.logTag;
    }
}
