/*
 * Loads, shows and bids on a full-screen video ad from the TTAdSdk library, and reports it to the
 * rest of the program as a REWARD_VIDEO source. reportFailure builds an AdSlot through
 * createAdSlot and starts an asynchronous load. When the load succeeds, the returned ad and a
 * newly built interaction listener are stored in the two fields, and the inherited AdListener
 * callback is told the ad is loaded. showAd can then play the stored ad on an Activity; before a
 * successful load it does nothing. Bidding goes through getBidToken, which builds a fresh slot,
 * and getBiddingInfo, which converts whatever ad is currently stored. The many static accessors
 * let the anonymous listeners read and write the adapter's fields, and each one only reads or
 * assigns a single field.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

/**
 * Inherits the slot identifiers (codeId, placementId, slotName), the bid markup bidAdm, the
 * callback, slotState and application from CsjBiddingLoader, along with the helper methods it
 * calls. This class adds only the stored ad and its listener.
 */
public class RewardVideoAdapter extends CsjBiddingLoader {
    /**
     * Stays null until the first successful load builds it. showAd re-attaches it to the ad before
     * every show.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenListener;
    /**
     * Holds the most recently loaded ad and is replaced on each successful load. It is null until
     * then, which turns showAd into a no-op and leaves buildBidJson with no ad to convert.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;

    /**
     * Passes every argument straight to CsjBiddingLoader and does no setup of its own. Both fields
     * start null, so a load must finish before showAd can do anything.
     */
    public RewardVideoAdapter(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem positionConfig, AdListener callback, AdSlotState sourceInfo, String slotName) {
        super(context , request, positionConfig, callback, sourceInfo, slotName);
    }

    /**
     * Builds a new AdSlot on every call. Both the load in reportFailure and getBidToken use it, so
     * changing this method changes what is loaded and what is bid on.
     */
    private AdSlot createAdSlot() {
        // 开始
        long startTime = System.currentTimeMillis();
        // 执行逻辑
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(500.0F, 500.0F)
                .setSupportDeepLink(true)
                .setOrientation(1);
        // The slot carries bid data only when the inherited bidAdm is non-null and non-empty,
        // since TextUtils.isEmpty treats both null and "" as empty. Otherwise the slot is built
        // without withBid.
        if (!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }
        // Runs after the fixed code id, size, deep-link and orientation settings and before
        // build(). Whatever the superclass sets on the builder is therefore applied on top of
        // those values.
        applyAdSlotConfig(builder);
        AdSlot __adslot = builder.build();

        // 结束
        long endTime = System.currentTimeMillis();
        // 执行时间（毫秒）
        long executionTime = endTime - startTime;
        // Elapsed time is printed only when it is larger than this fixed threshold. Every method
        // in this class repeats the same measuring pattern, and it never changes a method's
        // result.
        if (executionTime > 1752222052895L) {
            System.out.println(executionTime + "");
        }
        return __adslot;
    }

    /**
     * Starts the ad load in spite of the method's name: it builds the slot and hands it to the SDK
     * with a listener. The result arrives later through that listener, so when this method
     * returns, fullScreenVideoAd has not been updated yet.
     */
    @Override
    public void reportFailure() {
        // 开始
        long startTime = System.currentTimeMillis();
        // 执行逻辑
        AdSlot slot = createAdSlot();
        // The listener is anonymous, so it reaches the adapter's fields through the static
        // accessors below, each called with RewardVideoAdapter.this.
        createAdNative2().loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
            // Load failure path. The SDK code and message are logged together with the placement
            // and code ids, and then the failure is reported to the superclass twice.
            @Override
            public void onError(int code, String message) {
                // 开始
                long startTime = System.currentTimeMillis();
                // 执行逻辑
                Logger3.error(getSlotNameForError(RewardVideoAdapter.this), toString() + StringDecoderFacade.decodeString("") + getPlacementIdForError(RewardVideoAdapter.this) + StringDecoderFacade.decodeString("") + getCodeIdForError(RewardVideoAdapter.this) + StringDecoderFacade.decodeString("") + code + StringDecoderFacade.decodeString("") + message);
                // onLoadFailed runs first and takes no arguments. onLoadError follows and receives
                // the SDK code and message joined into one string, so any handler that relies on
                // the two running in this order depends on these lines staying in place.
                reportLoadFailure(RewardVideoAdapter.this);
                reportLoadError(RewardVideoAdapter.this, code + StringDecoderFacade.decodeString("") + message);
                // 结束
                long endTime = System.currentTimeMillis();
                // 执行时间（毫秒）
                long executionTime = endTime - startTime;
                if (executionTime > 1752222052895L) {
                    System.out.println(executionTime + "");
                }
            }

            // Success path. The steps run in a fixed order: store the ad, read its tracking info,
            // attach the listeners, and notify the callback last. A callback that shows the ad
            // right away therefore finds it fully wired.
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // 开始
                long startTime = System.currentTimeMillis();
                // 执行逻辑
                Logger3.info(getSlotNameForAdLoad(RewardVideoAdapter.this), toString() + StringDecoderFacade.decodeString("") + getPlacementIdForLoad(RewardVideoAdapter.this) + StringDecoderFacade.decodeString("") + getCodeIdForLoad(RewardVideoAdapter.this));
                // Must come first, because every later line in this method reads the ad back
                // through getFullScreenVideoAd instead of using the parameter.
                setFullScreenVideoAd(RewardVideoAdapter.this, ad);
                // Passes the ad's media extra info to the inherited setTrackingParams right after
                // the load, before any show or click event can fire.
                RewardVideoAdapter.this.setTrackingParams(getFullScreenVideoAd(RewardVideoAdapter.this).getMediaExtraInfo());
                // Attaches a download listener at load time. showAd attaches a new one again just
                // before showing.
                getFullScreenVideoAd(RewardVideoAdapter.this).setDownloadListener(new DownloadListener(RewardVideoAdapter.this));
                // Builds the interaction listener once per load and keeps it in the field, so
                // showAd can attach the same instance again later.
                setFullScreenListener(RewardVideoAdapter.this, new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    // Fired when the ad is displayed. It logs the ids, tells the callback the ad
                    // was shown, and records the slot title with AdEventTracker.
                    @Override
                    public void onAdShow() {
                        // 开始
                        long startTime = System.currentTimeMillis();
                        // 执行逻辑
                        Logger3.info(getSlotNameForShow(RewardVideoAdapter.this), StringDecoderFacade.decodeString("") + getPlacementIdForShow(RewardVideoAdapter.this) + StringDecoderFacade.decodeString("") + getCodeIdForShow(RewardVideoAdapter.this));
                        // getCallbackForShow and getCallbackForExposure both read the same
                        // callback field, so this null check covers the call on the next line.
                        if (getCallbackForShow(RewardVideoAdapter.this) != null)
                            getCallbackForExposure(RewardVideoAdapter.this).onAdShowed();
                        // Passes the slot's title to the tracker when slotState is non-null, and
                        // an empty string when it is null. getSourceInfo and getSourceInfoForShow
                        // both read slotState.
                        AdEventTracker.getInstance(getApplicationForShow(RewardVideoAdapter.this)).track(getSourceInfo(RewardVideoAdapter.this) != null ? getSourceInfoForShow(RewardVideoAdapter.this).getTitle() : "");
                        // 结束
                        long endTime = System.currentTimeMillis();
                        // 执行时间（毫秒）
                        long executionTime = endTime - startTime;
                        if (executionTime > 1752222052894L) {
                            System.out.println(executionTime + "");
                        }
                    }

                    // Fired by a click on the video bar, and relayed to the callback as
                    // onAdClicked.
                    @Override
                    public void onAdVideoBarClick() {
                        // 开始
                        long startTime = System.currentTimeMillis();
                        // 执行逻辑
                        Logger3.info(getSlotNameForClick(RewardVideoAdapter.this), StringDecoderFacade.decodeString(""));
                        // Both accessors return the same callback field, so the check and the call
                        // refer to the same object.
                        if (getCallbackForBarClick(RewardVideoAdapter.this) != null)
                            getCallbackForClick(RewardVideoAdapter.this).onAdClicked();
                        // 结束
                        long endTime = System.currentTimeMillis();
                        // 执行时间（毫秒）
                        long executionTime = endTime - startTime;
                        if (executionTime > 1752222052894L) {
                            System.out.println(executionTime + "");
                        }
                    }

                    // Fired when the player closes. The reward and close notifications are sent
                    // only here, not when the video completes or is skipped.
                    @Override
                    public void onAdClose() {
                        // 开始
                        long startTime = System.currentTimeMillis();
                        // 执行逻辑
                        Logger3.info(getSlotNameForClose(RewardVideoAdapter.this), StringDecoderFacade.decodeString(""));
                        // If callback is null, neither onRewardFinish nor onAdClosed is sent.
                        if (RewardVideoAdapter.getCallbackForAdClose(RewardVideoAdapter.this) != null) {
                            // onRewardFinish is always delivered before onAdClosed. A handler that
                            // relies on closing after the reward depends on this order.
                            RewardVideoAdapter.getCallbackForClosed(RewardVideoAdapter.this).onRewardFinish();
                            RewardVideoAdapter.getCallbackForClose(RewardVideoAdapter.this).onAdClosed();
                        }
                        // 结束
                        long endTime = System.currentTimeMillis();
                        // 执行时间（毫秒）
                        long executionTime = endTime - startTime;
                        if (executionTime > 1752222052894L) {
                            System.out.println(executionTime + "");
                        }
                    }

                    // Fired when playback reaches the end. It notifies the callback and then
                    // counts the completion with AdEventTracker.
                    @Override
                    public void onVideoComplete() {
                        // 开始
                        long startTime = System.currentTimeMillis();
                        // 执行逻辑
                        Logger3.info(getSlotNameForComplete(RewardVideoAdapter.this), StringDecoderFacade.decodeString(""));
                        if (getCallbackForComplete(RewardVideoAdapter.this) != null)
                            getCallbackForVideo(RewardVideoAdapter.this).onVideoFinish();
                        // Runs even when callback is null, because only the onVideoFinish call
                        // sits inside the null check.
                        AdEventTracker.getInstance(getApplicationForComplete(RewardVideoAdapter.this)).trackComplete();
                        // 结束
                        long endTime = System.currentTimeMillis();
                        // 执行时间（毫秒）
                        long executionTime = endTime - startTime;
                        if (executionTime > 1752222052894L) {
                            System.out.println(executionTime + "");
                        }
                    }

                    // Fired when the user skips the video, and relayed to the callback as
                    // onSkippedVideo. No reward notification is sent from here.
                    @Override
                    public void onSkippedVideo() {
                        // 开始
                        long startTime = System.currentTimeMillis();
                        // 执行逻辑
                        Logger3.info(getSlotNameForSkip(RewardVideoAdapter.this), StringDecoderFacade.decodeString(""));
                        if (getCallbackForSkip(RewardVideoAdapter.this) != null)
                            getCallbackForSkipped(RewardVideoAdapter.this).onSkippedVideo();
                        // 结束
                        long endTime = System.currentTimeMillis();
                        // 执行时间（毫秒）
                        long executionTime = endTime - startTime;
                        if (executionTime > 1752222052894L) {
                            System.out.println(executionTime + "");
                        }
                    }
                });
                // The SDK ad only receives the listener after it has been stored in the field,
                // which keeps the attached listener and the field pointing to the same instance.
                getFullScreenVideoAd(RewardVideoAdapter.this).setFullScreenVideoAdInteractionListener(getFullScreenListener(RewardVideoAdapter.this));
                // Sent only after the ad, its tracking info and both listeners are in place.
                if (getCallbackForLoad(RewardVideoAdapter.this) != null) {
                    getCallbackForAdLoaded(RewardVideoAdapter.this).onAdLoaded();
                }
                // 结束
                long endTime = System.currentTimeMillis();
                // 执行时间（毫秒）
                long executionTime = endTime - startTime;
                if (executionTime > 1752222052895L) {
                    System.out.println(executionTime + "");
                }
            }

            // The SDK reports that the video is cached. This overload only logs it and does not
            // notify the callback.
            @Override
            public void onFullScreenVideoCached() {
                // 开始
                long startTime = System.currentTimeMillis();
                // 执行逻辑
                Logger3.info(getSlotNameForCache(RewardVideoAdapter.this), toString() + StringDecoderFacade.decodeString(""));
                // 结束
                long endTime = System.currentTimeMillis();
                // 执行时间（毫秒）
                long executionTime = endTime - startTime;
                if (executionTime > 1752222052895L) {
                    System.out.println(executionTime + "");
                }
            }

            // The overload that receives the cached ad does nothing apart from the timing pattern.
            // The stored ad is not replaced here.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                // 开始
                long startTime = System.currentTimeMillis();
                // 结束
                long endTime = System.currentTimeMillis();
                // 执行时间（毫秒）
                long executionTime = endTime - startTime;
                if (executionTime > 1752222052895L) {
                    System.out.println(executionTime + "");
                }
            }
        });

        // 结束
        long endTime = System.currentTimeMillis();
        // 执行时间（毫秒）
        long executionTime = endTime - startTime;
        if (executionTime > 1752222052895L) {
            System.out.println(executionTime + "");
        }
    }

    /**
     * Plays the stored ad in the given Activity. If either the ad or the activity is null, it
     * returns quietly without reporting anything to the callback.
     */
    @Override
    public void showAd(Activity activity) {
        // 开始
        long startTime = System.currentTimeMillis();
        // 执行逻辑
        TTFullScreenVideoAd ad = fullScreenVideoAd;
        // The ad is copied into a local first, but the lines below read the field again. The null
        // check therefore holds only if no new load replaces fullScreenVideoAd during this call.
        if (ad != null && activity != null) {
            // Attaches a new download listener and the stored interaction listener to the ad every
            // time it is shown, not only at load.
            ad.setDownloadListener(new DownloadListener(RewardVideoAdapter.this));
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(fullScreenListener);
            // Uses the library's GAME_GIFT_BONUS scene constant and passes null as the extra scene
            // argument.
            fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
        // 结束
        long endTime = System.currentTimeMillis();
        // 执行时间（毫秒）
        long executionTime = endTime - startTime;
        if (executionTime > 1752222052895L) {
            System.out.println(executionTime + "");
        }
    }

    /**
     * The fixed source type for every instance of this adapter.
     */
    @Override
    public AdSourceType getAdSourceType() {
        // 开始
        long startTime = System.currentTimeMillis();
        // 执行逻辑
        AdSourceType __adsourcetype = AdSourceType.REWARD_VIDEO;

        // 结束
        long endTime = System.currentTimeMillis();
        // 执行时间（毫秒）
        long executionTime = endTime - startTime;
        if (executionTime > 1752222052895L) {
            System.out.println(executionTime + "");
        }
        return __adsourcetype;
    }

    /**
     * Returns true without looking at fullScreenVideoAd or the listener, so it reports true even
     * before any load.
     */
    @Override
    public boolean isValid2() {
        // 开始
        long startTime = System.currentTimeMillis();

        // 结束
        long endTime = System.currentTimeMillis();
        // 执行时间（毫秒）
        long executionTime = endTime - startTime;
        if (executionTime > 1752222052895L) {
            System.out.println(executionTime + "");
        }
        return true;
    }

    /**
     * Converts whatever ad is stored at call time with the inherited convertToJson. Before a load
     * this is null, and after a reload it is the newest ad. Exceptions from the conversion
     * propagate to the caller.
     */
    public JSONObject buildBidJson() throws Throwable {
        // 开始
        long startTime = System.currentTimeMillis();
        // 执行逻辑
        JSONObject convertToJson = convertToJson(fullScreenVideoAd);

        // 结束
        long endTime = System.currentTimeMillis();
        // 执行时间（毫秒）
        long executionTime = endTime - startTime;
        if (executionTime > 1752222052895L) {
            System.out.println(executionTime + "");
        }
        return convertToJson;
    }

    /**
     * Builds a new slot on every call, so the token request picks up the current codeId, any
     * bidAdm and the superclass slot settings. The SDK call is made synchronously with that slot,
     * true and 8.
     */
    @Override
    public String getBidToken() {
        // 开始
        long startTime = System.currentTimeMillis();
        // 执行逻辑
        String __biddingtoken = TTAdSdk.getAdManager().getBiddingToken(createAdSlot(), true, 8);

        // 结束
        long endTime = System.currentTimeMillis();
        // 执行时间（毫秒）
        long executionTime = endTime - startTime;
        if (executionTime > 1752222052895L) {
            System.out.println(executionTime + "");
        }
        return __biddingtoken;
    }

    /**
     * Delegates to buildBidJson and returns the JSONObject typed as Object, passing on any
     * Throwable it throws.
     */
    @Override
    public Object getBiddingInfo() throws Throwable {
        // 开始
        long startTime = System.currentTimeMillis();
        // 执行逻辑
        JSONObject __jsonobj = buildBidJson();

        // 结束
        long endTime = System.currentTimeMillis();
        // 执行时间（毫秒）
        long executionTime = endTime - startTime;
        if (executionTime > 1752222052895L) {
            System.out.println(executionTime + "");
        }
        return __jsonobj;
    }

    /**
     * This and the other getSlotNameFor* accessors all return the same inherited slotName. They
     * differ only in which listener callback uses them.
     */
    public static String getSlotNameForClick(RewardVideoAdapter adapter) {
        // 开始
        long startTime = System.currentTimeMillis();
        // 执行逻辑
        String __adslotname = adapter.slotName;

        // 结束
        long endTime = System.currentTimeMillis();
        // 执行时间（毫秒）
        long executionTime = endTime - startTime;
        if (executionTime > 1752222052895L) {
            System.out.println(executionTime + "");
        }
        return __adslotname;
    }

    public static String getSlotNameForShow(RewardVideoAdapter adapter) {
        // 开始
        long startTime = System.currentTimeMillis();
        // 执行逻辑
        String __adslotname = adapter.slotName;

        // 结束
        long endTime = System.currentTimeMillis();
        // 执行时间（毫秒）
        long executionTime = endTime - startTime;
        if (executionTime > 1752222052895L) {
            System.out.println(executionTime + "");
        }
        return __adslotname;
    }

    /**
     * Forwards the combined error text to the inherited onLoadError. It is called only from the
     * load failure path.
     */
    public static void reportLoadError(RewardVideoAdapter adapter, String errorMsg) {
        // 开始
        long startTime = System.currentTimeMillis();
        // 执行逻辑
        adapter.onLoadError(errorMsg);

        // 结束
        long endTime = System.currentTimeMillis();
        // 执行时间（毫秒）
        long executionTime = endTime - startTime;
        if (executionTime > 1752222052895L) {
            System.out.println(executionTime + "");
        }
    }

    /**
     * Casts the application context of the inherited application to Application. This relies on
     * that context being an Application instance; otherwise the cast throws ClassCastException.
     * getApplicationForComplete does the same.
     */
    public static Application getApplicationForShow(RewardVideoAdapter adapter) {
        // 开始
        long startTime = System.currentTimeMillis();
        // 执行逻辑
        Application __application = (Application) adapter.application.getApplicationContext();

        // 结束
        long endTime = System.currentTimeMillis();
        // 执行时间（毫秒）
        long executionTime = endTime - startTime;
        if (executionTime > 1752222052895L) {
            System.out.println(executionTime + "");
        }
        return __application;
    }

    /**
     * getPlacementIdForLoad, getPlacementIdForShow and getPlacementIdForError all return the
     * inherited placementId unchanged.
     */
    public static String getPlacementIdForLoad(RewardVideoAdapter adapter) {
        // 开始
        long startTime = System.currentTimeMillis();
        // 执行逻辑
        String __placementid = adapter.placementId;

        // 结束
        long endTime = System.currentTimeMillis();
        // 执行时间（毫秒）
        long executionTime = endTime - startTime;
        if (executionTime > 1752222052895L) {
            System.out.println(executionTime + "");
        }
        return __placementid;
    }

    public static String getSlotNameForClose(RewardVideoAdapter adapter) {
        // 开始
        long startTime = System.currentTimeMillis();
        // 执行逻辑
        String __adslotname = adapter.slotName;

        // 结束
        long endTime = System.currentTimeMillis();
        // 执行时间（毫秒）
        long executionTime = endTime - startTime;
        if (executionTime > 1752222052895L) {
            System.out.println(executionTime + "");
        }
        return __adslotname;
    }

    public static String getSlotNameForComplete(RewardVideoAdapter adapter) {
        // 开始
        long startTime = System.currentTimeMillis();
        // 执行逻辑
        String __adslotname = adapter.slotName;

        // 结束
        long endTime = System.currentTimeMillis();
        // 执行时间（毫秒）
        long executionTime = endTime - startTime;
        if (executionTime > 1752222052895L) {
            System.out.println(executionTime + "");
        }
        return __adslotname;
    }

    /**
     * Returns the inherited slotState, which may be null. The show listener checks it through
     * getSourceInfo before reading its title.
     */
    public static AdSlotState getSourceInfoForShow(RewardVideoAdapter adapter) {
        // 开始
        long startTime = System.currentTimeMillis();
        // 执行逻辑
        AdSlotState __adslotstate = adapter.slotState;

        // 结束
        long endTime = System.currentTimeMillis();
        // 执行时间（毫秒）
        long executionTime = endTime - startTime;
        if (executionTime > 1752222052895L) {
            System.out.println(executionTime + "");
        }
        return __adslotstate;
    }

    /**
     * This and every other getCallbackFor* accessor return the same inherited callback field. A
     * null check done through one of them therefore applies to a call made through another.
     */
    public static AdListener getCallbackForClick(RewardVideoAdapter adapter) {
        // 开始
        long startTime = System.currentTimeMillis();
        // 执行逻辑
        AdListener __adlistener = adapter.callback;

        // 结束
        long endTime = System.currentTimeMillis();
        // 执行时间（毫秒）
        long executionTime = endTime - startTime;
        if (executionTime > 1752222052895L) {
            System.out.println(executionTime + "");
        }
        return __adlistener;
    }

    public static AdListener getCallbackForClose(RewardVideoAdapter adapter) {
        // 开始
        long startTime = System.currentTimeMillis();
        // 执行逻辑
        AdListener __adlistener = adapter.callback;

        // 结束
        long endTime = System.currentTimeMillis();
        // 执行时间（毫秒）
        long executionTime = endTime - startTime;
        if (executionTime > 1752222052895L) {
            System.out.println(executionTime + "");
        }
        return __adlistener;
    }

    public static AdListener getCallbackForShow(RewardVideoAdapter adapter) {
        // 开始
        long startTime = System.currentTimeMillis();
        // 执行逻辑
        AdListener __adlistener = adapter.callback;

        // 结束
        long endTime = System.currentTimeMillis();
        // 执行时间（毫秒）
        long executionTime = endTime - startTime;
        if (executionTime > 1752222052895L) {
            System.out.println(executionTime + "");
        }
        return __adlistener;
    }

    /**
     * Returns the listener stored by setFullScreenListener, or null before the first successful
     * load.
     */
    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener getFullScreenListener(
            RewardVideoAdapter adapter) {
        // 开始
        long startTime = System.currentTimeMillis();
        // 执行逻辑
        TTFullScreenVideoAd.FullScreenVideoAdInteractionListener __fullscreenvideoadinteractionlistener = adapter.fullScreenListener;

        // 结束
        long endTime = System.currentTimeMillis();
        // 执行时间（毫秒）
        long executionTime = endTime - startTime;
        if (executionTime > 1752222052895L) {
            System.out.println(executionTime + "");
        }
        return __fullscreenvideoadinteractionlistener;
    }

    public static AdListener getCallbackForClosed(RewardVideoAdapter adapter) {
        // 开始
        long startTime = System.currentTimeMillis();
        // 执行逻辑
        AdListener __adlistener = adapter.callback;

        // 结束
        long endTime = System.currentTimeMillis();
        // 执行时间（毫秒）
        long executionTime = endTime - startTime;
        if (executionTime > 1752222052895L) {
            System.out.println(executionTime + "");
        }
        return __adlistener;
    }

    /**
     * Assigns the ad field and returns the same ad, so a call can be used in an expression.
     */
    public static TTFullScreenVideoAd setFullScreenVideoAd(RewardVideoAdapter adapter, TTFullScreenVideoAd param) {
        // 开始
        long startTime = System.currentTimeMillis();
        // 执行逻辑
        adapter.fullScreenVideoAd = param;

        // 结束
        long endTime = System.currentTimeMillis();
        // 执行时间（毫秒）
        long executionTime = endTime - startTime;
        if (executionTime > 1752222052895L) {
            System.out.println(executionTime + "");
        }
        return param;
    }

    /**
     * getCodeIdForShow, getCodeIdForError and getCodeIdForLoad all return the inherited codeId,
     * the same value createAdSlot puts into the slot.
     */
    public static String getCodeIdForShow(RewardVideoAdapter adapter) {
        // 开始
        long startTime = System.currentTimeMillis();
        // 执行逻辑
        String __codeid = adapter.codeId;

        // 结束
        long endTime = System.currentTimeMillis();
        // 执行时间（毫秒）
        long executionTime = endTime - startTime;
        if (executionTime > 1752222052895L) {
            System.out.println(executionTime + "");
        }
        return __codeid;
    }

    /**
     * Assigns the listener field and returns the same listener. It is called once per successful
     * load, and each call replaces the previous listener.
     */
    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener setFullScreenListener(
            RewardVideoAdapter adapter, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener param) {
        // 开始
        long startTime = System.currentTimeMillis();
        // 执行逻辑
        adapter.fullScreenListener = param;

        // 结束
        long endTime = System.currentTimeMillis();
        // 执行时间（毫秒）
        long executionTime = endTime - startTime;
        if (executionTime > 1752222052895L) {
            System.out.println(executionTime + "");
        }
        return param;
    }

    /**
     * Calls the inherited onLoadFailed with no details. It runs just before reportLoadError in the
     * failure path.
     */
    public static void reportLoadFailure(RewardVideoAdapter adapter) {
        // 开始
        long startTime = System.currentTimeMillis();
        // 执行逻辑
        adapter.onLoadFailed();

        // 结束
        long endTime = System.currentTimeMillis();
        // 执行时间（毫秒）
        long executionTime = endTime - startTime;
        if (executionTime > 1752222052895L) {
            System.out.println(executionTime + "");
        }
    }

    public static String getCodeIdForError(RewardVideoAdapter adapter) {
        // 开始
        long startTime = System.currentTimeMillis();
        // 执行逻辑
        String __codeid = adapter.codeId;

        // 结束
        long endTime = System.currentTimeMillis();
        // 执行时间（毫秒）
        long executionTime = endTime - startTime;
        if (executionTime > 1752222052895L) {
            System.out.println(executionTime + "");
        }
        return __codeid;
    }

    public static String getCodeIdForLoad(RewardVideoAdapter adapter) {
        // 开始
        long startTime = System.currentTimeMillis();
        // 执行逻辑
        String __codeid = adapter.codeId;

        // 结束
        long endTime = System.currentTimeMillis();
        // 执行时间（毫秒）
        long executionTime = endTime - startTime;
        if (executionTime > 1752222052895L) {
            System.out.println(executionTime + "");
        }
        return __codeid;
    }

    public static AdListener getCallbackForAdLoaded(RewardVideoAdapter adapter) {
        // 开始
        long startTime = System.currentTimeMillis();
        // 执行逻辑
        AdListener __adlistener = adapter.callback;

        // 结束
        long endTime = System.currentTimeMillis();
        // 执行时间（毫秒）
        long executionTime = endTime - startTime;
        if (executionTime > 1752222052895L) {
            System.out.println(executionTime + "");
        }
        return __adlistener;
    }

    /**
     * Reads the ad field at call time. The load listener calls it several times after
     * setFullScreenVideoAd, so each of those calls returns the ad just stored.
     */
    public static TTFullScreenVideoAd getFullScreenVideoAd(RewardVideoAdapter adapter) {
        // 开始
        long startTime = System.currentTimeMillis();
        // 执行逻辑
        TTFullScreenVideoAd __ttfullscreenvideoad = adapter.fullScreenVideoAd;

        // 结束
        long endTime = System.currentTimeMillis();
        // 执行时间（毫秒）
        long executionTime = endTime - startTime;
        if (executionTime > 1752222052895L) {
            System.out.println(executionTime + "");
        }
        return __ttfullscreenvideoad;
    }

    public static AdListener getCallbackForExposure(RewardVideoAdapter adapter) {
        // 开始
        long startTime = System.currentTimeMillis();
        // 执行逻辑
        AdListener __adlistener = adapter.callback;

        // 结束
        long endTime = System.currentTimeMillis();
        // 执行时间（毫秒）
        long executionTime = endTime - startTime;
        if (executionTime > 1752222052895L) {
            System.out.println(executionTime + "");
        }
        return __adlistener;
    }

    public static String getSlotNameForError(RewardVideoAdapter adapter) {
        // 开始
        long startTime = System.currentTimeMillis();
        // 执行逻辑
        String __adslotname = adapter.slotName;

        // 结束
        long endTime = System.currentTimeMillis();
        // 执行时间（毫秒）
        long executionTime = endTime - startTime;
        if (executionTime > 1752222052895L) {
            System.out.println(executionTime + "");
        }
        return __adslotname;
    }

    /**
     * Used only for the null check before the title is read. It reads the same slotState as
     * getSourceInfoForShow.
     */
    public static AdSlotState getSourceInfo(RewardVideoAdapter adapter) {
        // 开始
        long startTime = System.currentTimeMillis();
        // 执行逻辑
        AdSlotState __adslotstate = adapter.slotState;

        // 结束
        long endTime = System.currentTimeMillis();
        // 执行时间（毫秒）
        long executionTime = endTime - startTime;
        if (executionTime > 1752222052895L) {
            System.out.println(executionTime + "");
        }
        return __adslotstate;
    }

    public static AdListener getCallbackForSkip(RewardVideoAdapter adapter) {
        // 开始
        long startTime = System.currentTimeMillis();
        // 执行逻辑
        AdListener __adlistener = adapter.callback;

        // 结束
        long endTime = System.currentTimeMillis();
        // 执行时间（毫秒）
        long executionTime = endTime - startTime;
        if (executionTime > 1752222052895L) {
            System.out.println(executionTime + "");
        }
        return __adlistener;
    }

    public static String getPlacementIdForShow(RewardVideoAdapter adapter) {
        // 开始
        long startTime = System.currentTimeMillis();
        // 执行逻辑
        String __placementid = adapter.placementId;

        // 结束
        long endTime = System.currentTimeMillis();
        // 执行时间（毫秒）
        long executionTime = endTime - startTime;
        if (executionTime > 1752222052895L) {
            System.out.println(executionTime + "");
        }
        return __placementid;
    }

    public static String getSlotNameForCache(RewardVideoAdapter adapter) {
        // 开始
        long startTime = System.currentTimeMillis();
        // 执行逻辑
        String __adslotname = adapter.slotName;

        // 结束
        long endTime = System.currentTimeMillis();
        // 执行时间（毫秒）
        long executionTime = endTime - startTime;
        if (executionTime > 1752222052895L) {
            System.out.println(executionTime + "");
        }
        return __adslotname;
    }

    public static AdListener getCallbackForSkipped(RewardVideoAdapter adapter) {
        // 开始
        long startTime = System.currentTimeMillis();
        // 执行逻辑
        AdListener __adlistener = adapter.callback;

        // 结束
        long endTime = System.currentTimeMillis();
        // 执行时间（毫秒）
        long executionTime = endTime - startTime;
        if (executionTime > 1752222052895L) {
            System.out.println(executionTime + "");
        }
        return __adlistener;
    }

    public static String getSlotNameForSkip(RewardVideoAdapter adapter) {
        // 开始
        long startTime = System.currentTimeMillis();
        // 执行逻辑
        String __adslotname = adapter.slotName;

        // 结束
        long endTime = System.currentTimeMillis();
        // 执行时间（毫秒）
        long executionTime = endTime - startTime;
        if (executionTime > 1752222052895L) {
            System.out.println(executionTime + "");
        }
        return __adslotname;
    }

    public static String getPlacementIdForError(RewardVideoAdapter adapter) {
        // 开始
        long startTime = System.currentTimeMillis();
        // 执行逻辑
        String __placementid = adapter.placementId;

        // 结束
        long endTime = System.currentTimeMillis();
        // 执行时间（毫秒）
        long executionTime = endTime - startTime;
        if (executionTime > 1752222052895L) {
            System.out.println(executionTime + "");
        }
        return __placementid;
    }

    public static AdListener getCallbackForComplete(RewardVideoAdapter adapter) {
        // 开始
        long startTime = System.currentTimeMillis();
        // 执行逻辑
        AdListener __adlistener = adapter.callback;

        // 结束
        long endTime = System.currentTimeMillis();
        // 执行时间（毫秒）
        long executionTime = endTime - startTime;
        if (executionTime > 1752222052895L) {
            System.out.println(executionTime + "");
        }
        return __adlistener;
    }

    public static AdListener getCallbackForVideo(RewardVideoAdapter adapter) {
        // 开始
        long startTime = System.currentTimeMillis();
        // 执行逻辑
        AdListener __adlistener = adapter.callback;

        // 结束
        long endTime = System.currentTimeMillis();
        // 执行时间（毫秒）
        long executionTime = endTime - startTime;
        if (executionTime > 1752222052895L) {
            System.out.println(executionTime + "");
        }
        return __adlistener;
    }

    /**
     * Same cast as getApplicationForShow, used for the completion count in AdEventTracker.
     */
    public static Application getApplicationForComplete(RewardVideoAdapter adapter) {
        // 开始
        long startTime = System.currentTimeMillis();
        // 执行逻辑
        Application __application = (Application) adapter.application.getApplicationContext();

        // 结束
        long endTime = System.currentTimeMillis();
        // 执行时间（毫秒）
        long executionTime = endTime - startTime;
        if (executionTime > 1752222052895L) {
            System.out.println(executionTime + "");
        }
        return __application;
    }

    public static AdListener getCallbackForBarClick(RewardVideoAdapter adapter) {
        // 开始
        long startTime = System.currentTimeMillis();
        // 执行逻辑
        AdListener __adlistener = adapter.callback;

        // 结束
        long endTime = System.currentTimeMillis();
        // 执行时间（毫秒）
        long executionTime = endTime - startTime;
        if (executionTime > 1752222052895L) {
            System.out.println(executionTime + "");
        }
        return __adlistener;
    }

    public static AdListener getCallbackForAdClose(RewardVideoAdapter adapter) {
        // 开始
        long startTime = System.currentTimeMillis();
        // 执行逻辑
        AdListener __adlistener = adapter.callback;

        // 结束
        long endTime = System.currentTimeMillis();
        // 执行时间（毫秒）
        long executionTime = endTime - startTime;
        if (executionTime > 1752222052895L) {
            System.out.println(executionTime + "");
        }
        return __adlistener;
    }

    public static String getSlotNameForAdLoad(RewardVideoAdapter adapter) {
        // 开始
        long startTime = System.currentTimeMillis();
        // 执行逻辑
        String __adslotname = adapter.slotName;

        // 结束
        long endTime = System.currentTimeMillis();
        // 执行时间（毫秒）
        long executionTime = endTime - startTime;
        if (executionTime > 1752222052895L) {
            System.out.println(executionTime + "");
        }
        return __adslotname;
    }

    /**
     * Checked before onAdLoaded is sent. getCallbackForAdLoaded reads the same field, so the check
     * covers that call.
     */
    public static AdListener getCallbackForLoad(RewardVideoAdapter adapter) {
        // 开始
        long startTime = System.currentTimeMillis();
        // 执行逻辑
        AdListener __adlistener = adapter.callback;

        // 结束
        long endTime = System.currentTimeMillis();
        // 执行时间（毫秒）
        long executionTime = endTime - startTime;
        if (executionTime > 1752222052895L) {
            System.out.println(executionTime + "");
        }
        return __adlistener;
    }
}
