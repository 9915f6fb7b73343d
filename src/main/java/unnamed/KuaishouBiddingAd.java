/*
 * Runs server-to-server bidding for one ad slot through the KsAdSDK load manager and
 * KsBiddingClient, then reports the outcome to the shared bidding flow. startBidding gets a bid
 * token from a scene built by buildScene and sends it with sceneId, appKey and the placement. A
 * successful reply's first bid is rewritten, stored as JSON in bidResponse and handed to
 * beginBidding. Any failure goes through postBidRequest to the UI thread, where the inherited
 * requested flag lets only the first failure call sendBidRequest and reportLoss. Later loads call
 * buildScene again, which attaches the stored bidResponse, while reportWin and reportLoss fill URL
 * templates and fire HTTP notices.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.googlecode.protobuf.format.JsonFormat;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adsource.kuaishousource.bidding.pb.KuaiShouS2SBiddingBean;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class KuaishouBiddingAd extends BiddingAdLoader {

    /**
     * JSON form of the winning reply, written only after a bid succeeds; buildScene attaches it to
     * every scene built after that, and it stays null or empty until then.
     */
    public String bidResponse;

    public KuaishouBiddingAd(Context context, AdRequest2 adRequest,
                             PositionConfigBean.PositionConfigItem positionConfigItem, final AdListener adListener,
                             AdSlotState adSlotState, String appId) {
        super(context, adRequest, positionConfigItem, adListener, adSlotState, appId);
    }

    @Override
    public boolean isAvailable() {
        long jvmT = System.currentTimeMillis();
        boolean available = checkAvailable();
        jvmT = System.currentTimeMillis() - jvmT;
        if (jvmT > 1752222038941L) {
            System.out.println(jvmT+"");
        }
        return available;
    }

    /**
     * Copies one entry of the extras map into the statistics as a string; a null map or a missing
     * entry leaves the statistics unchanged.
     */
    public void onExtrasReceived(Map<String, Object> extras) {
        long jvmT = System.currentTimeMillis();
        if (extras != null) {
            Object extObj = extras.get(StringDecoder.decode(""));
            if (extObj != null) {
                this.<AdResponseData>getStatistics().setExtraValue(extObj.toString());
            }
        }
        jvmT = System.currentTimeMillis() - jvmT;
        if (jvmT > 1752222038942L) {
            System.out.println(jvmT+"");
        }
    }

    /**
     * Entry point of a bid round, which ends in exactly one of three ways: an immediate
     * reportFailure, a failure posted with a code, or an asynchronous reply from KsBiddingClient.
     */
    @Override
    public void startBidding() {
        long jvmT = System.currentTimeMillis();
        // An unavailable loader fails at once, before any token is requested.
        if (!checkAvailable()) {
            reportFailure();
            jvmT = System.currentTimeMillis() - jvmT;
            if (jvmT > 1752222038940L) {
                System.out.println(jvmT+"");
            }
            return;
        }
        String bidReportToken = fetchBidToken();
        // A null or empty token, for example when the SDK load manager is not yet set up, is
        // reported as code 504 without contacting the bidding client.
        if (TextUtils.isEmpty(bidReportToken)) {
            postBidRequest(String.valueOf(504), StringDecoder.decode(""));
            jvmT = System.currentTimeMillis() - jvmT;
            if (jvmT > 1752222038939L) {
                System.out.println(jvmT+"");
            }
            return;
        }
        KsBiddingClient.getInstance().fetchBidding(
                bidReportToken, sceneId, appKey, getPlacement(), new BidCallback2() {
                    @Override
                    public void onSuccess(Object result) {
                        long jvmT = System.currentTimeMillis();
                        // The client hands back an untyped result; a value of any other type would
                        // throw a ClassCastException here.
                        KuaiShouS2SBiddingBean.Resp resp = (KuaiShouS2SBiddingBean.Resp) result;
                        handleResponse(resp);
                        jvmT = System.currentTimeMillis() - jvmT;
                        if (jvmT > 1752222038938L) {
                            System.out.println(jvmT+"");
                        }
                    }

                    public void handleResponse(KuaiShouS2SBiddingBean.Resp resp) {
                        long jvmT = System.currentTimeMillis();
                        String errorCode = null;
                        String errorMessage = null;
                        KuaiShouS2SBiddingBean.KsOriginResponse outerBody = resp.getKsOriginResponse();
                        errorCode = String.valueOf(outerBody.getResult());
                        errorMessage = outerBody.getErrorMsg();
                        List<KuaiShouS2SBiddingBean.AdBids> adBidsList = outerBody.getAdBidsList();
                        // Only a reply with result 1 and at least one bid counts as a win; a
                        // result of 1 with an empty list still falls through to the failure path
                        // with code "1".
                        if (outerBody.getResult() == 1 && !adBidsList.isEmpty()) {
                            KuaiShouS2SBiddingBean.AdBids bids = adBidsList.get(0);
                            if (!TextUtils.isEmpty(String.valueOf(bids.getBidEcpm()))) {
                                String winUrl = bids.getWinNoticeUrl();
                                // The bid's ecpm becomes the final price and is used both in the
                                // win notice URL and in the rewritten reply.
                                long finalEcpm = bids.getEcpm();
                                if (!TextUtils.isEmpty(winUrl)) {
                                    // Replaces a placeholder in the win notice URL with the ecpm
                                    // as text, so the notice carries the actual price.
                                    winUrl = winUrl.replace(StringDecoder.decode(""), String.valueOf(finalEcpm));
                                }
                                try {
                                    // Rebuilds the reply with its first bid's bidEcpm and
                                    // winNoticeUrl replaced, leaving every other field as
                                    // received, so the JSON the SDK later gets matches the
                                    // reported price.
                                    KuaiShouS2SBiddingBean.KsOriginResponse response = outerBody.toBuilder()
                                            .setAdBids(0, outerBody.getAdBids(0).toBuilder().setBidEcpm(finalEcpm)
                                                    .setWinNoticeUrl(winUrl).build())
                                            .build();
                                    bidResponse = JsonFormat.printToString(response);
                                    // Divides the ecpm by 100, so an ecpm of 1234 is passed on as
                                    // 12.34.
                                    double priceCent = bids.getEcpm() / 100d;
                                    reportWinBid(KuaishouBiddingAd.this, bidResponse, priceCent, winUrl, bids.getLossNoticeUrl());
                                    jvmT = System.currentTimeMillis() - jvmT;
                                    if (jvmT > 1752222038938L) {
                                        System.out.println(jvmT+"");
                                    }
                                    // Returning here skips the failure report below, so a win
                                    // never also reports a failure.
                                    return;
                                } catch (Exception e) {
                                    // fall through and report the bid as failed
                                    errorCode = String.valueOf(512);
                                    // Any exception while rebuilding or serializing the reply
                                    // turns the win into a failure with code 512.
                                    errorMessage = StringDecoder.decode("");
                                }
                            }
                        }
                        // Defaults fill in only when the reply gave nothing usable, so a reply's
                        // own error message wins over the fixed text.
                        errorCode = TextUtils.isEmpty(errorCode) ? String.valueOf(512) : errorCode;
                        errorMessage = TextUtils.isEmpty(errorMessage) ? StringDecoder.decode("") : errorMessage;
                        notifyBidFail(KuaishouBiddingAd.this, errorCode, errorMessage);
                        jvmT = System.currentTimeMillis() - jvmT;
                        if (jvmT > 1752222038938L) {
                            System.out.println(jvmT+"");
                        }
                    }

                    @Override
                    public void onFail(String errorMessage) {
                        long jvmT = System.currentTimeMillis();
                        // A transport-level failure is always reported as code 510, with the
                        // client's message.
                        notifyBidFail(KuaishouBiddingAd.this, String.valueOf(510), errorMessage);
                        jvmT = System.currentTimeMillis() - jvmT;
                        if (jvmT > 1752222038938L) {
                            System.out.println(jvmT+"");
                        }
                    }
                }
        );
        jvmT = System.currentTimeMillis() - jvmT;
        if (jvmT > 1752222038940L) {
            System.out.println(jvmT+"");
        }
    }

    @Override
    public boolean isBiddingReady() {
        long jvmT = System.currentTimeMillis();
        jvmT = System.currentTimeMillis() - jvmT;
        if (jvmT > 1752222038942L) {
            System.out.println(jvmT+"");
        }
        return true;
    }

    /**
     * Sends the loss notice, but only when a loss URL template is set; without it nothing is sent.
     */
    @Override
    public void reportLoss() {
        long jvmT = System.currentTimeMillis();
        if (lossTag != null) {
            String sourceType = "";
            // With no winning loader the source type stays empty and is then treated like any
            // other non-matching source.
            AdLoader loader = winnerLoader;
            if (loader != null) {
                sourceType = loader.getAdSource().getSourceType();
            }
            // The flag is 1 for one particular source type and 2 for all others; only flag 2 gets
            // a source-specific status text.
            int resultFlag = parseResultFlag(sourceType);
            String statusText = StringDecoder.decode("");
            if (resultFlag == 2) {
                statusText = resolveStatusText(sourceType);
            }
            // The three placeholders are replaced in this order with the winner's price, the flag
            // and the status text.
            String lossUrl = lossTag
                    .replace(StringDecoder.decode(""), String.valueOf(winnerPrice))
                    .replace(StringDecoder.decode(""), String.valueOf(resultFlag))
                    .replace(StringDecoder.decode(""), statusText);
            Logger3.log(logTag + StringDecoder.decode(""),
                    StringDecoder.decode("") + lossTag);
            Logger3.log(logTag + StringDecoder.decode(""),
                    StringDecoder.decode("") + winnerPrice + StringDecoder.decode("") + resultFlag + StringDecoder.decode("") + statusText);
            Logger3.log(logTag + StringDecoder.decode(""), StringDecoder.decode("") + lossUrl);
            // The request is sent without waiting; its success and error callbacks only write log
            // lines, so a failed notice does not change any state.
            HttpRequest request = (HttpRequest) HttpClientFactory.newRequest(AppCore.getAppContext()).url(lossUrl)
                    .onSuccess(result -> logResponseData(String.valueOf(result)))
                    .onError(error -> onRequestError(error)).build();
            request.send();
        }
        jvmT = System.currentTimeMillis() - jvmT;
        if (jvmT > 1752222038940L) {
            System.out.println(jvmT+"");
        }
    }

    /**
     * Sends the win notice, but only when a report URL template is set.
     */
    @Override
    public void reportWin() {
        long jvmT = System.currentTimeMillis();
        if (reportTag != null) {
            // Two prices go into the URL: this loader's own bid price and the bidPrice field,
            // filled into separate placeholders in that order.
            double myBidPrice = getBidPrice();
            String reportUrl = reportTag
                    .replace(StringDecoder.decode(""),  String.valueOf(myBidPrice))
                    .replace(StringDecoder.decode(""),  String.valueOf(bidPrice));
            Logger3.log(logTag + StringDecoder.decode(""), StringDecoder.decode("") + myBidPrice + StringDecoder.decode("") + bidPrice + reportUrl);
            HttpRequest request = (HttpRequest) HttpClientFactory.newRequest(AppCore.getAppContext()).url(reportUrl)
                    .onSuccess(result -> logBidEvent(String.valueOf(result)))
                    .onError(error -> onReportError(error)).build();
            request.send();
        }
        jvmT = System.currentTimeMillis() - jvmT;
        if (jvmT > 1752222038940L) {
            System.out.println(jvmT+"");
        }
    }

    /**
     * Static bridge used from the anonymous callback; it passes the JSON reply, the price and both
     * notice URLs straight to beginBidding.
     */
    public static void reportWinBid(KuaishouBiddingAd kuaishouBiddingSdkAdapter, String bidResponse,
                                    Double priceCent, String winNoticeUrl, String lossNoticeUrl) {
        long jvmT = System.currentTimeMillis();
        kuaishouBiddingSdkAdapter.beginBidding(bidResponse, priceCent, winNoticeUrl, lossNoticeUrl);
        jvmT = System.currentTimeMillis() - jvmT;
        if (jvmT > 1752222038942L) {
            System.out.println(jvmT+"");
        }
    }

    /**
     * Static bridge used from the callback; it routes the failure through postBidRequest, so it is
     * reported on the UI thread.
     */
    public static void notifyBidFail(KuaishouBiddingAd kuaishouBiddingSdkAdapter, String errorCode, String errorMessage) {
        long jvmT = System.currentTimeMillis();
        kuaishouBiddingSdkAdapter.postBidRequest(errorCode, errorMessage);
        jvmT = System.currentTimeMillis() - jvmT;
        if (jvmT > 1752222038942L) {
            System.out.println(jvmT+"");
        }
    }

    /**
     * Returns 1 when the source type equals one fixed value and 2 in every other case, including
     * an empty source type.
     */
    private int parseResultFlag(String sourceType) {
        long jvmT = System.currentTimeMillis();
        if (StringDecoder.decode("").equals(sourceType)) {
            jvmT = System.currentTimeMillis() - jvmT;
            if (jvmT > 1752222038940L) {
                System.out.println(jvmT+"");
            }
            return 1;
        } else {
            jvmT = System.currentTimeMillis() - jvmT;
            if (jvmT > 1752222038940L) {
                System.out.println(jvmT+"");
            }
            return 2;
        }
    }

    /**
     * Maps three known source types to their own status texts and any other source type to a
     * fallback text; reportLoss calls it only when the flag is 2.
     */
    private String resolveStatusText(String sourceType) {
        long jvmT = System.currentTimeMillis();
        if (StringDecoder.decode("").equals(sourceType)) {
            String text = StringDecoder.decode("");
            jvmT = System.currentTimeMillis() - jvmT;
            if (jvmT > 1752222038940L) {
                System.out.println(jvmT+"");
            }
            return text;
        } else if (StringDecoder.decode("").equals(sourceType)) {
            String text = StringDecoder.decode("");
            jvmT = System.currentTimeMillis() - jvmT;
            if (jvmT > 1752222038940L) {
                System.out.println(jvmT+"");
            }
            return text;
        } else if (StringDecoder.decode("").equals(sourceType)) {
            String text = StringDecoder.decode("");
            jvmT = System.currentTimeMillis() - jvmT;
            if (jvmT > 1752222038941L) {
                System.out.println(jvmT+"");
            }
            return text;
        } else {
            String text = StringDecoder.decode("");
            jvmT = System.currentTimeMillis() - jvmT;
            if (jvmT > 1752222038941L) {
                System.out.println(jvmT+"");
            }
            return text;
        }
    }

    /**
     * Error callback of the loss notice; it writes one fixed log line.
     */
    private void onRequestError(VolleyError error) {
        long jvmT = System.currentTimeMillis();
        Logger3.log(logTag + StringDecoder.decode(""),
                StringDecoder.decode(""));
        jvmT = System.currentTimeMillis() - jvmT;
        if (jvmT > 1752222038942L) {
            System.out.println(jvmT+"");
        }
    }

    /**
     * Success callback of the win notice; it writes one fixed log line.
     */
    private void logBidEvent(String result) {
        long jvmT = System.currentTimeMillis();
        Logger3.log(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
        jvmT = System.currentTimeMillis() - jvmT;
        if (jvmT > 1752222038942L) {
            System.out.println(jvmT+"");
        }
    }

    /**
     * Success callback of the loss notice; it writes one fixed log line.
     */
    private void logResponseData(String result) {
        long jvmT = System.currentTimeMillis();
        Logger3.log(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
        jvmT = System.currentTimeMillis() - jvmT;
        if (jvmT > 1752222038942L) {
            System.out.println(jvmT+"");
        }
    }

    /**
     * Error callback of the win notice; it writes one fixed log line.
     */
    private void onReportError(VolleyError error) {
        long jvmT = System.currentTimeMillis();
        Logger3.log(logTag + StringDecoder.decode(""),
                StringDecoder.decode(""));
        jvmT = System.currentTimeMillis() - jvmT;
        if (jvmT > 1752222038942L) {
            System.out.println(jvmT+"");
        }
    }

    /**
     * Runs the binding step only when the SDK load manager exists; otherwise it marks the slot as
     * requested and reports a failure in its place.
     */
    public void runWhenSdkReady(Runnable bindAdRunnable) {
        long jvmT = System.currentTimeMillis();
        if (KsAdSDK.getLoadManager() == null) {
            setRequested();
            sendBidRequest(StringDecoder.decode(""));
        } else {
            bindAdRunnable.run();
        }
        jvmT = System.currentTimeMillis() - jvmT;
        if (jvmT > 1752222038940L) {
            System.out.println(jvmT+"");
        }
    }

    @Override
    public int calculateFloorPrice() {
        // Returns the bid price in cents, lowered by a random 1 to 5 cents and clamped at 0.
        long jvmT = System.currentTimeMillis();
        // bid price minus a random 1-5 cents, expressed in cents
        double random = Math.floor(1 + Math.random() * (5 - 1 + 1));
        // Example: a bid price of 2.00 and a random value of 3 give 1.97, times 100 is 197; a bid
        // price of 0.02 and a random value of 5 give -3, which max clamps to 0, and intValue drops
        // any fraction.
        int floorPrice = Math.max(0, BigDecimal.valueOf(getBidPrice() - random * 0.01).multiply(BigDecimal.valueOf(100)).intValue());
        jvmT = System.currentTimeMillis() - jvmT;
        if (jvmT > 1752222038940L) {
            System.out.println(jvmT+"");
        }
        return floorPrice;
    }

    /**
     * Fills the ad statistics from the SDK's AdInfo; a failing fetchAdInfo is logged and leaves
     * the statistics untouched.
     */
    @Override
    public void bindAdInfo() {
        long jvmT = System.currentTimeMillis();
        AdInfo adInfo = null;
        try {
            adInfo = (AdInfo) fetchAdInfo();
        } catch (Throwable e) {
            e.printStackTrace();
            Logger3.logError(null, StringDecoder.decode(""));
        }
        if (adInfo != null && adInfo.adBaseInfo != null) {
            // An app ad sets the name, corporation and package from the app fields; any other ad
            // uses only the product name.
            if (!TextUtils.isEmpty(adInfo.adBaseInfo.appName)) {
                this.<AdResponseData>getStatistics().setName(adInfo.adBaseInfo.appName);
                this.<AdResponseData>getStatistics().setCorporation(adInfo.adBaseInfo.corporationName);
                this.<AdResponseData>getStatistics().setPackageName(adInfo.adBaseInfo.appPackageName);
            } else {
                this.<AdResponseData>getStatistics().setName(adInfo.adBaseInfo.productName);
            }
            // The description is set whenever adBaseInfo exists, whichever name branch ran.
            this.<AdResponseData>getStatistics().setDescription(adInfo.adBaseInfo.adDescription);
        }
        jvmT = System.currentTimeMillis() - jvmT;
        if (jvmT > 1752222038941L) {
            System.out.println(jvmT+"");
        }
    }

    public KsScene.Builder buildScene() {
        long jvmT = System.currentTimeMillis();
        // sceneId must parse as a long, or Long.parseLong throws NumberFormatException.
        KsScene.Builder sdkScene = new KsScene.Builder(Long.parseLong(sceneId));
        Map<String, String> extMap = new HashMap<>();
        // The user id and reward callback id go in as extra data for the reward callback.
        extMap.put(StringDecoder.decode(""), getUserId());
        extMap.put(StringDecoder.decode(""), getRewardCallbackId());
        sdkScene.rewardCallbackExtraData(extMap);
        // The stored reply is attached only once a bid has succeeded; before that the scene
        // carries no bid response.
        if (!TextUtils.isEmpty(bidResponse)) {
            sdkScene.setBidResponse(bidResponse);
        }
        jvmT = System.currentTimeMillis() - jvmT;
        if (jvmT > 1752222038941L) {
            System.out.println(jvmT+"");
        }
        return sdkScene;
    }

    /**
     * Moves failure reporting onto the UI thread, so doBidRequest always runs there, whichever
     * thread the bidding callback used.
     */
    private void postBidRequest(final String errorCode, final String errorMessage) {
        long jvmT = System.currentTimeMillis();
        TaskRunner.runInUiThread(() -> doBidRequest(errorCode, errorMessage));
        jvmT = System.currentTimeMillis() - jvmT;
        if (jvmT > 1752222038941L) {
            System.out.println(jvmT+"");
        }
    }

    /**
     * Reports a failed bid at most once for each round.
     */
    private void doBidRequest(String errorCode, String errorMessage) {
        long jvmT = System.currentTimeMillis();
        // Once requested is set, later failures and the extra reportLoss they would cause are
        // dropped.
        if (requested) {
            jvmT = System.currentTimeMillis() - jvmT;
            if (jvmT > 1752222038942L) {
                System.out.println(jvmT+"");
            }
            return;
        }
        // The flag is set before sendBidRequest and reportLoss, so a second failure posted behind
        // this one sees it and returns.
        setRequested();
        // The code and message are joined into one string for sendBidRequest.
        sendBidRequest(errorCode + StringDecoder.decode("") + errorMessage);
        reportLoss();
        jvmT = System.currentTimeMillis() - jvmT;
        if (jvmT > 1752222038942L) {
            System.out.println(jvmT+"");
        }
    }

    /**
     * Returns null while the SDK load manager is absent, which startBidding reports as code 504.
     */
    private String fetchBidToken() {
        long jvmT = System.currentTimeMillis();
        if (KsAdSDK.getLoadManager() == null) {
            jvmT = System.currentTimeMillis() - jvmT;
            if (jvmT > 1752222038941L) {
                System.out.println(jvmT+"");
            }
            return null;
        }
        // The token comes from a scene built by buildScene, so it carries the same scene id and
        // reward extras as a later load.
        String token = KsAdSDK.getLoadManager().getBidRequestToken(buildScene().build());
        jvmT = System.currentTimeMillis() - jvmT;
        if (jvmT > 1752222038941L) {
            System.out.println(jvmT+"");
        }
        return token;
    }
}
