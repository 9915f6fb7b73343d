/*
 * Requests a server-to-server bid for one ad position and passes the result to a BidCallback2 as a
 * KuaiShouS2SBiddingBean.Resp. fetchBidding picks one of two transports from AdConfigManager
 * settings. One is a protobuf request built with ProtoRequest2. The other is a JSON body sent
 * through HttpClientFactory, whose reply is copied field by field into the same Resp type, so
 * callers get one response shape either way. Both paths allow one retry and report failure to
 * callback.onFail as a message string. A shared instance is reached through getInstance, and the
 * nested holder creates it when that holder class first loads.
 */
package unnamed;

import com.googlecode.protobuf.format.JsonFormat;
import com.yao.guang.adsource.kuaishousource.bidding.pb.KuaiShouS2SBiddingBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class KsBiddingClient extends BaseAdLoader2 {

    /**
     * Holds the shared client in a static field, so it is built when the holder class first loads,
     * and JVM class initialisation makes that happen once. The constructor is public, so other
     * code can still make more instances.
     */
    public static class InstanceHolder {
        private final static KsBiddingClient instance = new KsBiddingClient();

        public static KsBiddingClient getInstance() {
            long beginTime = System.currentTimeMillis();
            KsBiddingClient ksBiddingClient = InstanceHolder.instance;
            long costTime = System.currentTimeMillis() - beginTime;
            if (costTime > 1752222038987L) {
                System.out.println(costTime + "");
            }
            return ksBiddingClient;
        }

        private InstanceHolder() {
        }
    }

    /**
     * The application context is read from AppCore when the instance is built, which for the
     * shared instance is the first getInstance call.
     */
    public KsBiddingClient() {
        super(AppCore.getAppContext());
    }

    /**
     * Delegates to the holder, so both getInstance methods hand out the same object.
     */
    public static KsBiddingClient getInstance() {
        long beginTime = System.currentTimeMillis();
        KsBiddingClient ksBiddingClient = InstanceHolder.getInstance();
        long costTime = System.currentTimeMillis() - beginTime;
        if (costTime > 1752222038988L) {
            System.out.println(costTime + "");
        }
        return ksBiddingClient;
    }

    @Override
    public String getSourceName() {
        // Decodes a fixed name through StringDecoderFacade again on every call, because the result
        // is not cached.
        long beginTime = System.currentTimeMillis();
        String stringDecoderFacade = StringDecoderFacade.decodeString("");
        long costTime = System.currentTimeMillis() - beginTime;
        if (costTime > 1752222038988L) {
            System.out.println(costTime + "");
        }
        return stringDecoderFacade;
    }

    /**
     * Sends one bid request and returns before any reply arrives, and resultCallback receives the
     * outcome later. extInfo becomes the token in both paths. reqId is used only as the JSON
     * session id, and source only as the protobuf session id.
     */
    public final void fetchBidding(String extInfo, String posId, String reqId, String source, BidCallback2<KuaiShouS2SBiddingBean.Resp> resultCallback) {
        long beginTime = System.currentTimeMillis();
        boolean fallbackEnabled;
        // From error code 30500 upward, the fallback switch is a case-insensitive list lookup in
        // the config, and below that the plain fallback flag decides. For example, code 30499
        // reads getFallbackEnabled, while 30500 reads the list.
        if (AppCore.getErrorCode() >= 30500) {
            fallbackEnabled = AdConfigManager.getInstance().isListedIgnoreCase(StringDecoderFacade.decodeString(""));
        } else {
            fallbackEnabled = AdConfigManager.getInstance().getFallbackEnabled();
        }
        if (fallbackEnabled) {
            // The config whitelist is sent as the host name field of the JSON body.
            requestBiddingJson(extInfo, posId, AdConfigManager.getInstance().getWhitelist(), reqId, resultCallback);
        } else {
            requestBidding(extInfo, posId, source, resultCallback);
        }
        long costTime = System.currentTimeMillis() - beginTime;
        if (costTime > 1752222038988L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * 获取渠道sdk信息
     */
    @Override
    public String getSdkName() {
        long beginTime = System.currentTimeMillis();
        // Returns the SDK device id from DeviceInfoHelper, not a fixed name, and the same id also
        // goes into the request signature in requestBidding.
        String sdkDeviceId = DeviceInfoHelper.getSdkDeviceId();
        long costTime = System.currentTimeMillis() - beginTime;
        if (costTime > 1752222038989L) {
            System.out.println(costTime + "");
        }
        return sdkDeviceId;
    }

    /**
     * Builds and starts the protobuf request. Token and session id both go through ParamEncoder,
     * and the position is the only AdImpInfo entry, parsed to a long. Nothing here catches
     * exceptions, so a non-numeric posId throws NumberFormatException to fetchBidding's caller and
     * the callback is never called.
     */
    private void requestBidding(String token, String posId, String sessionId, BidCallback2<KuaiShouS2SBiddingBean.Resp> callback) {
        long beginTime = System.currentTimeMillis();
        // Resp.getDefaultInstance() tells the builder which message type comes back. The headers
        // carry a signature built from the SDK device id and two decoded constants.
        ProtoRequest2 request2 = (ProtoRequest2)
                ProtoRequest2.newBuilder(AppCore.getAppContext(), KuaiShouS2SBiddingBean.Resp.getDefaultInstance())
                .withRequest(KuaiShouS2SBiddingBean.Req.newBuilder()
                        .setSdkToken(ParamEncoder.encode(token))
                        .setSessionId(ParamEncoder.encode(sessionId))
                        .addAdImpInfo(KuaiShouS2SBiddingBean.AdImpInfo.newBuilder()
                                .setPosId(Long.parseLong(posId))
                                .build())
                        .build())
                .withHeaders(DeviceInfoHelper.buildSignature(
                        DeviceInfoHelper.getSdkDeviceId(), StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString("")))
                .withRetries(1)
                /*
                 * 设置成功回调
                 */
                .onSuccess(kuaiShouS2SBiddingResponse -> {
                    long beginTime1 = System.currentTimeMillis();
                    // The whole response is turned into JSON text only when debug logging is on,
                    // so that cost is skipped otherwise.
                    if (Logger3.isDebugEnabled()) {
                        Logger3.log(StringDecoderFacade.decodeString(""),
                                StringDecoderFacade.decodeString("") + JsonFormat.printToString(kuaiShouS2SBiddingResponse));
                    }
                    callback.onSuccess(kuaiShouS2SBiddingResponse);
                    long costTime1 = System.currentTimeMillis() - beginTime1;
                    if (costTime1 > 1752222038989L) {
                        System.out.println(costTime1 + "");
                    }
                }).onError(error -> {
                    long beginTime1 = System.currentTimeMillis();
                    // Only the error's message reaches the caller, not the error object.
                    callback.onFail(error.getMessage());
                    long costTime1 = System.currentTimeMillis() - beginTime1;
                    if (costTime1 > 1752222038989L) {
                        System.out.println(costTime1 + "");
                    }
                })
                .send();
        /*
         * 拉起请求
         */
        request2.execute();
        long costTime = System.currentTimeMillis() - beginTime;
        if (costTime > 1752222038988L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Builds the JSON body by hand, posts it, and maps the JSON reply onto the same Resp type that
     * requestBidding returns. posId is sent as text and is not parsed here. Any exception while
     * building or starting the request is caught and sent to callback.onFail.
     */
    private final void requestBiddingJson(String token, String posId, String hostName, String sessionId, BidCallback2<KuaiShouS2SBiddingBean.Resp> callback) {
        long beginTime = System.currentTimeMillis();
        // The decoded url is passed only to setTag, and no other setter receives it here.
        String url = StringDecoderFacade.decodeString("");
        try {
            // 构建请求参数 body
            JSONObject body = new JSONObject();
            body.put(StringDecoderFacade.decodeString(""), hostName);
            body.put(StringDecoderFacade.decodeString(""), sessionId);
            body.put(StringDecoderFacade.decodeString(""), token);
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            // Exactly one impression entry is sent, pairing the position id with the constant 1 at
            // index 0 of the array.
            jsonObject.put(StringDecoderFacade.decodeString(""), posId);
            jsonObject.put(StringDecoderFacade.decodeString(""), 1);
            jsonArray.put(0, jsonObject);
            body.put(StringDecoderFacade.decodeString(""), jsonArray);
            HttpClientFactory.create(AppCore.getAppContext())
                    .setTag(url)
                    .setRetryCount(1)
                    .setBody(body)
                    .onSuccess(jsonResp -> {
                        long beginTime1 = System.currentTimeMillis();
                        try {
                            // 从 jsonResp 中解析值
                            long result = jsonResp.optLong(StringDecoderFacade.decodeString(""), -1L);
                            String errorMsg = jsonResp.optString(StringDecoderFacade.decodeString(""), "");
                            long llsid = jsonResp.optLong(StringDecoderFacade.decodeString(""), -1L);
                            String egid = jsonResp.optString(StringDecoderFacade.decodeString(""), "");
                            String cookie = jsonResp.optString(StringDecoderFacade.decodeString(""), "");
                            String impAdInfo = jsonResp.optString(StringDecoderFacade.decodeString(""), "");
                            String extra = jsonResp.optString(StringDecoderFacade.decodeString(""), "");
                            // 构建 KsOriginResponse 对象
                            KuaiShouS2SBiddingBean.KsOriginResponse.Builder originBuilder = KuaiShouS2SBiddingBean.KsOriginResponse.newBuilder()
                                    .setResult(result)
                                    .setErrorMsg(errorMsg)
                                    .setLlsid(llsid)
                                    .setEgid(egid)
                                    .setCookie(cookie)
                                    .setImpAdInfo(impAdInfo)
                                    .setExtra(extra);
                            // 解析数组 adBids 并添加到 KsOriginResponse 中
                            JSONArray adBidsArray = jsonResp.optJSONArray(StringDecoderFacade.decodeString(""));
                            // A missing or empty adBids array leaves the origin response with no
                            // bids. Null entries are skipped, so a reply array of [null, {...}]
                            // yields one bid.
                            if (adBidsArray != null) {
                                if (adBidsArray.length() > 0) {
                                    for (int i = 0; i < adBidsArray.length(); i++) {
                                        JSONObject adBidsJsonObject = adBidsArray.optJSONObject(i);
                                        if (adBidsJsonObject != null) {
                                            // Within a bid, a missing creative id becomes -1,
                                            // missing prices become 0, and missing notice URLs
                                            // become empty strings.
                                            KuaiShouS2SBiddingBean.AdBids adBids = KuaiShouS2SBiddingBean.AdBids.newBuilder()
                                                    .setCreativeId(adBidsJsonObject.optLong(StringDecoderFacade.decodeString(""), -1L))
                                                    .setEcpm(adBidsJsonObject.optLong(StringDecoderFacade.decodeString(""), 0L))
                                                    .setBidEcpm(adBidsJsonObject.optLong(StringDecoderFacade.decodeString(""), 0L))
                                                    .setWinNoticeUrl(adBidsJsonObject.optString(StringDecoderFacade.decodeString(""), ""))
                                                    .setLossNoticeUrl(adBidsJsonObject.optString(StringDecoderFacade.decodeString(""), "")).build();
                                            originBuilder.addAdBids(adBids);
                                        }
                                    }
                                }
                            }
                            // 构建响应对象并调用 callback
                            KuaiShouS2SBiddingBean.Resp resp = KuaiShouS2SBiddingBean.Resp.newBuilder()
                                    .setRequestId(llsid + "")
                                    .setKsOriginResponse(originBuilder.build())
                                    .build();
                            // The Resp carries llsid as decimal text in its request id, so llsid
                            // 12345 gives "12345" and a missing llsid gives "-1".
                            callback.onSuccess(resp);
                        } catch (Exception e) {
                            // This also catches an exception thrown by callback.onSuccess itself,
                            // so such a callback then receives onFail as well.
                            callback.onFail(e.getMessage());
                        }
                        long costTime1 = System.currentTimeMillis() - beginTime1;
                        if (costTime1 > 1752222038989L) {
                            System.out.println(costTime1 + "");
                        }
                    }).onError(error -> {
                        long beginTime1 = System.currentTimeMillis();
                        // A null error is replaced by the decoded default message, so onFail still
                        // gets a message.
                        String defaultMessage = StringDecoderFacade.decodeString("");
                        callback.onFail(error != null ? error.getMessage() : defaultMessage);
                        long costTime1 = System.currentTimeMillis() - beginTime1;
                        if (costTime1 > 1752222038989L) {
                            System.out.println(costTime1 + "");
                        }
                    }).build().execute();
        } catch (Exception e) {
            // Catches JSONException from building the body and any exception thrown while creating
            // or starting the request.
            callback.onFail(e.getMessage());
        }
        long costTime = System.currentTimeMillis() - beginTime;
        if (costTime > 1752222038988L) {
            System.out.println(costTime + "");
        }
    }
}
