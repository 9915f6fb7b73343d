/*
 * Runs a server-to-server bid for TTAdSdk ads and then builds the AdSlot that loads the winning
 * ad. startBidding gets the subclass token, turns the configured price into an integer, and calls
 * BidRequester. A response with the expected status code and a non-empty adm goes to beginBidding
 * through notifyBidSuccess, together with the price and the win and loss URL lists as JSON text.
 * Any other outcome goes through requestAsync to runBidRequest with a numeric code and a reason.
 * bidAdm is written from callback tasks and read by buildAdSlot, which creates its AdSlot.Builder
 * once and reuses it. reportWin, reportLoss and sendImpressionUrls send one HTTP request for each
 * URL in the reportTag or lossTag JSON arrays.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.protobuf.ProtocolStringList;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.global.AdSourceType;
import com.yao.guang.adsource.csjsource.bidding.pb.CSJS2SBiddingBean;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 穿山甲竞价广告加载器
 * 基类
 *
 */
public abstract class CsjBiddingLoader extends BiddingAdLoader {
    /**
     * Holds the adm of the most recent bid response. handleResponse and notifyWin write it from
     * task threads, and buildAdSlot passes it to withBid when it is non-empty.
     */
    public String bidAdm; // 竞价响应返回的 adm
    /**
     * Read only on the first buildAdSlot call, when the builder is created. Changing it after that
     * call has no effect on the cached builder.
     */
    public boolean renderControl;
    /**
     * Created lazily by the first buildAdSlot call and reused afterwards. Later builds only
     * reapply the bid adm and the media extra.
     */
    private AdSlot.Builder adSlotBuilder;

    /**
     * Passes every argument to BiddingAdLoader and sets nothing itself, so bidAdm starts as null
     * and renderControl as false.
     */
    public CsjBiddingLoader(Context context,
                            AdRequest2 adRequest,
                            PositionConfigBean.PositionConfigItem adPosItem,
                            AdListener listener,
                            AdSlotState slotState,
                            String sourceTag) {
        super(context, adRequest, adPosItem, listener, slotState, sourceTag);
    }

    /**
     * Failure path for a bid. It reports a start, sends a URL made from the code and the reason,
     * then sends loss notices. For example, startBidding with an empty token arrives here with
     * "504" and a decoded reason.
     */
    private void runBidRequest(String param1, String params) {
        long currentTimeMillis = System.currentTimeMillis();

        // Skips all reporting when the inherited requested flag is already true.
        if (requested) {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1752222052880L) {
                System.out.println(
                        currentTimeMillis2 + ""
                );
            }
            return;
        }
        // reportStart runs before the failure URL is sent, and reportLoss runs after it, so loss
        // notices follow the failure URL in this order.
        reportStart();
        String decodeString = StringDecoderFacade.decodeString("");

        // The URL is plain concatenation: the code (such as "510"), then a decoded string, then
        // the reason.
        sendUrl(param1 + decodeString + params);
        reportLoss();
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1752222052880L) {
            System.out.println(
                    currentTimeMillis3 + ""
            );
        }
    }

    /**
     * Error listener for the impression requests in sendImpressionUrls. It logs under logTag plus
     * a decoded suffix, and the VolleyError itself is not part of the message.
     */
    private void reportVolleyError(VolleyError volleyError) {
        long currentTimeMillis = System.currentTimeMillis();

        String decodeString = StringDecoderFacade.decodeString("");
        String decodeString2 = StringDecoderFacade.decodeString("");
        Logger3.log(logTag + decodeString, decodeString2);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1752222052880L) {
            System.out.println(
                    currentTimeMillis2 + ""
            );
        }
    }

    /**
     * Error listener for the loss-notice requests in reportLoss. It logs a fixed decoded message
     * and does not include the error.
     */
    private void reportNetworkError(VolleyError volleyError) {
        long currentTimeMillis = System.currentTimeMillis();

        String decodeString = StringDecoderFacade.decodeString("");
        String decodeString2 = StringDecoderFacade.decodeString("");
        Logger3.log(logTag + decodeString, decodeString2);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1752222052880L) {
            System.out.println(
                    currentTimeMillis2 + ""
            );
        }
    }

    /**
     * Static entry point the bid callbacks use to reach requestAsync for this loader, passing the
     * result code and the reason unchanged.
     */
    public static void runTimedRequest(CsjBiddingLoader csjBiddingLoader, String str, String str2) {
        long currentTimeMillis = System.currentTimeMillis();
        csjBiddingLoader.requestAsync(str, str2);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1752222052880L) {
            System.out.println(
                    currentTimeMillis2 + ""
            );
        }
    }

    /**
     * Success listener for the loss-notice requests in reportLoss. The response text passed in is
     * not included in the log message.
     */
    private void logBidFailure(String bidUrls) {
        long currentTimeMillis = System.currentTimeMillis();

        String decodeString = StringDecoderFacade.decodeString("");
        String decodeString2 = StringDecoderFacade.decodeString("");

        Logger3.log(logTag + decodeString, decodeString2);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1752222052880L) {
            System.out.println(
                    currentTimeMillis2 + ""
            );
        }
    }

    /**
     * Wraps runBidRequest in a lambda and hands it to TaskRunner.run with false as the second
     * argument. The code and reason strings are captured exactly as given.
     */
    private void requestAsync(String param1, String decodeString) {
        long currentTimeMillis = System.currentTimeMillis();

        TaskRunner.run(() -> runBidRequest(param1, decodeString), false);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1752222052880L) {
            System.out.println(
                    currentTimeMillis2 + ""
            );
        }
    }

    /**
     * Success listener for the impression requests in sendImpressionUrls. It logs a fixed decoded
     * message, and the response text is not included.
     */
    private void logLoadError(String str) {
        long currentTimeMillis = System.currentTimeMillis();

        String decodeString = StringDecoderFacade.decodeString("");
        String decodeString2 = StringDecoderFacade.decodeString("");

        Logger3.log(logTag + decodeString,
                decodeString2
        );
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1752222052880L) {
            System.out.println(
                    currentTimeMillis2 + ""
            );
        }
    }

    /**
     * Static entry point that passes the adm, the parsed price and the win and loss URL JSON
     * arrays to the inherited beginBidding.
     */
    public static void notifyBidSuccess(CsjBiddingLoader clsCsjBiddingLoader, String str, Double d, String winUrls, String lossUrls) {
        long currentTimeMillis = System.currentTimeMillis();

        clsCsjBiddingLoader.beginBidding(str, d, winUrls, lossUrls);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1752222052880L) {
            System.out.println(
                    currentTimeMillis2 + ""
            );
        }
    }

    /**
     * Looks for a response token in three places, in order, and stops at the first non-empty one.
     * The first is a key whose value is JSON text. The second is a nested object that holds JSON
     * text containing another object. The third is a top-level field. A parse error in the first
     * or second place falls through to the next one. If no token is found, the statistics object
     * is left unchanged.
     */
    private void parseBidResponse(JSONObject responseData) {
        // 耗时相关的变量
        long currentTimeMillis = System.currentTimeMillis();

        // In the first place the value is JSON text rather than an object, so it is parsed with
        // new JSONObject. A missing or malformed value throws JSONException, which is caught below
        // so the second place is tried.
        if (responseData.has(StringDecoderFacade.decodeString(""))) {
            try {
                // 获取字符串值
                String decodeString = StringDecoderFacade.decodeString("");
                // 获取 JSONObject
                JSONObject optString = new JSONObject(responseData.optString(decodeString));
                String decodeString2 = StringDecoderFacade.decodeString("");
                // 获取字符串值
                String str = optString.optString(decodeString2);

                // An empty or missing token does not count, so the lookup continues with the
                // nested and top-level places.
                if (!TextUtils.isEmpty(str)) {
                    // 设置响应令牌
                    this.<AdResponseData>getStatistics().setResponseToken(str);

                    // 耗时相关的变量
                    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                    if (currentTimeMillis2 > 1752222052880L) {
                        System.out.println(
                                currentTimeMillis2 + ""
                        );
                    }
                    return;
                }

            } catch (JSONException unused) {
                // 跳过异常 捕获 JSONException 异常
            }
        }

        // The second place is a path of object, then JSON text, then object, then string field.
        if (responseData.has(StringDecoderFacade.decodeString(""))) {
            try {
                // 获取字符串值
                String decodeString3 = StringDecoderFacade.decodeString("");
                // 获取 JSONObject
                JSONObject optJSONObject = responseData.optJSONObject(decodeString3);
                // optJSONObject returns null when the value is absent or not an object, and that
                // skips to the third place.
                if (optJSONObject != null) {
                    // 获取字符串值
                    String decodeString4 = StringDecoderFacade.decodeString("");
                    // 获取 JSONObject
                    JSONObject optString2 = new JSONObject(optJSONObject.optString(decodeString4));
                    String decodeString5 = StringDecoderFacade.decodeString("");
                    JSONObject optJSONObject2 = optString2.optJSONObject(decodeString5);
                    if (optJSONObject2 != null) {
                        String decodeString6 = StringDecoderFacade.decodeString("");
                        // 获取字符串值
                        String str2 = optJSONObject2.optString(decodeString6);

                        if (!TextUtils.isEmpty(str2)) {
                            // 设置响应令牌
                            this.<AdResponseData>getStatistics().setResponseToken(str2);

                            // 耗时相关的变量
                            long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
                            if (currentTimeMillis3 > 1752222052880L) {
                                System.out.println(
                                        currentTimeMillis3 + ""
                                );
                            }
                            return;
                        }
                    }
                }

            } catch (JSONException unused2) {
                // 跳过异常 捕获 JSONException 异常
            }
        }

        // The third place reads a plain top-level string. Any exception here is swallowed, and the
        // token stays unset.
        try {
            String decodeString7 = StringDecoderFacade.decodeString("");
            // 获取字符串值
            String str3 = responseData.optString(decodeString7);
            if (!TextUtils.isEmpty(str3)) {
                // 设置响应令牌
                this.<AdResponseData>getStatistics().setResponseToken(str3);

                // 耗时相关的变量
                long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis4 > 1752222052880L) {
                    System.out.println(
                            currentTimeMillis4 + ""
                    );
                }
                return;
            }
        } catch (Exception unused3) {
            // 跳过异常 捕获 Exception 异常
        }
        // 耗时相关的变量
        long currentTimeMillis5 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis5 > 1752222052880L) {
            System.out.println(
                    currentTimeMillis5 + ""
            );
        }
    }

    /**
     * Error listener for the win-notice requests in reportWin. It logs a fixed decoded message
     * under logTag.
     */
    private void handleBidError(VolleyError volleyError) {
        long currentTimeMillis = System.currentTimeMillis();

        Logger3.log(logTag,
                StringDecoderFacade.decodeString(""));
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1752222052880L) {
            System.out.println(
                    currentTimeMillis2 + ""
            );
        }
    }

    /**
     * Success listener for the win-notice requests in reportWin. The response text is not included
     * in the log.
     */
    private void reportItemError(String str) {
        long currentTimeMillis = System.currentTimeMillis();

        Logger3.log(logTag,
                StringDecoderFacade.decodeString(""));
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1752222052880L) {
            System.out.println(
                    currentTimeMillis2 + ""
            );
        }
    }

    /**
     * Returns true whatever the loader's state.
     */
    @Override
    public boolean isAvailable() {
        long currentTimeMillis = System.currentTimeMillis();

        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1752222052880L) {
            System.out.println(
                    currentTimeMillis2 + ""
            );
        }
        return true;
    }

    /**
     * Adds nothing to the base reportAndFinish.
     */
    @Override
    public void reportAndFinish() {
        long currentTimeMillis = System.currentTimeMillis();

        super.reportAndFinish();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1752222052880L) {
            System.out.println(
                    currentTimeMillis2 + ""
            );
        }
    }

    /**
     * Starts a bid only when isReadyToBid holds. An empty token fails at once with code 504.
     * Otherwise the bid request goes out, and its callback leads either to beginBidding or to the
     * failure report.
     */
    @Override
    public void startBidding() {
        long currentTimeMillis = System.currentTimeMillis();

        // When the loader is not ready, reportLoadFailure runs instead and no token or price is
        // read.
        if (isReadyToBid()) {
            String token = getBidToken();
            // A null or empty token ends the bid here with code 504 through requestAsync, and no
            // network bid is sent.
            if (TextUtils.isEmpty(token)) {
                requestAsync(
                        String.valueOf(504),
                        StringDecoderFacade.decodeString("")
                );
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1752222052880L) {
                    System.out.println(
                            currentTimeMillis2 + ""
                    );
                }
                return;
            }
            // The price is sent in hundredths, truncated by intValue: 12.345 becomes 1234.
            // BigDecimal.valueOf keeps 0.29 exact, so 0.29 becomes 29, whereas 0.29 * 100 in
            // double gives 28.999999999999996 and would truncate to 28. A missing config, a null
            // price or a price of zero or less sends 0.
            long j = 0;
            // 配置的出价乘以 100 后传入竞价请求
            if (getBidConfig() != null) {
                Double bidPrice = getBidConfig().getPrice();
                if (bidPrice != null && bidPrice.doubleValue() > 0.0d) {
                    j = BigDecimal.valueOf(bidPrice.doubleValue()).multiply(BigDecimal.valueOf(100.0d)).intValue();
                }
            }
            // Sends the token, appId, codeId, timeoutMillis, the secret and the integer price. The
            // outcome arrives in the anonymous BidCallback2.
            BidRequester.getInstance().requestBid(token, appId, codeId,
                    timeoutMillis, getSecret(), j, new BidCallback2() {
                        // Any bid failure is reported with code 510. A null or empty reason is
                        // replaced by a decoded default message.
                        @Override
                        public void onFail(String failReason) {
                            long currentTimeMillis = System.currentTimeMillis();

                            if (TextUtils.isEmpty(failReason)) {
                                failReason = StringDecoderFacade.decodeString("");
                            }
                            runTimedRequest(
                                    CsjBiddingLoader.this,
                                    String.valueOf(510),
                                    failReason
                            );
                            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                            if (currentTimeMillis2 > 1752222052879L) {
                                System.out.println(
                                        currentTimeMillis2 + ""
                                );
                            }
                        }

                        // Does the response handling in a task submitted to TaskExecutor. A
                        // success posts notifyWin through TaskRunner.execute. Any other result
                        // posts a failure report with the status code, or with 512 when parsing
                        // the price or URL lists throws.
                        public void handleResponse(final CSJS2SBiddingBean.Resp resp) {
                            long currentTimeMillis = System.currentTimeMillis();

                            TaskExecutor.submit(() -> {
                                final String str;
                                long currentTimeMillis2 = System.currentTimeMillis();

                                // Code 512 is used only when the status code turns into an empty
                                // string.
                                String valueOf = String.valueOf(resp.getStatusCode());
                                if (TextUtils.isEmpty(valueOf)) {
                                    valueOf = String.valueOf(512);
                                }
                                // Assigned before the status check, so bidAdm holds the latest
                                // response's adm whether or not the bid succeeds.
                                bidAdm = resp.getAdm();
                                // Success needs both conditions: the status string equals the
                                // decoded expected value, and the adm is non-empty.
                                if (StringDecoderFacade.decodeString("").equals(valueOf) && !TextUtils.isEmpty(bidAdm)) {
                                    try {
                                        // The price goes through String.valueOf and then
                                        // Double.parseDouble, so a price of 150 becomes 150.0. If
                                        // this conversion or the list serialisation throws, the
                                        // code becomes 512 and the failure branch below runs.
                                        Double valueOf2 = Double.parseDouble(String.valueOf(resp.getPrice()));
                                        ProtocolStringList winNoticeUrlList = resp.getWinNoticeUrlList_2();
                                        ProtocolStringList lossNoticeUrlList = resp.getLossNoticeUrlList_2();
                                        // Both notice lists are serialised by fastjson into JSON
                                        // array text such as ["u1","u2"] before they are passed to
                                        // beginBidding.
                                        String strJsonArrayString1 = JSON.toJSONString(winNoticeUrlList);
                                        str = JSON.toJSONString(lossNoticeUrlList);
                                        // The return after posting notifyWin stops the failure
                                        // runnable below from also being posted.
                                        TaskRunner.execute(() -> notifyWin(resp, valueOf2, strJsonArrayString1, str));
                                        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis2;
                                        if (currentTimeMillis3 > 1752222052879L) {
                                            System.out.println(
                                                    currentTimeMillis3 + ""
                                            );
                                        }
                                        return;
                                    } catch (Exception e) {
                                        valueOf = String.valueOf(512);
                                    }
                                }
                                // The response description is the failure reason. A null or empty
                                // description is replaced by a decoded default before
                                // runTimedRequest is called.
                                final String str3 = resp.getDesc();
                                String str2 = valueOf;
                                TaskRunner.execute(() -> {
                                    long currentTimeMillis4 =
                                            System.currentTimeMillis();
                                    runTimedRequest(
                                            CsjBiddingLoader.this,
                                            str2, TextUtils.isEmpty(str3) ? StringDecoderFacade.decodeString("") : str3);
                                    long currentTimeMillis5 =
                                            System.currentTimeMillis() - currentTimeMillis4;
                                    if (currentTimeMillis5 > 1752222052879L) {
                                        System.out.println(
                                                currentTimeMillis5 + ""
                                        );
                                        return;
                                    }
                                });
                                long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis2;
                                if (currentTimeMillis3 > 1752222052879L) {
                                    System.out.println(
                                            currentTimeMillis3 + ""
                                    );
                                }
                            });
                            long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
                            if (currentTimeMillis3 > 1752222052879L) {
                                System.out.println(
                                        currentTimeMillis3 + ""
                                );
                            }
                        }

                        // Reads the adm from the response again and stores it in bidAdm before
                        // passing it on. This is the same value handleResponse already checked as
                        // non-empty.
                        private void notifyWin(CSJS2SBiddingBean.Resp resp, Double valueOf2, String strJsonArrayString, String strJSONObject) {
                            long currentTimeMillis = System.currentTimeMillis();

                            bidAdm = resp.getAdm();
                            notifyBidSuccess(CsjBiddingLoader.this, bidAdm, valueOf2, strJsonArrayString, strJSONObject);
                            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                            if (currentTimeMillis2 > 1752222052879L) {
                                System.out.println(
                                        currentTimeMillis2 + ""
                                );
                            }
                        }

                        // Expects a CSJS2SBiddingBean.Resp. Any other object type throws
                        // ClassCastException at this cast.
                        @Override
                        public void onSuccess(Object obj) {
                            long currentTimeMillis = System.currentTimeMillis();

                            handleResponse((CSJS2SBiddingBean.Resp) obj);
                            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                            if (currentTimeMillis2 > 1752222052879L) {
                                System.out.println(
                                        currentTimeMillis2 + ""
                                );
                            }
                        }
                    });
        } else {
            reportLoadFailure();
        }
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1752222052880L) {
            System.out.println(
                    currentTimeMillis3 + ""
            );
        }
    }


    /**
     * Returns true whatever the loader's state.
     */
    @Override
    public boolean isValid() {
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1752222052880L) {
            System.out.println(
                    currentTimeMillis2 + ""
            );
        }
        return true;
    }

    /**
     * Sends every loss-notice URL in lossTag after filling in three placeholders: a decoded value,
     * the winning price and a tag for the winning ad source. Nothing is sent unless lossTag is
     * non-null and isReadyToBid holds.
     */
    @Override
    public void reportLoss() {
        long currentTimeMillis = System.currentTimeMillis();

        if (lossTag != null && isReadyToBid()) {
            AdLoader adLoader = winnerLoader;
            String str;

            // Without a winnerLoader, the source tag is an empty string.
            if (adLoader != null) {
                // 按胜出广告源的名称选出上报用的来源标识
                String adSource = adLoader.getSourceInfo().getSourceName();
                int c = -1;
                // Maps the winner's source name to an index from 0 to 4. hashCode selects a
                // candidate case, and equals confirms it, because different strings can share a
                // hash. Any name that matches no case leaves -1, which gives an empty source tag
                // below.
                switch (adSource.hashCode()) {
                    case -1818601297:
                        if (adSource.equals(StringDecoderFacade.decodeString(""))) {
                            c = 4;
                        }
                        break;
                    case -660666483:
                        if (adSource.equals(StringDecoderFacade.decodeString(""))) {
                            c = 3;
                        }
                        break;
                    case 70423:
                        if (adSource.equals(StringDecoderFacade.decodeString(""))) {
                            c = 0;
                        }
                        break;
                    case 93498907:
                        if (adSource.equals(StringDecoderFacade.decodeString(""))) {
                            c = 1;
                        }
                        break;
                    case 1202078029:
                        if (adSource.equals(StringDecoderFacade.decodeString(""))) {
                            c = 2;
                        }
                        break;
                    default:
                        break;
                }
                // Turns the index from the previous switch into the decoded source tag that is put
                // into the URL.
                switch (c) {
                    case 0:
                        str = StringDecoderFacade.decodeString("");
                        break;
                    case 1:
                        str = StringDecoderFacade.decodeString("");
                        break;
                    case 2:
                        str = StringDecoderFacade.decodeString("");
                        break;
                    case 3:
                        str = StringDecoderFacade.decodeString("");
                        break;
                    case 4:
                        str = StringDecoderFacade.decodeString("");
                        break;
                    default:
                        str = "";
                        break;
                }
            } else {
                str = "";
            }
            // fastjson returns null for a null lossTag, and in that case no requests are sent.
            List<String> parseArray = JSON.parseArray(lossTag, String.class);
            if (parseArray != null) {
                for (String urlsTemp : parseArray) {
                    String decodeString = StringDecoderFacade.decodeString("");
                    String decodeString2 = StringDecoderFacade.decodeString("");
                    // String.replace swaps every occurrence, not only the first. The replacements
                    // happen in a fixed order: a decoded pair first, then the price placeholder
                    // with String.valueOf(winnerPrice), then the source placeholder.
                    String strReplace = urlsTemp.replace(decodeString, decodeString2);
                    String decodeString3 = StringDecoderFacade.decodeString("");
                    String replacePrice = String.valueOf(winnerPrice);

                    String strReplace2 = strReplace.replace(decodeString3, replacePrice);
                    String decodeString5 = StringDecoderFacade.decodeString("");
                    String adSource = str;
                    String finalUrl = strReplace2.replace(decodeString5, adSource);
                    String decodeString6 = StringDecoderFacade.decodeString("");
                    String decodeString7 = StringDecoderFacade.decodeString("");
                    String decodeString8 = StringDecoderFacade.decodeString("");
                    String decodeString9 = StringDecoderFacade.decodeString("");
                    String logInfo = finalUrl;
                    // Logs the winning price, the source tag and the final URL before the request
                    // is sent.
                    Logger3.log(logTag + decodeString6, decodeString7 + winnerPrice + decodeString8 + adSource + decodeString9 + logInfo);
                    ((HttpRequest) HttpClientFactory.newRequest(AppCore.getAppContext()).setUrl(logInfo)
                            .setSuccessListener(response -> logBidFailure(String.valueOf(response)))
                            .setErrorListener(volleyError -> reportNetworkError(volleyError)).build()).send();
                }
            }
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1752222052880L) {
            System.out.println(
                    currentTimeMillis2 + ""
            );
        }
    }

    /**
     * Sends every win-notice URL from the reportTag JSON array unchanged. Nothing is sent unless
     * reportTag is non-null and isReadyToBid holds.
     */
    @Override
    public void reportWin() {
        long currentTimeMillis = System.currentTimeMillis();

        if (reportTag != null && isReadyToBid()) {
            List<String> parseArray = JSON.parseArray(this.reportTag, String.class);
            if (parseArray != null) {
                for (String failReason : parseArray) {
                    String decodeString = StringDecoderFacade.decodeString("");
                    String decodeString2 = StringDecoderFacade.decodeString("");

                    // Unlike the other reporters, this log uses a decoded tag rather than logTag.
                    Logger3.log(decodeString, decodeString2 + failReason);
                    ((HttpRequest) HttpClientFactory.newRequest(AppCore.getAppContext()).setUrl(failReason)
                            .setSuccessListener(response -> reportItemError(String.valueOf(response)))
                            .setErrorListener(volleyError -> handleBidError(volleyError)).build()).send();
                }
            }
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1752222052880L) {
            System.out.println(
                    currentTimeMillis2 + ""
            );
        }
    }

    /**
     * Adds primeRit and adloadSeq to the builder only when the bid switch in AdConfigManager is
     * on. Otherwise the builder is left unchanged.
     */
    public void applyAdSlotConfig(AdSlot.Builder builder) {
        long currentTimeMillis = System.currentTimeMillis();

        if (AdConfigManager.getInstance().getBidSwitch()) {
            builder.setPrimeRit(primeRit).setAdloadSeq(adloadSeq);
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1752222052880L) {
            System.out.println(
                    currentTimeMillis2 + ""
            );
        }
    }


    /**
     * Runs the base impression reporting first. It then sends each lossTag URL with one decoded
     * placeholder replaced.
     */
    @Override
    public void sendImpressionUrls() {
        long currentTimeMillis = System.currentTimeMillis();
        super.sendImpressionUrls();
        // A null lossTag gives a null list, so only the base reporting happens.
        List<String> parseArray = JSON.parseArray(lossTag, String.class);
        if (parseArray != null) {
            for (String decodeString : parseArray) {
                String decodeString2 = StringDecoderFacade.decodeString("");
                String suffixStr = StringDecoderFacade.decodeString("");
                String finalUrl = decodeString.replace(decodeString2, suffixStr);
                String decodeString3 = StringDecoderFacade.decodeString("");
                String decodeString4 = StringDecoderFacade.decodeString("");
                String str4 = finalUrl;
                Logger3.log(logTag + decodeString3, decodeString4 + finalUrl);
                ((HttpRequest) HttpClientFactory.newRequest(AppCore.getAppContext()).setUrl(str4)
                        .setSuccessListener(response -> logLoadError(String.valueOf(response)))
                        .setErrorListener(volleyError -> reportVolleyError(volleyError)).build()).send();
            }
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1752222052880L) {
            System.out.println(
                    currentTimeMillis2 + ""
            );
        }
    }

    /**
     * Copies creative ID, response token, request ID, session key and signature from the cached
     * info into the statistics object. It then records the TTAdSdk plugin version.
     */
    @Override
    public void saveAdInfo() {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject objConvertToJson = null;
        JSONObject jSONObject = null;
        try {
            // A cached object that is not a JSONObject throws ClassCastException here. The
            // Throwable catch below handles it, and if getAdExtra returns something, its class
            // name is recorded as the prefix.
            objConvertToJson = (JSONObject) getCachedInfo();
            if (objConvertToJson != null && objConvertToJson.has(StringDecoderFacade.decodeString(""))) {
                String decodeString = StringDecoderFacade.decodeString("");
                String defaultVal = StringDecoderFacade.decodeString("");
                // 获取 JSONObject
                jSONObject = new JSONObject(objConvertToJson.optString(decodeString, defaultVal));
                String decodeString3 = StringDecoderFacade.decodeString("");
                String str = objConvertToJson.optString(StringDecoderFacade.decodeString(""), null);
                // An absent outer field gives null. In org.json, put with a null value removes the
                // key rather than storing null.
                jSONObject.put(decodeString3, str);
                String decodeString4 = StringDecoderFacade.decodeString("");
                String str2 = objConvertToJson.optString(StringDecoderFacade.decodeString(""), null);
                jSONObject.put(decodeString4, str2);
            }
        } catch (Throwable th) {
            Logger3.logError(null, StringDecoderFacade.decodeString(""));
            if (getAdExtra() != null) {
                this.<AdResponseData>getStatistics().setPrefix(getAdExtra().getClass().getName());
            }
        } finally {
            // The finally block applies whatever was parsed, even when a later put threw. When
            // nothing was parsed, these five fields are left unchanged.
            if (jSONObject != null) {
                String decodeString5 = StringDecoderFacade.decodeString("");
                String strOptString = jSONObject.optString(decodeString5, null);
                // 设置 创意 ID
                this.<AdResponseData>getStatistics().setCreativeId(strOptString);
                // 获取字符串
                String decodeString6 = StringDecoderFacade.decodeString("");
                String strOptString2 = jSONObject.optString(decodeString6, null);
                // 设置响应令牌
                this.<AdResponseData>getStatistics().setResponseToken(strOptString2);
                String decodeString7 = StringDecoderFacade.decodeString("");
                String strOptString3 = jSONObject.optString(decodeString7, null);
                // 设置请求 ID
                this.<AdResponseData>getStatistics().setRequestId(strOptString3);
                // 获取字符串
                String decodeString8 = StringDecoderFacade.decodeString("");
                String strOptString4 = jSONObject.optString(decodeString8, null);
                // 设置会话密钥
                this.<AdResponseData>getStatistics().setSessionKey(strOptString4);
                String decodeString9 = StringDecoderFacade.decodeString("");
                String strOptString5 = jSONObject.optString(decodeString9, null);
                // 设置签名
                this.<AdResponseData>getStatistics().setSignature(strOptString5);
            }
            // When an account ID is missing but cached info exists, this overwrites the response
            // token set just above with the last status.
            if (objConvertToJson != null && TextUtils.isEmpty(this.<AdResponseData>getStatistics().getAccountId())) {
                // 设置响应令牌
                this.<AdResponseData>getStatistics().setResponseToken(this.<AdResponseData>getStatistics().getLastStatus());
            }
        }
        try {
            // The plugin version is stored as the source URL. Any failure to read it is ignored.
            String pluginVersion = TTAdSdk.getAdManager().getPluginVersion();
            // 设置源地址
            this.<AdResponseData>getStatistics().setSourceUrl(pluginVersion);
        } catch (Throwable th5) {
        }

        long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis4 > 1752222052880L) {
            System.out.println(
                    currentTimeMillis4 + ""
            );
        }
    }

    /**
     * On the first call, sizes the slot to the app screen: pixels for the image size and dp for
     * the express view. For splash ads it uses the container's size instead when that size is
     * known. Every call then applies the current bid adm and builds a new AdSlot from the cached
     * builder.
     */
    public AdSlot buildAdSlot() {
        long currentTimeMillis = System.currentTimeMillis();
        int appScreenWidth;
        int appScreenHeight;
        // Only the first call configures the builder, so later changes to codeId, renderControl or
        // the container size are not picked up.
        if (this.adSlotBuilder == null) {
            appScreenWidth = ScreenUtils.getAppScreenWidth();
            appScreenHeight = ScreenUtils.getAppScreenHeight();
            // 广告位参数
            AdSlot.Builder imageAcceptedSize = new AdSlot.Builder().setCodeId(this.codeId).setSupportDeepLink(true).setAdCount(1).setImageAcceptedSize(appScreenWidth, appScreenHeight);

            // px2dp converts the express view size, so 1080x2340 px on a density of 3.0 becomes
            // 360x780 dp. The orientation is fixed at 1.
            this.adSlotBuilder = imageAcceptedSize.setExpressViewAcceptedSize(SizeUtils.px2dp(appScreenWidth),
                    SizeUtils.px2dp(appScreenHeight)).setUserID(getUserId()).setMediaExtra(getMediaExtra()).setOrientation(1);
            // The bid settings are applied after the base fields, on the same builder instance.
            applyAdSlotConfig(this.adSlotBuilder);
            if (this.renderControl) {
                // 开启渲染控制
                this.adSlotBuilder.supportRenderControl();
            }
            // For a splash ad, a container that is not laid out yet (width or height 0) falls back
            // to the screen size. A null slotState or container keeps the screen sizes already
            // set.
            if (getSourceType() == AdSourceType.SPLASH) {
                if (this.slotState != null) {
                    ViewGroup container = this.slotState.getContainer();
                    if (container != null) {
                        int width = container.getWidth();
                        int height = container.getHeight();
                        if (width > 0 && height > 0) {
                            this.adSlotBuilder.setImageAcceptedSize(width, height);
                            this.adSlotBuilder.setExpressViewAcceptedSize(SizeUtils.px2dp(width), SizeUtils.px2dp(height));
                        } else {
                            this.adSlotBuilder.setImageAcceptedSize(appScreenWidth, appScreenHeight);
                            this.adSlotBuilder.setExpressViewAcceptedSize(SizeUtils.px2dp(appScreenWidth), SizeUtils.px2dp(appScreenHeight));
                        }
                    }
                }
            }
        }
        // An empty adm builds a plain slot without bid data. The media extra is set again after
        // withBid is called.
        if (!TextUtils.isEmpty(this.bidAdm)) {
            this.adSlotBuilder.withBid(this.bidAdm);
            this.adSlotBuilder.setMediaExtra(getMediaExtra());
        }
        AdSlot adSlotBuild = this.adSlotBuilder.build();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1752222052880L) {
            System.out.println(
                    currentTimeMillis2 + ""
            );
        }
        return adSlotBuild;
    }

    /**
     * Returns null here, so saveAdInfo records a prefix only if an override returns an object.
     */
    public Object getAdExtra() {
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1752222052880L) {
            System.out.println(
                    currentTimeMillis2 + ""
            );
        }
        return null;
    }


    /**
     * Copies two values from the map into the statistics object, as suffix and legacy key. A value
     * is used only if it is a String. A null map, a missing key or a value of another type is
     * ignored.
     */
    public void setTrackingParams(Map<String, Object> objectMap) {
        long currentTimeMillis = System.currentTimeMillis();
        if (objectMap != null) {
            Object obj = objectMap.get(StringDecoderFacade.decodeString(""));
            Object obj2 = objectMap.get(StringDecoderFacade.decodeString(""));
            if (obj instanceof String) {
                this.<AdResponseData>getStatistics().setSuffix((String) obj);
            }
            if (obj2 instanceof String) {
                this.<AdResponseData>getStatistics().setLegacyKey((String) obj2);
            }
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1752222052880L) {
            System.out.println(
                    currentTimeMillis2 + ""
            );
        }
    }

    /**
     * Creates a new TTAdNative on adContext on each call. Nothing is cached.
     */
    public TTAdNative createAdNative2() {
        long currentTimeMillis = System.currentTimeMillis();

        TTAdNative tTAdNativeCreateAdNative = TTAdSdk.getAdManager().createAdNative(adContext);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1752222052880L) {
            System.out.println(
                    currentTimeMillis2 + ""
            );
        }
        return tTAdNativeCreateAdNative;
    }

    /**
     * Passes requestData to ProcessorDispatcher under a decoded name and casts a non-null result
     * to JSONObject. A result of another type throws ClassCastException. The method logs whether a
     * result came back and how many milliseconds the dispatch took; for example, a 3 ms dispatch
     * logs 3.
     */
    public JSONObject convertToJson(Object requestData) throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis2 = System.currentTimeMillis();
        String decodeString = StringDecoderFacade.decodeString("");
        Object obj = ProcessorDispatcher.dispatch(decodeString, requestData);
        long currentTimeMillis3 = System.currentTimeMillis();
        JSONObject jSONObject = null;
        if (obj != null) {
            jSONObject = (JSONObject) obj;
        }
        String decodeTag = StringDecoderFacade.decodeString("");
        StringBuilder sb = new StringBuilder();
        String decodeString2 = StringDecoderFacade.decodeString("");
        sb.append(decodeString2);
        sb.append(StringDecoderFacade.decodeString(obj != null ? "" : ""));
        String decodeString4 = StringDecoderFacade.decodeString("");
        sb.append(decodeString4);
        sb.append(currentTimeMillis3 - currentTimeMillis2);
        String decodeString5 = StringDecoderFacade.decodeString("");
        sb.append(decodeString5);

        Logger3.log(decodeTag, sb.toString());
        long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis4 > 1752222052880L) {
            System.out.println(
                    currentTimeMillis4 + ""
            );
        }
        return jSONObject;
    }

    /**
     * Supplies the token for startBidding. A null or empty value ends the bid with code 504 before
     * any network request.
     */
    public abstract String getBidToken();
}
