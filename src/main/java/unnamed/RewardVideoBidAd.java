/*
 * Runs server-side bidding for a rewarded-video ad slot built on the GDTAdSdk library and reports
 * each outcome through URL templates. When bidStatus equals STATE_READY and the slot is shown,
 * reset schedules requestBidToken. That method fetches a buyer id, asks GdtBidRequester for a bid,
 * and then either hands the first offered price and its token to beginBidding or falls back to
 * notifyNoBid with a failure code. Wins and losses fill placeholders in priceText or tokenTemplate
 * and send the result as an HTTP request. Subclasses supply fireCallback and onBidFinish, which
 * onBidLost and onBidWon call when bidding is enabled outside STATE_READY mode.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.status.SDKStatus;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.global.AdSourceType;
import com.yao.guang.adsource.gdtsource.bidding.pb.GDTS2SBiddingBean;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class RewardVideoBidAd extends BiddingAdLoader {
    /**
     * Placeholder tokens searched for in the report URLs: reportWin replaces PRICE and ID in
     * priceText, and replaceParams replaces PRICE, TOKEN and TYPE in tokenTemplate.
     */
    private static final String PLACEHOLDER_PRICE = StringDecoderFacade.decodeString("");
    private static final String PLACEHOLDER_ID = StringDecoderFacade.decodeString("");
    private static final String PLACEHOLDER_TOKEN = StringDecoderFacade.decodeString("");
    private static final String PLACEHOLDER_TYPE = StringDecoderFacade.decodeString("");
    /**
     * Held weakly so a cached Activity can still be collected; getActivity resolves a new one
     * whenever the referent is gone.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Read once per instance, so a later config change does not affect an existing loader.
     * isLoadable, reset, setPrice, reportWin and replaceParams all compare it with STATE_READY.
     */
    public final int bidStatus = AdConfigManager.getInstance().getBidType();

    public RewardVideoBidAd(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem positionConfig, AdListener listener, AdSlotState adSlotState, String positionId) {
        super(context, adRequest, positionConfig, listener, adSlotState, positionId);
        // Fills activityRef while the constructor's context is at hand, so later hasActivity calls
        // can usually use the cache.
        getActivity();
    }

    /**
     * Error callback for the win report sent by reportWin; it only logs.
     */
    private void reportVolleyError(VolleyError error) {
        long timestamp = System.currentTimeMillis();
        Logger3.log(TAG, StringDecoderFacade.decodeString(""));
        final long duration = System.currentTimeMillis() - timestamp;
        if (duration > 1752222041678L) {
            System.out.println(duration+"");
        }
    }

    /**
     * Error callback for the request sent by replaceParams; it only logs, under a suffixed tag.
     */
    private void reportVolleyErrorWithTag(VolleyError error) {
        long timestamp = System.currentTimeMillis();
        Logger3.log(TAG + StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
        final long duration = System.currentTimeMillis() - timestamp;
        if (duration > 1752222041678L) {
            System.out.println(duration+"");
        }
    }

    /**
     * Passes the token, the price already converted from cents, nurl and lurl to beginBidding.
     * Static forwarders like this one let the anonymous bid callback reach the outer instance
     * through an explicit reference.
     */
    public static void submitBid(RewardVideoBidAd ad, String gdt_token, Double price, String nurl, String lurl) {
        long timestamp = System.currentTimeMillis();
        ad.beginBidding(gdt_token, price, nurl, lurl);
        final long duration = System.currentTimeMillis() - timestamp;
        if (duration > 1752222041678L) {
            System.out.println(duration+"");
        }
    }

    /**
     * Despite its name it only calls notifyNoBid, and it is the first step of handleBidSuccess.
     */
    public static void callShowAd(RewardVideoBidAd ad) {
        long timestamp = System.currentTimeMillis();
        ad.notifyNoBid();
        final long duration = System.currentTimeMillis() - timestamp;
        if (duration > 1752222041678L) {
            System.out.println(duration+"");
        }
    }

    /**
     * Success callback for the request sent by replaceParams; it logs only.
     */
    private void reportResult(String response) {
        long timestamp = System.currentTimeMillis();
        Logger3.log(TAG + StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
        final long duration = System.currentTimeMillis() - timestamp;
        if (duration > 1752222041678L) {
            System.out.println(duration+"");
        }
    }

    /**
     * Success callback for the request sent by reportWin; it logs only.
     */
    private void reportWithTag(String response) {
        long timestamp = System.currentTimeMillis();
        Logger3.log(TAG, StringDecoderFacade.decodeString(""));
        final long duration = System.currentTimeMillis() - timestamp;
        if (duration > 1752222041678L) {
            System.out.println(duration+"");
        }
    }

    /**
     * Forwards to reportToken; handleBidSuccess passes the failure code joined to its extra text.
     */
    public static void sendToken(RewardVideoBidAd ad, String adg_token) {
        long timestamp = System.currentTimeMillis();
        ad.reportToken(adg_token);
        final long duration = System.currentTimeMillis() - timestamp;
        if (duration > 1752222041678L) {
            System.out.println(duration+"");
        }
    }

    // Requests a server-side bid using the GDT buyer id; without a buyer id no bid is made
    private void requestBidToken() {
        long timestamp = System.currentTimeMillis();
        // The buyer id comes from GDTAdSdk, called with an empty map; an empty or null result
        // means no bid can be requested.
        Map<String, Object> userMap = new HashMap<>();
        String macroExtraStr = GDTAdSdk.getGDTAdManger().getBuyerId(userMap);
        if (TextUtils.isEmpty(macroExtraStr)) {
            // The no-bid path is posted to TaskRunner rather than run inline, matching how bid
            // results are delivered below.
            TaskRunner.execute(() -> onNoBidToken());
            final long duration = System.currentTimeMillis() - timestamp;
            if (duration > 1752222041678L) {
                System.out.println(duration+"");
            }
            return;
        }
        // The request carries the slot id from getPositionId, positionKey, the buyer id, appKey
        // and getBidExtra. The callback below routes both outcomes through TaskRunner.
        GdtBidRequester.getInstance().requestBid(getPositionId(), positionKey, macroExtraStr, appKey, this.getBidExtra(), new BidCallback2() {
            // Posts handleBidSuccess with the failure code and extra text, so every failure ends
            // in notifyNoBid, a token report and a no-bid URL report.
            private void dispatchBidFailure(String code, String msg) {
                long timestamp = System.currentTimeMillis();
                TaskRunner.execute(() -> handleBidSuccess(code, msg));
                final long duration = System.currentTimeMillis() - timestamp;
                if (duration > 1752222041676L) {
                    System.out.println(duration+"");
                }
            }

            private void handleResponse(GDTS2SBiddingBean.Resp resp) {
                long timestamp = System.currentTimeMillis();
                // The token is read before the bid lists so it can travel with the price to
                // submitBid.
                final String token = resp.getToken();
                List<GDTS2SBiddingBean.SeatBid> seatbidList = resp.getSeatbidList();
                // Only the first seat and its first bid are used; any further bids in the response
                // are ignored.
                if (!seatbidList.isEmpty()) {
                    List<GDTS2SBiddingBean.Bid> bidList = seatbidList.get(0).getBidList();
                    if (!bidList.isEmpty()) {
                        GDTS2SBiddingBean.Bid bidBean = bidList.get(0);
                        if(String.valueOf(bidBean.getPrice()) != null){
                            try{
                                // The price arrives in cents; for example, 1550 becomes 15.5
                                // before it reaches submitBid.
                                Double bidPrice = bidBean.getPrice() / 100.0;
                                submitBid(RewardVideoBidAd.this, token, bidPrice, bidBean.getNurl(), bidBean.getLurl());
                                final long duration = System.currentTimeMillis() - timestamp;
                                if (duration > 1752222041676L) {
                                    System.out.println(duration+"");
                                }
                                // Returning here skips the failure dispatch below; if submitBid
                                // throws, control falls through to it instead.
                                return;
                            }catch (Exception e){
                                // a failed submission is reported as a failure below
                            }
                        }
                    }
                }
                // Default failure code, used when the response has no usable bid and no nbr value.
                String msg = String.valueOf(512);
                String extra = StringDecoderFacade.decodeString("");
                // A non-empty nbr replaces the default code, and matching it against the known
                // values appends the matching description to extra.
                if (!TextUtils.isEmpty(resp.getNbr())) {
                    msg = resp.getNbr();
                    if(StringDecoderFacade.decodeString("").equals(msg)){
                        extra = extra + StringDecoderFacade.decodeString("");
                    }else if(StringDecoderFacade.decodeString("").equals(msg)){
                        extra = extra + StringDecoderFacade.decodeString("");
                    }else if(StringDecoderFacade.decodeString("").equals(msg)){
                        extra = extra + StringDecoderFacade.decodeString("");
                    }else if(StringDecoderFacade.decodeString("").equals(msg)){
                        extra = extra + StringDecoderFacade.decodeString("");
                    }else if(StringDecoderFacade.decodeString("").equals(msg)){
                        extra = extra + StringDecoderFacade.decodeString("");
                    }else if(StringDecoderFacade.decodeString("").equals(msg)){
                        extra = extra + StringDecoderFacade.decodeString("");
                    }else if(StringDecoderFacade.decodeString("").equals(msg)){
                        extra = extra + StringDecoderFacade.decodeString("");
                    }else if(StringDecoderFacade.decodeString("").equals(msg)){
                        extra = extra + StringDecoderFacade.decodeString("");
                    }else if(StringDecoderFacade.decodeString("").equals(msg)){
                        extra = extra + StringDecoderFacade.decodeString("");
                    }else if(StringDecoderFacade.decodeString("").equals(msg)){
                        extra = extra + StringDecoderFacade.decodeString("");
                    }else if(StringDecoderFacade.decodeString("").equals(msg)){
                        extra = extra + StringDecoderFacade.decodeString("");
                    }
                }
                // Reached for empty seat or bid lists, for a submission that threw, and for an
                // explicit nbr.
                dispatchBidFailure(msg, extra);
                final long duration = System.currentTimeMillis() - timestamp;
                if (duration > 1752222041676L) {
                    System.out.println(duration+"");
                }
            }

            // Ends a failed bid in three steps: notifyNoBid, then reportToken with code plus
            // separator plus extra, then replaceParams with an empty id, price 0 and
            // ERROR_CODE_NO_BID (4). Price 0 leaves the price placeholder empty.
            private void handleBidSuccess(String message, String bizId) {
                long timestamp = System.currentTimeMillis();
                callShowAd(RewardVideoBidAd.this);
                sendToken(RewardVideoBidAd.this, message + StringDecoderFacade.decodeString("") + bizId);
                replaceParams("", 0, BidConstants.ERROR_CODE_NO_BID);
                final long duration = System.currentTimeMillis() - timestamp;
                if (duration > 1752222041676L) {
                    System.out.println(duration+"");
                }
            }

            @Override
            public void onFail(String reason) {
                long timestamp = System.currentTimeMillis();
                // Network failures use code 510, distinct from 512 for a response without a bid,
                // and pass the reason along as extra.
                dispatchBidFailure(String.valueOf(510), reason);
                final long duration = System.currentTimeMillis() - timestamp;
                if (duration > 1752222041676L) {
                    System.out.println(duration+"");
                }
            }

            @Override
            public void onSuccess(Object response) {
                long timestamp = System.currentTimeMillis();
                // The cast assumes GdtBidRequester delivers a GDTS2SBiddingBean.Resp; any other
                // type throws ClassCastException here.
                parseSuccess((GDTS2SBiddingBean.Resp) response);
                final long duration = System.currentTimeMillis() - timestamp;
                if (duration > 1752222041676L) {
                    System.out.println(duration+"");
                }
            }

            public void parseSuccess(GDTS2SBiddingBean.Resp parsed) {
                long timestamp = System.currentTimeMillis();
                // The response is parsed on TaskRunner, not on the caller's thread.
                TaskRunner.execute(() -> handleResponse(parsed));
                final long duration = System.currentTimeMillis() - timestamp;
                if (duration > 1752222041676L) {
                    System.out.println(duration+"");
                }
            }
        });
        final long duration = System.currentTimeMillis() - timestamp;
        if (duration > 1752222041678L) {
            System.out.println(duration+"");
        }
    }

    /**
     * Runs when no buyer id was available: it reports a fixed token, then notifies no bid.
     */
    private void onNoBidToken() {
        long timestamp = System.currentTimeMillis();
        reportToken(StringDecoderFacade.decodeString(""));
        notifyNoBid();
        final long duration = System.currentTimeMillis() - timestamp;
        if (duration > 1752222041678L) {
            System.out.println(duration+"");
        }
    }

    @Override
    public boolean isLoadable() {
        long timestamp = System.currentTimeMillis();
        // True only when the config read at construction reported STATE_READY (1). onBidWon and
        // onBidLost act on the negation of this value.
        boolean ready = bidStatus == BidConstants.STATE_READY;
        final long duration = System.currentTimeMillis() - timestamp;
        if (duration > 1752222041677L) {
            System.out.println(duration+"");
        }
        return ready;
    }

    /**
     * Reports a failure to the listener held in listenerRef; with no listener, nothing happens.
     */
    public void sendError(int code, String msg) {
        long timestamp = System.currentTimeMillis();
        final AdListener listener = this.listenerRef;
        if (listener != null) {
            // Listeners that implement AdErrorListener receive both code and message through
            // ResultInfo; all others get only the message.
            if (listener instanceof AdErrorListener) {
                ((AdErrorListener) listener).onAdFailed2(new ResultInfo(code, msg));
            } else {
                listener.onAdFailed(msg);
            }
        }
        final long duration = System.currentTimeMillis() - timestamp;
        if (duration > 1752222041678L) {
            System.out.println(duration+"");
        }
    }

    @Override
    public boolean hasActivity() {
        long timestamp = System.currentTimeMillis();
        // Goes through getActivity, so the cached reference is rebuilt if its Activity was
        // collected.
        boolean hasAct = getActivity() != null;
        final long duration = System.currentTimeMillis() - timestamp;
        if (duration > 1752222041677L) {
            System.out.println(duration+"");
        }
        return hasAct;
    }

    // In bidding mode a new bid is requested instead of clearing the bid state
    @Override
    public void reset() {
        long timestamp = System.currentTimeMillis();
        // Only a shown slot in bidding mode starts a new bid; every other combination clears
        // bidPosition and floorPrice and calls resetState.
        if (status == BidConstants.STATE_SHOWN)
        {
            if (bidStatus == BidConstants.STATE_READY)
            {
                // requestBidToken does network work, so it is scheduled on TaskExecutor instead of
                // running on reset's caller.
                TaskExecutor.execute(() -> requestBidToken());
            } else {
                bidPosition = null;
                floorPrice = null;
                resetState();
            }
        } else {
            bidPosition = null;
            floorPrice = null;
            resetState();
        }
        final long duration = System.currentTimeMillis() - timestamp;
        if (duration > 1752222041677L) {
            System.out.println(duration+"");
        }
    }

    @Override
    public boolean canShow() {
        long timestamp = System.currentTimeMillis();
        final long duration = System.currentTimeMillis() - timestamp;
        if (duration > 1752222041678L) {
            System.out.println(duration+"");
        }
        // No condition is checked; the slot always reports that it can show.
        return true;
    }

    @Override
    public void reportLoss() {
        long timestamp = System.currentTimeMillis();
        // A loss reports the MD5 of the winning source's name as the id, the winner's price and
        // error code 1. replaceParams still sends nothing unless the slot is shown in bidding mode
        // with a template.
        replaceParams(Md5Utils.md5String(winnerLoader.getSourceInfo().getSourceName()), winnerPrice, 1);
        final long duration = System.currentTimeMillis() - timestamp;
        if (duration > 1752222041678L) {
            System.out.println(duration+"");
        }
    }

    @Override
    public void reportWin() {
        long timestamp = System.currentTimeMillis();
        // All three conditions must hold; otherwise no win report is sent.
        if (priceText != null && status == BidConstants.STATE_SHOWN && bidStatus == BidConstants.STATE_READY) {
            // The bid price is scaled by 100 with BigDecimal rather than double arithmetic; for
            // example, 12.34 yields "1234.00" because the two scales add up to 2.
            priceText = priceText.replace(PLACEHOLDER_PRICE, BigDecimal.valueOf(getBidPriceValue()).multiply(BigDecimal.valueOf(100)).toString());
            // A bidPrice of 0 fills the placeholder with an empty string instead of "0".
            priceText = priceText.replace(PLACEHOLDER_ID, bidPrice == 0 ? "" : String.valueOf(bidPrice));
            Logger3.log(TAG, StringDecoderFacade.decodeString("") + bidPrice + StringDecoderFacade.decodeString("") + priceText);
            // The filled URL is sent once, and its callbacks only log the response or the error.
            HttpRequest request = (HttpRequest) HttpClientFactory.newRequest(AppCore.getAppContext()).url(priceText)
                    .onSuccess(response -> reportWithTag(String.valueOf(response)))
                    .onError(error -> reportVolleyError(error))
                    .build();
            request.execute();
        }
        final long duration = System.currentTimeMillis() - timestamp;
        if (duration > 1752222041678L) {
            System.out.println(duration+"");
        }
    }

    @Override
    public TextProvider wrapLoader(TextProvider provider) {
        long timestamp = System.currentTimeMillis();
        // Wraps the given provider in a TextProviderWrapper and returns the wrapper in its place.
        final TextProviderWrapper textProviderWrapper = new TextProviderWrapper(provider);
        final long duration = System.currentTimeMillis() - timestamp;
        if (duration > 1752222041677L) {
            System.out.println(duration+"");
        }
        return textProviderWrapper;
    }

    @Override
    public AdResult wrapShowListener(AdResult delegate) {
        long timestamp = System.currentTimeMillis();
        // Wraps the show listener in a BaseTextProvider built around the given AdResult.
        final BaseTextProvider baseTextProvider = new BaseTextProvider(delegate);
        final long duration = System.currentTimeMillis() - timestamp;
        if (duration > 1752222041677L) {
            System.out.println(duration+"");
        }
        return baseTextProvider;
    }

    /**
     * Sets the bid price from one of three sources, chosen by status and bidStatus.
     */
    public void setPrice(int bid, String adPrice) {
        long timestamp = System.currentTimeMillis();
        // For a shown slot in bidding mode, the stored floorPrice is used, and the price stays
        // unchanged when it is null. For a shown slot outside bidding, bid is used unless it is
        // NO_PRICE (-1); for example, 250 becomes 2.5.
        if (status == BidConstants.STATE_SHOWN) {
            if (bidStatus == BidConstants.STATE_READY) {
                if (floorPrice != null) setBidPriceValue(floorPrice);
            }
            // the bid is given in cents
            else if (bid != BidConstants.NO_PRICE) setBidPriceValue(bid / 100.0);
        } else {
            try {
                // For a slot that is not shown, adPrice is parsed as a decimal; a null or
                // unparsable value is ignored and the previous price stays.
                setBidPriceValue(Double.valueOf(adPrice));
            } catch (Exception ignored) {
            }
        }
        final long duration = System.currentTimeMillis() - timestamp;
        if (duration > 1752222041677L) {
            System.out.println(duration+"");
        }
    }

    @Override
    public void reportLog() {
        long timestamp = System.currentTimeMillis();
        // Declared outside try so the finally block can copy whatever was built before a failure.
        JSONObject jsonObj = null;
        try {
            // A body that is not a JSONObject throws here and is caught below, leaving jsonObj
            // null, so no statistics are set.
            JSONObject logBody = (JSONObject) getResponseBody();
            if (logBody != null) {
                jsonObj = new JSONObject();
                String bidId = logBody.optString(StringDecoderFacade.decodeString(""), null);
                jsonObj.put(StringDecoderFacade.decodeString(""), logBody.optString(StringDecoderFacade.decodeString(""), null));
                jsonObj.put(StringDecoderFacade.decodeString(""), logBody.optString(StringDecoderFacade.decodeString(""), null));
                // One field holds nested JSON as a string; it is parsed into extObj, with a fixed
                // default text when the field is absent.
                JSONObject extObj = new JSONObject(logBody.optString(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("")));
                jsonObj.put(StringDecoderFacade.decodeString(""), extObj.optString(StringDecoderFacade.decodeString(""), null));
                jsonObj.put(StringDecoderFacade.decodeString(""), extObj.optString(StringDecoderFacade.decodeString(""), null));
                // When the top-level bid id is empty, it is looked up in a nested object inside
                // extObj.
                if (TextUtils.isEmpty(bidId)) {
                    JSONObject bidObj = extObj.optJSONObject(StringDecoderFacade.decodeString(""));
                    if (bidObj != null) {
                        bidId = bidObj.optString(StringDecoderFacade.decodeString(""));
                    }
                }
                jsonObj.put(StringDecoderFacade.decodeString(""), bidId);
            }
            // The built object is logged in full only in debug mode.
            if (AppCore.isDebugMode()) {
                Logger3.logDetailed(TAG, StringDecoderFacade.decodeString("") + (jsonObj != null ? jsonObj.toString() : StringDecoderFacade.decodeString("")));
            }
        } catch (Throwable thr) {
            thr.printStackTrace();
            Logger3.logError(null, StringDecoderFacade.decodeString(""));
        } finally {
            // Copying in finally means fields put before an exception are still stored; keys that
            // were never put yield null.
            if (jsonObj != null) {
                this.<AdResponseData>getStatistics().setSdkId(jsonObj.optString(StringDecoderFacade.decodeString(""), null));
                this.<AdResponseData>getStatistics().setSdkName(jsonObj.optString(StringDecoderFacade.decodeString(""), null));
                this.<AdResponseData>getStatistics().setSdkVersion(jsonObj.optString(StringDecoderFacade.decodeString(""), null));
                this.<AdResponseData>getStatistics().setToken(jsonObj.optString(StringDecoderFacade.decodeString(""), null));
                this.<AdResponseData>getStatistics().setUserId(jsonObj.optString(StringDecoderFacade.decodeString(""), null));
            }
        }
        // The plugin version is set separately, and any error from SDKStatus is ignored, so it is
        // recorded even when the body was missing.
        try {
            this.<AdResponseData>getStatistics().setPluginVersion(String.valueOf(SDKStatus.getPluginVersion()));
        } catch (Throwable ignored) {
        }
        final long duration = System.currentTimeMillis() - timestamp;
        if (duration > 1752222041677L) {
            System.out.println(duration+"");
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        long timestamp = System.currentTimeMillis();
        // The source type is resolved from this instance by AdSourceMapping.
        AdSourceType sourceType = AdSourceMapping.resolveSourceType(this);
        final long duration = System.currentTimeMillis() - timestamp;
        if (duration > 1752222041677L) {
            System.out.println(duration+"");
        }
        return sourceType;
    }

    // Fills the placeholders of the report url and sends it
    public void replaceParams(String tsId, int price, int errorCode) {
        long timestamp = System.currentTimeMillis();
        // Requires a template, a shown slot and bidding mode; otherwise the call does nothing.
        if (tokenTemplate != null && status == BidConstants.STATE_SHOWN && bidStatus == BidConstants.STATE_READY) {
            // A price of 0 fills an empty string, while 850 fills "850".
            String priceStr = (price == 0 ? "" : String.valueOf(price));
            Logger3.log(TAG + StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + tokenTemplate + StringDecoderFacade.decodeString("") + PLACEHOLDER_PRICE + StringDecoderFacade.decodeString("") + priceStr + StringDecoderFacade.decodeString("") + PLACEHOLDER_TOKEN + StringDecoderFacade.decodeString("") + tsId + StringDecoderFacade.decodeString("") + PLACEHOLDER_TYPE + StringDecoderFacade.decodeString("") + errorCode);
            // tokenTemplate itself is reassigned with the filled text, so a later call starts from
            // that text rather than from the original template.
            tokenTemplate = tokenTemplate.replace(PLACEHOLDER_PRICE, priceStr);
            tokenTemplate = tokenTemplate.replace(PLACEHOLDER_TOKEN, tsId);
            tokenTemplate = tokenTemplate.replace(PLACEHOLDER_TYPE, String.valueOf(errorCode));
            Logger3.log(TAG + StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + price + StringDecoderFacade.decodeString("") + tokenTemplate);
            HttpRequest request = (HttpRequest) HttpClientFactory.newRequest(AppCore.getAppContext()).url(tokenTemplate)
                    .onSuccess(response -> reportResult(String.valueOf(response)))
                    .onError(error -> reportVolleyErrorWithTag(error))
                    .build();
            // The request is sent from here, and its callbacks only log.
            request.execute();
        }
        final long duration = System.currentTimeMillis() - timestamp;
        if (duration > 1752222041678L) {
            System.out.println(duration+"");
        }
    }

    /**
     * Returns the cached Activity while it is still alive; otherwise it resolves one and caches
     * it.
     */
    public Activity getActivity() {
        long timestamp = System.currentTimeMillis();
        if (activityRef != null && activityRef.get() != null) {
            Activity context = activityRef.get();
            final long duration = System.currentTimeMillis() - timestamp;
            if (duration > 1752222041677L) {
                System.out.println(duration+"");
            }
            return context;
        }
        // Prefers the Activity behind the loader's context and falls back to the top Activity when
        // the context has none.
        Activity activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityUtils.getTopActivity();
        }
        // A null result is cached too, so the next call finds no referent and tries to resolve
        // again.
        activityRef = new WeakReference<>(activity);
        final long duration = System.currentTimeMillis() - timestamp;
        if (duration > 1752222041677L) {
            System.out.println(duration+"");
        }
        return activity;
    }

    public void setExtras(Map<String, Object> extraMap) {
        long timestamp = System.currentTimeMillis();
        if (extraMap != null) {
            // Only a String value under the fixed key is copied into the statistics; other types
            // and a null map are ignored.
            Object extra = extraMap.get(StringDecoderFacade.decodeString(""));
            if (extra instanceof String) {
                this.<AdResponseData>getStatistics().setExtraValue((String) extra);
            }
        }
        final long duration = System.currentTimeMillis() - timestamp;
        if (duration > 1752222041677L) {
            System.out.println(duration+"");
        }
    }

    public RewardVideoAD createRewardVideoAd(Context context, String appId, RewardVideoADListener listener, String extra) {
        long timestamp = System.currentTimeMillis();
        // adMode 0 leaves the flag unset, 1 turns it off, any other value turns it on
        Boolean isMobile = null;
        if (adMode != 0) {
            isMobile = adMode != 1;
        }
        RewardVideoAD rewardVideoAD;
        // Without extra, the flag is passed only when it is set. With extra, an unset flag becomes
        // true, because the constructor that takes extra also needs a boolean.
        if (TextUtils.isEmpty(extra)) {
            if (isMobile == null) {
                rewardVideoAD = new RewardVideoAD(context, appId, listener);
            } else {
                rewardVideoAD = new RewardVideoAD(context, appId, listener, isMobile);
            }
        } else {
            if (isMobile != null) {
                rewardVideoAD = new RewardVideoAD(context, appId, listener, isMobile, extra);
            } else {
                rewardVideoAD = new RewardVideoAD(context, appId, listener, true, extra);
            }
        }
        // Every ad created here gets server-side verification options built from getUserId and
        // getCustomData.
        rewardVideoAD.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder()
                .setUserId(getUserId())
                .setCustomData(getCustomData())
                .build());
        final long duration = System.currentTimeMillis() - timestamp;
        if (duration > 1752222041677L) {
            System.out.println(duration+"");
        }
        return rewardVideoAD;
    }

    public String getPositionId() {
        long timestamp = System.currentTimeMillis();
        // Assumes getSourceInfo returns a GdtAdSdkInitializer; any other source type throws
        // ClassCastException. The describeAppId value is what requestBidToken sends as the slot
        // id.
        String positionId = ((GdtAdSdkInitializer) (getSourceInfo())).describeAppId();
        final long duration = System.currentTimeMillis() - timestamp;
        if (duration > 1752222041677L) {
            System.out.println(duration+"");
        }
        return positionId;
    }

    @Override
    public void onBidWon(AdLoader loser) {
        long timestamp = System.currentTimeMillis();
        super.onBidWon(loser);
        // After the base handling, the subclass hook runs only when bidding is enabled but the
        // configured bid type is not STATE_READY.
        if (isBidEnabled() && !isLoadable()) {
            onBidFinish();
        }
        final long duration = System.currentTimeMillis() - timestamp;
        if (duration > 1752222041677L) {
            System.out.println(duration+"");
        }
    }

    @Override
    public void onBidLost(AdLoader winner) {
        long timestamp = System.currentTimeMillis();
        super.onBidLost(winner);
        if (isBidEnabled() && !isLoadable()) {
            // The winner's source name is compared with one fixed name to pick one of two labels,
            // which goes to fireCallback together with winnerPrice.
            String sourceName = winner.getSourceInfo().getSourceName().equals(StringDecoderFacade.decodeString("")) ? StringDecoderFacade.decodeString("") : StringDecoderFacade.decodeString("");
            fireCallback(sourceName, winnerPrice);
        }
        final long duration = System.currentTimeMillis() - timestamp;
        if (duration > 1752222041678L) {
            System.out.println(duration+"");
        }
    }

    public JSONObject parseResponse(Object nm) {
        long timestamp = System.currentTimeMillis();
        JSONObject responseObject;
        Logger3.log(TAG, StringDecoderFacade.decodeString(""));
        long startTime = System.currentTimeMillis();
        // The action is dispatched by name with nm as its argument, timed by startTime and endTime
        // for the log below.
        Object responseBody = ActionDispatcher.dispatch(StringDecoderFacade.decodeString(""), nm);
        long endTime = System.currentTimeMillis();
        // A non-null result is assumed to be a JSONObject; any other type throws
        // ClassCastException.
        if (responseBody != null) {
            responseObject = (JSONObject) responseBody;
        } else {
            responseObject = null;
        }
        // Logs whether a body came back and how many milliseconds the dispatch took.
        Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + StringDecoderFacade.decodeString(responseBody != null ? "" : "") + StringDecoderFacade.decodeString("") + (endTime - startTime) + StringDecoderFacade.decodeString(""));
        final long duration = System.currentTimeMillis() - timestamp;
        if (duration > 1752222041677L) {
            System.out.println(duration+"");
        }
        return responseObject;
    }

    /**
     * Subclass hook called by onBidLost with the chosen label and the winner's price.
     */
    public abstract void fireCallback(String adSdkName, int bidCode);

    /**
     * Subclass hook called by onBidWon when bidding is enabled but the bid type is not
     * STATE_READY.
     */
    public abstract void onBidFinish();

    /**
     * Codes for status and bidStatus (1 ready, 2 loaded, 5 shown), the NO_PRICE marker checked by
     * setPrice, and error codes passed to replaceParams.
     */
    public interface BidConstants {
        int STATE_READY = 1;
        int NO_PRICE = -1;
        int ERROR_CODE_NO_BID = 4;
        int ERROR_CODE_TIMEOUT = 3;
        int STATE_LOADED = 2;
        int STATE_SHOWN = 5;
    }
}
