/*
 * Wraps the SDK's ExpressInterstitialAd as a BaseBiddingLoader. load() builds a new SDK ad for
 * context and placeId, attaches the app sid, a listener and the request parameters, then starts
 * the request. The listener turns SDK events into price reports or AdListener callbacks. On no
 * fill or failure it reports the error and then calls loadNextAd. show() needs load() to have run
 * and the SDK ad to be ready, and otherwise reports failure. The static helpers at the end let the
 * anonymous listener read adTag, listener and interstitialAd and reach reportError and loadNextAd.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

public class ExpressInterstitialLoader extends BaseBiddingLoader {
    /**
     * Stays null until load() runs, and each load() replaces it with a fresh instance. show() and
     * getAdObject() read it without assuming it was set.
     */
    private ExpressInterstitialAd interstitialAd;

    public ExpressInterstitialLoader(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdSlotState adSlotState, String str) {
        super(context, adRequest, positionConfigItem, adListener, adSlotState, str);
    }

    /**
     * Returns INTERACTION no matter whether an ad has been loaded.
     */
    @Override
    public AdSourceType getAdSourceType() {
        long currentTimeMillis = System.currentTimeMillis();
        AdSourceType adSourceType = AdSourceType.INTERACTION;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1752222039652L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adSourceType;
    }

    /**
     * Returns the SDK wrapper itself, not the inner object that fetchAdObject digs out. Before
     * load() this is null.
     */
    @Override
    public Object getAdObject() {
        long currentTimeMillis = System.currentTimeMillis();
        ExpressInterstitialAd expressInterstitialAd = this.interstitialAd;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1752222039652L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return expressInterstitialAd;
    }

    /**
     * Adds no condition of its own and returns exactly what BaseBiddingLoader decides.
     */
    @Override
    public boolean supportsBidding() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean supportsBidding = super.supportsBidding();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1752222039652L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return supportsBidding;
    }

    /**
     * Shows only when an ad object exists and the SDK reports isReady. Otherwise it calls
     * notifyFailure with code -100 instead of showing. For example, calling show() before load()
     * finds interstitialAd null and takes the failure path. Nothing is retried here.
     */
    @Override
    public void show(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        ExpressInterstitialAd expressInterstitialAd = this.interstitialAd;
        if (expressInterstitialAd == null || !expressInterstitialAd.isReady()) {
            notifyFailure(-100, StringDecoderFacade.decodeString(""));
        } else {
            this.interstitialAd.show(activity);
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1752222039652L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Any reflection error, such as a missing field, is thrown to the caller as a Throwable rather
     * than caught. Both field names are decoded on each call.
     */
    @Override
    public Object fetchAdObject() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        // Reads the SDK's inner ad object through two nested fields.
        Object obj = ReflectUtils.reflect((Object) ReflectUtils.reflect(this.interstitialAd).field(StringDecoderFacade.decodeString("")).get()).field(StringDecoderFacade.decodeString("")).get();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1752222039652L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return obj;
    }

    /**
     * The order matters. The app sid, listener and request parameters are all set on the new
     * instance before load() starts the request, so every callback and parameter is in place when
     * the SDK begins. A second call builds another instance and overwrites the field.
     */
    @Override
    public void load() {
        long currentTimeMillis = System.currentTimeMillis();
        ExpressInterstitialAd expressInterstitialAd = new ExpressInterstitialAd(this.context, this.placeId);
        this.interstitialAd = expressInterstitialAd;
        // The app sid comes from the global AppCore config, not from this loader's config item.
        expressInterstitialAd.setAppSid(AppCore.getAppConfig().getAppSid());
        // Each callback reaches this loader's fields and base methods through the static helpers
        // below. Reads happen at callback time, so they see the current listener and ad.
        this.interstitialAd.setLoadListener(new ExpressInterstitialListener() {
            // No fill is handled in two steps. First reportError records the code and message,
            // then loadNextAd moves on, so the error is recorded before the next attempt starts.
            @Override
            public void onNoAd(int i, String str) {
                long currentTimeMillis = System.currentTimeMillis();
                Logger3.logDebug(ExpressInterstitialLoader.getNoAdTag(ExpressInterstitialLoader.this), StringDecoderFacade.decodeString(""));
                ExpressInterstitialLoader.handleNoAd(ExpressInterstitialLoader.this, i, str);
                ExpressInterstitialLoader.onNoAdAdvance(ExpressInterstitialLoader.this);
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1752222039652L) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }

            // Exposure reaches onExposed only when a listener is set. The null check reads the
            // same field as the call, so a loader built without a listener simply skips the
            // forward.
            @Override
            public void onADExposed() {
                long currentTimeMillis = System.currentTimeMillis();
                Logger3.logDebug(ExpressInterstitialLoader.getExposedTag(ExpressInterstitialLoader.this), StringDecoderFacade.decodeString(""));
                if (ExpressInterstitialLoader.getExposeCallback(ExpressInterstitialLoader.this) != null) {
                    ExpressInterstitialLoader.getExposeListener(ExpressInterstitialLoader.this).onExposed();
                }
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1752222039652L) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }

            // Reuses show()'s failure code -100 with its own message. Unlike onNoAd and
            // onAdFailed, it does not advance to another ad.
            @Override
            public void onADExposureFailed() {
                long currentTimeMillis = System.currentTimeMillis();
                ExpressInterstitialLoader.this.notifyFailure(-100, StringDecoderFacade.decodeString(""));
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1752222039652L) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }

            // The price is reported from getPECPM together with getECPMLevel before onAdLoaded.
            // The price is reported even when no listener is set; only the log line and onAdLoaded
            // are guarded by the null check. This is the only place where this listener calls
            // onAdLoaded.
            @Override
            public void onAdCacheSuccess() {
                long currentTimeMillis = System.currentTimeMillis();
                ExpressInterstitialLoader expressInterstitialLoader = ExpressInterstitialLoader.this;
                expressInterstitialLoader.reportPrice(ExpressInterstitialLoader.getInterstitialAd(expressInterstitialLoader).getPECPM(), ExpressInterstitialLoader.getInterstitialAd(ExpressInterstitialLoader.this).getECPMLevel());
                if (ExpressInterstitialLoader.getLoadCallback(ExpressInterstitialLoader.this) != null) {
                    Logger3.logDebug(ExpressInterstitialLoader.getCacheSuccessTag(ExpressInterstitialLoader.this), StringDecoderFacade.decodeString(""));
                    ExpressInterstitialLoader.getLoadListener(ExpressInterstitialLoader.this).onAdLoaded();
                }
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1752222039652L) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }

            // Only logs. It neither reports an error nor calls loadNextAd.
            @Override
            public void onAdCacheFailed() {
                long currentTimeMillis = System.currentTimeMillis();
                Logger3.logDebug(ExpressInterstitialLoader.getCacheFailedTag(ExpressInterstitialLoader.this), StringDecoderFacade.decodeString(""));
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1752222039652L) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }

            // A finished load is only logged here. The loaded callback to the listener waits for
            // onAdCacheSuccess.
            @Override
            public void onADLoaded() {
                long currentTimeMillis = System.currentTimeMillis();
                Logger3.logDebug(ExpressInterstitialLoader.getLoadedTag(ExpressInterstitialLoader.this), StringDecoderFacade.decodeString(""));
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1752222039652L) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }

            // Closing is forwarded to onAdClosed only when a listener is set.
            @Override
            public void onAdClose() {
                long currentTimeMillis = System.currentTimeMillis();
                Logger3.logDebug(ExpressInterstitialLoader.getClosedTag(ExpressInterstitialLoader.this), StringDecoderFacade.decodeString(""));
                if (ExpressInterstitialLoader.getCloseCallback(ExpressInterstitialLoader.this) != null) {
                    ExpressInterstitialLoader.getCloseListener(ExpressInterstitialLoader.this).onAdClosed();
                }
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1752222039652L) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }

            // Handled in the same order as onNoAd. reportError runs first, then loadNextAd.
            @Override
            public void onAdFailed(int i, String str) {
                long currentTimeMillis = System.currentTimeMillis();
                Logger3.logDebug(ExpressInterstitialLoader.getFailedTag(ExpressInterstitialLoader.this), StringDecoderFacade.decodeString(""));
                ExpressInterstitialLoader.handleNoAdFailure(ExpressInterstitialLoader.this, i, str);
                ExpressInterstitialLoader.onFailedAdvance(ExpressInterstitialLoader.this);
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1752222039652L) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }

            // Clicks are forwarded to onAdClicked only when a listener is set.
            @Override
            public void onAdClick() {
                long currentTimeMillis = System.currentTimeMillis();
                Logger3.logDebug(ExpressInterstitialLoader.getClickTag(ExpressInterstitialLoader.this), StringDecoderFacade.decodeString(""));
                if (ExpressInterstitialLoader.getClickCallback(ExpressInterstitialLoader.this) != null) {
                    ExpressInterstitialLoader.getClickListener(ExpressInterstitialLoader.this).onAdClicked();
                }
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1752222039652L) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }

            // Only logs. No listener method is called.
            @Override
            public void onLpClosed() {
                long currentTimeMillis = System.currentTimeMillis();
                Logger3.logDebug(ExpressInterstitialLoader.getLpClosedTag(ExpressInterstitialLoader.this), StringDecoderFacade.decodeString(""));
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1752222039652L) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }
        });
        // The parameters come from the base class builder. They are set before load() so the
        // request carries them.
        this.interstitialAd.setRequestParameters(createRequestParameters().build());
        this.interstitialAd.load();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1752222039652L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Returns adTag. Every *Tag helper in this class reads the same field, so all listener log
     * lines share one tag.
     */
    public static String getNoAdTag(ExpressInterstitialLoader expressInterstitialLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = expressInterstitialLoader.adTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1752222039653L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Used by onADExposed for its log tag. Returns adTag.
     */
    public static String getExposedTag(ExpressInterstitialLoader expressInterstitialLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = expressInterstitialLoader.adTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1752222039653L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Paired with getLoadListener. Both return the same listener field, one for the null check and
     * one for the call in onAdCacheSuccess.
     */
    public static AdListener getLoadCallback(ExpressInterstitialLoader expressInterstitialLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener adListener = expressInterstitialLoader.listener;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1752222039652L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adListener;
    }

    /**
     * Null-check half of the close forward. Returns the same listener field as getCloseListener.
     */
    public static AdListener getCloseCallback(ExpressInterstitialLoader expressInterstitialLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener adListener = expressInterstitialLoader.listener;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1752222039653L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adListener;
    }

    /**
     * Tag for the onAdCacheFailed log line. Returns adTag.
     */
    public static String getCacheFailedTag(ExpressInterstitialLoader expressInterstitialLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = expressInterstitialLoader.adTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1752222039652L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Null-check half of the click forward. Returns the same listener field as getClickListener.
     */
    public static AdListener getClickCallback(ExpressInterstitialLoader expressInterstitialLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener adListener = expressInterstitialLoader.listener;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1752222039652L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adListener;
    }

    /**
     * Returns the current interstitialAd. onAdCacheSuccess calls it twice, once for getPECPM and
     * once for getECPMLevel, each time reading the field as it stands at that moment.
     */
    public static ExpressInterstitialAd getInterstitialAd(ExpressInterstitialLoader expressInterstitialLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        ExpressInterstitialAd expressInterstitialAd = expressInterstitialLoader.interstitialAd;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1752222039652L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return expressInterstitialAd;
    }

    /**
     * Call half of the exposure forward. It reads the same listener field that getExposeCallback
     * has just null-checked.
     */
    public static AdListener getExposeListener(ExpressInterstitialLoader expressInterstitialLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener adListener = expressInterstitialLoader.listener;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1752222039653L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adListener;
    }

    /**
     * Call half of the click forward. It returns the listener field that getClickCallback
     * null-checked.
     */
    public static AdListener getClickListener(ExpressInterstitialLoader expressInterstitialLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener adListener = expressInterstitialLoader.listener;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1752222039652L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adListener;
    }

    /**
     * Used after onAdFailed. It only calls the base loadNextAd, so the behaviour of moving to the
     * next ad lives entirely in the base class.
     */
    public static void onFailedAdvance(ExpressInterstitialLoader expressInterstitialLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        expressInterstitialLoader.loadNextAd();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1752222039653L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Used after onNoAd. Like onFailedAdvance, it just calls loadNextAd, so both failure paths
     * advance the same way.
     */
    public static void onNoAdAdvance(ExpressInterstitialLoader expressInterstitialLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        expressInterstitialLoader.loadNextAd();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1752222039653L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Call half of the load forward. onAdCacheSuccess calls onAdLoaded on the value this returns.
     */
    public static AdListener getLoadListener(ExpressInterstitialLoader expressInterstitialLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener adListener = expressInterstitialLoader.listener;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1752222039652L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adListener;
    }

    /**
     * Null-check half of the exposure forward. It reads the same field as getExposeListener.
     */
    public static AdListener getExposeCallback(ExpressInterstitialLoader expressInterstitialLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener adListener = expressInterstitialLoader.listener;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1752222039653L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adListener;
    }

    /**
     * Tag for the onAdFailed log line. Returns adTag.
     */
    public static String getFailedTag(ExpressInterstitialLoader expressInterstitialLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = expressInterstitialLoader.adTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1752222039653L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Call half of the close forward. onAdClose calls onAdClosed on what this returns.
     */
    public static AdListener getCloseListener(ExpressInterstitialLoader expressInterstitialLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener adListener = expressInterstitialLoader.listener;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1752222039653L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adListener;
    }

    /**
     * Tag for the onADLoaded log line. Returns adTag.
     */
    public static String getLoadedTag(ExpressInterstitialLoader expressInterstitialLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = expressInterstitialLoader.adTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1752222039652L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Tag for the onAdClose log line. Returns adTag.
     */
    public static String getClosedTag(ExpressInterstitialLoader expressInterstitialLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = expressInterstitialLoader.adTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1752222039653L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Tag for the onAdCacheSuccess log line, written only when a listener is set. Returns adTag.
     */
    public static String getCacheSuccessTag(ExpressInterstitialLoader expressInterstitialLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = expressInterstitialLoader.adTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1752222039652L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Tag for the onLpClosed log line. Returns adTag.
     */
    public static String getLpClosedTag(ExpressInterstitialLoader expressInterstitialLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = expressInterstitialLoader.adTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1752222039653L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Tag for the onAdClick log line. Returns adTag.
     */
    public static String getClickTag(ExpressInterstitialLoader expressInterstitialLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = expressInterstitialLoader.adTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1752222039652L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * The no-fill path. It passes the SDK's code and message unchanged to reportError, before
     * onNoAdAdvance runs.
     */
    public static void handleNoAd(ExpressInterstitialLoader expressInterstitialLoader, int i, String str) {
        long currentTimeMillis = System.currentTimeMillis();
        expressInterstitialLoader.reportError(i, str);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1752222039653L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * The failure path. It passes the SDK's code and message unchanged to reportError, before
     * onFailedAdvance runs. It does the same work as handleNoAd, but onAdFailed uses it.
     */
    public static void handleNoAdFailure(ExpressInterstitialLoader expressInterstitialLoader, int i, String str) {
        long currentTimeMillis = System.currentTimeMillis();
        expressInterstitialLoader.reportError(i, str);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1752222039653L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }
}
