/*
 * Loads one feed ad through KsAdSDK and shows it inside the container held by the ad slot state.
 * reportFailure builds a scene for a single ad, sized to the container width when known, and
 * defers requestFeedAd until the SDK is ready. The load callback stores the first returned ad in
 * feedAd, mutes it, builds an interaction listener and reports onAdLoaded, or else marks the load
 * failed and reports it. showAd has an effect only after a load has stored feedAd. The static
 * accessors let the anonymous listeners read and write feedAd, interactionListener, slotId and
 * callback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ReflectUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

public class KsFeedAdProvider extends KuaishouBiddingAd {

    /**
     * Set by the load callback to the first ad of a non-empty result; null until then, which makes
     * showAd do nothing.
     */
    private KsFeedAd feedAd;

    /**
     * Created in onFeedAdLoad and set on the ad both right after loading and again in showAd
     * before the view is added.
     */
    private KsFeedAd.AdInteractionListener interactionListener;

    /**
     * All arguments go straight to the superclass; feedAd and interactionListener stay null until
     * a load succeeds.
     */
    public KsFeedAdProvider(
            Context context,
            AdRequest2 adConfig,
            PositionConfigBean.PositionConfigItem positionConfigItem,
            AdListener callback,
            AdSlotState adInfoSource,
            String reqId) {
        super(context, adConfig, positionConfigItem, callback, adInfoSource, reqId);
    }

    /**
     * Reports the provider as available on every call, without checking whether an ad has been
     * loaded.
     */
    @Override
    public boolean isAvailable() {
        long startMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1752222038969L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    /**
     * Adds the loaded ad's view to the slot container only when the ad, activity, slot state and
     * container are all present and the view has no parent yet; otherwise it returns without any
     * callback. The parent check keeps a second call from adding a view that is already attached,
     * which Android's addView would reject with an exception.
     */
    @Override
    public void showAd(Activity activity) {
        long startMillis = System.currentTimeMillis();
        if (feedAd != null && activity != null && feedAd.getFeedView(activity).getParent() == null && adInfoSource != null && adInfoSource.getContainer() != null) {
            // Logs the render with the slot id and price before the view goes in.
            Logger2.logRender(slotId, StringDecoder.decodeString("") + price);
            // Re-attaches the listener built at load time right before the view is added.
            feedAd.setAdInteractionListener(interactionListener);
            adInfoSource.getContainer().addView(feedAd.getFeedView(activity));
        }
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1752222038969L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Starts a feed ad load: it builds the base scene, asks for a single ad, sets the width when
     * one is known and defers the request until the SDK is ready.
     */
    @Override
    public void reportFailure() {
        long startMillis = System.currentTimeMillis();
        KsScene.Builder scene = buildScene();

        // adNum(1) asks for a single ad, matching the one feedAd slot that onFeedAdLoad fills.
        scene.adNum(1);
        // Width comes from the container only when it reports a non-zero width; a container not
        // yet laid out reports 0, and then the scene keeps whatever width buildScene gave it.
        if (adInfoSource != null && adInfoSource.getContainer() != null) {
            int width = adInfoSource.getContainer().getWidth();
            if (width != 0) {
                scene.width(width);
            }
        }

        // The builder is captured and built only when the deferred request runs, so every setting
        // made above is in place by then.
        runWhenSdkReady(() -> requestFeedAd(scene));
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1752222038969L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Reads an AdInfo-typed field out of the loaded KsFeedAd by reflection, using the decoded
     * field name, and returns it as a plain Object.
     */
    @Override
    public Object getAdInfo() {
        long startMillis = System.currentTimeMillis();
        AdInfo info = ReflectUtils.reflect(feedAd).field(StringDecoder.decodeString("")).get();
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1752222038969L) {
            System.out.println(elapsed + "");
        }
        return info;
    }

    /**
     * Sends the built scene to the SDK load manager; results arrive through the listener below,
     * which either stores the ad and reports onAdLoaded or marks and reports a failure.
     */
    private void requestFeedAd(KsScene.Builder scene) {
        long startMillis = System.currentTimeMillis();
        KsAdSDK.getLoadManager().loadConfigFeedAd(scene.build(), new KsLoadManager.FeedAdListener() {
            // On an SDK error, logs the code and message, marks this provider's load as failed,
            // then reports the failure with the code and message joined into one string; the state
            // is marked before listeners are notified.
            @Override
            public void onError(int i, String msg) {
                long startMillis = System.currentTimeMillis();
                Logger2.log(peekSlotId(KsFeedAdProvider.this),
                        StringDecoder.decodeString("") + i + StringDecoder.decodeString("") + msg);
                handleLoadError(KsFeedAdProvider.this);
                reportLoadError(KsFeedAdProvider.this, i + StringDecoder.decodeString("") + msg);
                long elapsed = System.currentTimeMillis() - startMillis;
                if (elapsed > 1752222038968L) {
                    System.out.println(elapsed + "");
                }
            }

            // Uses only the first ad of the list; a null list, an empty list or a null first entry
            // all take the no-fill path, and a list of three ads stores ad 0 and drops the other
            // two.
            @Override
            public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                long startMillis = System.currentTimeMillis();
                // Logged on every load result, including an empty one.
                Logger2.log(fetchSlotId(KsFeedAdProvider.this), StringDecoder.decodeString(""));
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    // Stored first because every step below reads the ad back through getFeedAd.
                    setFeedAd(KsFeedAdProvider.this, list.get(0));
                    // Hands the ad's media extra info to the inherited onExtrasReceived before the
                    // ad is muted and wired.
                    KsFeedAdProvider.this.onExtrasReceived(getFeedAd(KsFeedAdProvider.this).getMediaExtraInfo());
                    // Video sound starts muted.
                    getFeedAd(KsFeedAdProvider.this).setVideoSoundEnable(false);
                    // The listener only forwards events: a click goes to onAdClicked, a show to
                    // onAdShow and a dislike to onAdClosed, each after logging and only if a
                    // callback is set; the two download tips dialog events do nothing.
                    setInteractionListener(KsFeedAdProvider.this, new KsFeedAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            long startMillis = System.currentTimeMillis();
                            Logger2.logEvent(getSlotIdRef(KsFeedAdProvider.this), StringDecoder.decodeString(""));
                            // All the callback accessors read the same field, so the null check
                            // and the call always target the same object.
                            if (getCallbackRef(KsFeedAdProvider.this) != null) {
                                fetchCallback(KsFeedAdProvider.this).onAdClicked();
                            }
                            long elapsed = System.currentTimeMillis() - startMillis;
                            if (elapsed > 1752222038967L) {
                                System.out.println(elapsed + "");
                            }
                        }

                        @Override
                        public void onAdShow() {
                            long startMillis = System.currentTimeMillis();
                            Logger2.logEvent(getSlotId(KsFeedAdProvider.this), StringDecoder.decodeString(""));
                            if (getCallback(KsFeedAdProvider.this) != null) {
                                peekCallback(KsFeedAdProvider.this).onAdShow();
                            }
                            long elapsed = System.currentTimeMillis() - startMillis;
                            if (elapsed > 1752222038967L) {
                                System.out.println(elapsed + "");
                            }
                        }

                        @Override
                        public void onDislikeClicked() {
                            long startMillis = System.currentTimeMillis();
                            Logger2.logEvent(readSlotId(KsFeedAdProvider.this), StringDecoder.decodeString(""));
                            if (getCallbackOnClick(KsFeedAdProvider.this) != null) {
                                // A dislike is reported to the callback as the ad closing.
                                getCallbackAlt(KsFeedAdProvider.this).onAdClosed();
                            }
                            long elapsed = System.currentTimeMillis() - startMillis;
                            if (elapsed > 1752222038967L) {
                                System.out.println(elapsed + "");
                            }
                        }

                        @Override
                        public void onDownloadTipsDialogShow() {
                            long startMillis = System.currentTimeMillis();
                            long elapsed = System.currentTimeMillis() - startMillis;
                            if (elapsed > 1752222038967L) {
                                System.out.println(elapsed + "");
                            }
                        }

                        @Override
                        public void onDownloadTipsDialogDismiss() {
                            long startMillis = System.currentTimeMillis();
                            long elapsed = System.currentTimeMillis() - startMillis;
                            if (elapsed > 1752222038967L) {
                                System.out.println(elapsed + "");
                            }
                        }
                    });
                    // Attaches the listener just stored; showAd attaches the same one again later.
                    getFeedAd(KsFeedAdProvider.this).setAdInteractionListener(getInteractionListener(KsFeedAdProvider.this));
                    // onAdLoaded fires only after the ad, its listener and its mute setting are
                    // all in place, so a caller that shows the ad from that callback finds feedAd
                    // ready.
                    if (getCallbackOnShow(KsFeedAdProvider.this) != null) {
                        readCallback(KsFeedAdProvider.this).onAdLoaded();
                    }
                } else {
                    // No-fill follows the same two steps as an error: mark the load failed, then
                    // report it through notifyLoadFailed.
                    handleNoFill(KsFeedAdProvider.this);
                    reportNoFill(KsFeedAdProvider.this, StringDecoder.decodeString(""));
                }
                long elapsed = System.currentTimeMillis() - startMillis;
                if (elapsed > 1752222038968L) {
                    System.out.println(elapsed + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1752222038969L) {
            System.out.println(elapsed + "");
        }
    }

    // Static accessors used by the listeners above.

    public static AdCallback2 getCallback(KsFeedAdProvider provider) {
        long startMillis = System.currentTimeMillis();
        // Plain read of the inherited callback field for the anonymous listeners; readCallback,
        // fetchCallback, peekCallback, getCallbackRef, getCallbackAlt, getCallbackOnShow and
        // getCallbackOnClick all return this same field.
        AdCallback2 result = provider.callback;
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1752222038970L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Stores the listener on the provider and returns the same listener, so a caller can assign
     * and use it in one expression.
     */
    public static KsFeedAd.AdInteractionListener setInteractionListener(KsFeedAdProvider provider,
            KsFeedAd.AdInteractionListener listener) {
        long startMillis = System.currentTimeMillis();
        provider.interactionListener = listener;
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1752222038970L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    public static AdCallback2 readCallback(KsFeedAdProvider provider) {
        long startMillis = System.currentTimeMillis();
        AdCallback2 result = provider.callback;
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1752222038970L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Returns the stored listener, which is null before a successful load.
     */
    public static KsFeedAd.AdInteractionListener getInteractionListener(KsFeedAdProvider provider) {
        long startMillis = System.currentTimeMillis();
        KsFeedAd.AdInteractionListener result = provider.interactionListener;
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1752222038970L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Reads the inherited slot id; readSlotId, fetchSlotId, peekSlotId and getSlotIdRef read the
     * same field.
     */
    public static String getSlotId(KsFeedAdProvider provider) {
        long startMillis = System.currentTimeMillis();
        String result = provider.slotId;
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1752222038970L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Replaces feedAd and returns the ad passed in; showAd and getAdInfo act on whatever was
     * stored last.
     */
    public static KsFeedAd setFeedAd(KsFeedAdProvider provider, KsFeedAd ad) {
        long startMillis = System.currentTimeMillis();
        provider.feedAd = ad;
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1752222038970L) {
            System.out.println(elapsed + "");
        }
        return ad;
    }

    public static AdCallback2 fetchCallback(KsFeedAdProvider provider) {
        long startMillis = System.currentTimeMillis();
        AdCallback2 result = provider.callback;
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1752222038970L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Forwards the message to the inherited notifyLoadFailed; reportNoFill does exactly the same,
     * so the two differ only in the message their caller builds.
     */
    public static void reportLoadError(KsFeedAdProvider provider, String message) {
        long startMillis = System.currentTimeMillis();
        provider.notifyLoadFailed(message);
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1752222038970L) {
            System.out.println(elapsed + "");
        }
    }

    public static AdCallback2 peekCallback(KsFeedAdProvider provider) {
        long startMillis = System.currentTimeMillis();
        AdCallback2 result = provider.callback;
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1752222038970L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Identical in effect to reportLoadError; used on the no-fill path.
     */
    public static void reportNoFill(KsFeedAdProvider provider, String message) {
        long startMillis = System.currentTimeMillis();
        provider.notifyLoadFailed(message);
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1752222038971L) {
            System.out.println(elapsed + "");
        }
    }

    public static String readSlotId(KsFeedAdProvider provider) {
        long startMillis = System.currentTimeMillis();
        String result = provider.slotId;
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1752222038970L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdCallback2 getCallbackRef(KsFeedAdProvider provider) {
        long startMillis = System.currentTimeMillis();
        AdCallback2 result = provider.callback;
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1752222038970L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static String fetchSlotId(KsFeedAdProvider provider) {
        long startMillis = System.currentTimeMillis();
        String result = provider.slotId;
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1752222038970L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdCallback2 getCallbackAlt(KsFeedAdProvider provider) {
        long startMillis = System.currentTimeMillis();
        AdCallback2 result = provider.callback;
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1752222038970L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Returns the stored ad, null until onFeedAdLoad sets it.
     */
    public static KsFeedAd getFeedAd(KsFeedAdProvider provider) {
        long startMillis = System.currentTimeMillis();
        KsFeedAd result = provider.feedAd;
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1752222038970L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Marks the load as failed through the inherited markLoadFailed; handleLoadError does the
     * same, and in the listener each is followed by a report call.
     */
    public static void handleNoFill(KsFeedAdProvider provider) {
        long startMillis = System.currentTimeMillis();
        provider.markLoadFailed();
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1752222038971L) {
            System.out.println(elapsed + "");
        }
    }

    public static String peekSlotId(KsFeedAdProvider provider) {
        long startMillis = System.currentTimeMillis();
        String result = provider.slotId;
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1752222038969L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdCallback2 getCallbackOnShow(KsFeedAdProvider provider) {
        long startMillis = System.currentTimeMillis();
        AdCallback2 result = provider.callback;
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1752222038970L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static String getSlotIdRef(KsFeedAdProvider provider) {
        long startMillis = System.currentTimeMillis();
        String result = provider.slotId;
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1752222038970L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdCallback2 getCallbackOnClick(KsFeedAdProvider provider) {
        long startMillis = System.currentTimeMillis();
        AdCallback2 result = provider.callback;
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1752222038970L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Same as handleNoFill; used on the SDK error path.
     */
    public static void handleLoadError(KsFeedAdProvider provider) {
        long startMillis = System.currentTimeMillis();
        provider.markLoadFailed();
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1752222038969L) {
            System.out.println(elapsed + "");
        }
    }
}
