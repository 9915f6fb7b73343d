/*
 * Builds signed POST requests to an ad backend and sends them with the app-wide HTTP helpers.
 * loadPositionConfig hands requestAdConfig to TaskExecutor, which fills a protobuf AdConfigRequest
 * from the caller's AdRequestBuilder2, session counters, stored strategy ids and process-wide
 * "already seen" sets, then maps the reply to a PositionConfigBean through AdResponseMapper. The
 * JSON methods post small bodies with a 15000 ms timeout, 3 retries and backoff 1.0. Every URL
 * comes from encrypt, which signs a path with the device id and getBaseUrl. Since
 * SynchronizedSetStore is shared and only grows, the "first" flags a request carries depend on
 * what was requested earlier in the process.
 */
package unnamed;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.data.pb.AdConfigProto;

import org.json.JSONObject;

import java.io.PrintStream;

public class AdConfigLoader extends BaseAdLoader2 {
    private static final String TAG = StringDecoderFacade.decodeString("");

    public AdConfigLoader(Context context) {
        super(context);
    }

    private void requestAdConfig(AdRequestBuilder2 adRequestBuilder, Listeners.JsonCallback<PositionConfigBean> jsonCallback, Listeners.ErrorListener errorListener) {
        long currentTimeMillis = System.currentTimeMillis();
        String encrypt;
        // The environment flag only picks which path is signed; both branches go through encrypt,
        // so test and live URLs carry the same signature scheme.
        if (AppCore.getAppConfig().isTestEnvironment()) {
            encrypt = encrypt(StringDecoderFacade.decodeString(""));
        } else {
            encrypt = encrypt(StringDecoderFacade.decodeString(""));
        }
        // Text fields go through ParamEncoder before entering the proto; the operation count is
        // narrowed from long to int here.
        AdConfigProto.AdConfigRequest.Builder builder = AdConfigProto.AdConfigRequest.newBuilder()
                .setPosition(ParamEncoder.encode(adRequestBuilder.getPositionId()))
                .setSessionId(ParamEncoder.encode(adRequestBuilder.getSessionId()))
                .setRealtimeBid(true)
                .setNetworkType(ParamEncoder.encode(DeviceInfoUtils.getNetworkType(AppCore.getAppContext())))
                .setOperationCount((int) SessionManager.getInstance().getOperationCount())
                .setRealTimeBidType(adRequestBuilder.getRealTimeBidType());
        // A previous strategy id is sent only for positions AdConfigStore has already loaded;
        // otherwise the field keeps its proto default and a warning naming the position is logged.
        if (AdConfigStore.isPositionLoaded(adRequestBuilder.getPositionId())) {
            builder.setPreStgId(ParamEncoder.encode(AdConfigStore.getStgIdForPosition(adRequestBuilder.getPositionId())));
        } else {
            Logger3.warn(StringDecoderFacade.decodeString("") + adRequestBuilder.getPositionId(), StringDecoderFacade.decodeString("") + adRequestBuilder.getPositionId() + StringDecoderFacade.decodeString(""), 2);
        }
        AdVersionRegistry.VersionInfo loadVersionInfo = AdVersionRegistry.loadVersionInfo(StringDecoderFacade.decodeString(""));
        // A missing version entry (null) leaves bid support unset, as does a target code below
        // 220; 220 itself enables it.
        if (loadVersionInfo != null && loadVersionInfo.targetCode >= 220) {
            builder.setBidSupport(true);
        }
        // Zero or negative strategy types are treated as "not set" and leave the proto default in
        // place.
        if (adRequestBuilder.getStgType() > 0) {
            builder.setStgType(adRequestBuilder.getStgType());
        }
        if (adRequestBuilder.getCachePrice() != null) {
            builder.setCachePrice(adRequestBuilder.getCachePrice());
        }
        if (adRequestBuilder.getMaxBidEcpmMap() != null) {
            builder.putAllMaxBidEcpmMap(adRequestBuilder.getMaxBidEcpmMap());
        }
        // Custom tags are copied only once the stats facade reports ready, so early requests go
        // out without them.
        if (AdLoadManager.AdStatsFacade.checkReady()) {
            builder.putAllCustomTagMap(AdLoadManager.AdStatsFacade.queryStatsMap());
        }
        if (adRequestBuilder.getAdTypeId() > 0) {
            // The first request for a given ad type id in this process sends 1, and the id is then
            // recorded, so later requests for it send 0; ids of 0 or below are not tracked at all.
            builder.setFirstAdPositionType(!SynchronizedSetStore.containsInt(adRequestBuilder.getAdTypeId()) ? 1 : 0);
            SynchronizedSetStore.addInt(adRequestBuilder.getAdTypeId());
        }
        builder.setFirstSessionId(ParamEncoder.encode(AdConfigStore.getSessionId()));
        // Same first-seen rule per position id: for example, "a" then "a" again sends 1 and then
        // 0, while a new position "b" sends 1.
        int i = !SynchronizedSetStore.containsString(adRequestBuilder.getPositionId()) ? 1 : 0;
        if (i != 0) {
            SynchronizedSetStore.addString(adRequestBuilder.getPositionId());
        }
        builder.setFirstAdPosId(i);
        // No retry policy is set unless the experiment gate covers this position; then the timeout
        // comes from AdConfig when it is positive (for example 3000 stays 3000, 0 falls back to
        // 5000), with 0 retries and backoff 1.0.
        RetryPolicy2 retryPolicy = null;
        if (ExperimentGate.getInstance().isEnabledFor(adRequestBuilder.getPositionId())) {
            AdConfig loadAdConfig = AdConfigStore.loadAdConfig();
            int timeoutMs = 5000;
            if (!(loadAdConfig == null || loadAdConfig.timeoutMs <= 0)) {
                timeoutMs = (int) loadAdConfig.timeoutMs;
            }
            retryPolicy = new RetryPolicy2(timeoutMs, 0, 1.0f);
        }

        ((ProtoRequest2) ProtoRequest2.newBuilder(AppCore.getAppContext(), AdConfigProto.AdConfigResp.getDefaultInstance())
                .setPayload(builder.build())
                .setUrl(encrypt)
                .setMethod(1)
                .setRetryPolicy(retryPolicy)
                .setSuccessListener(resp -> {
                    long callbackStart = System.currentTimeMillis();
                    // With a null callback the decoded response is dropped and AdResponseMapper is
                    // not called.
                    if (jsonCallback != null) {
                        jsonCallback.onResponse(AdResponseMapper.map(resp));
                    }
                    long callbackElapsed = System.currentTimeMillis() - callbackStart;
                    if (callbackElapsed > 1752222043024L) {
                        PrintStream printStream = System.out;
                        StringBuilder sb = new StringBuilder();
                        sb.append(callbackElapsed);
                        sb.append("");
                        printStream.println(sb.toString());
                    }
                })
                .setErrorListener(errorListener)
                .build()).execute();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1752222043024L) {
            PrintStream printStream = System.out;
            StringBuilder sb = new StringBuilder();
            sb.append(elapsed);
            sb.append("");
            printStream.println(sb.toString());
        }
    }

    /**
     * Posts a body that carries the stats configuration (only when the stats facade is ready) plus
     * the current operation count.
     */
    public void postJsonRequest(Listeners.JsonCallback<JSONObject> jsonCallback, Listeners.ErrorListener errorListener) {
        long currentTimeMillis = System.currentTimeMillis();
        String encrypt = AppCore.getAppConfig().isTestEnvironment() ? encrypt(StringDecoderFacade.decodeString("")) : encrypt(StringDecoderFacade.decodeString(""));
        JSONObject body = new JSONObject();
        if (AdLoadManager.AdStatsFacade.checkReady()) {
            AdLoadManager.AdStatsFacade.applyConfig(body);
        }
        try {
            body.put(StringDecoderFacade.decodeString(""), SessionManager.getInstance().getOperationCount());
            ((HttpRequest) HttpClientFactory.create(AppCore.getAppContext()).setUrl(encrypt)
                    .setBody(body)
                    .setSuccessListener(jsonCallback)
                    .setErrorListener(errorListener)
                    .setMethod(1)
                    .setRetryPolicy(new RetryPolicy2(15000, 3, 1.0f))
                    .build()).execute();
        } catch (Exception e) {
            // Failures while filling the body or building the request reach errorListener as a
            // VolleyError instead of being thrown, so callers see one failure path for local and
            // network errors.
            errorListener.onError(new VolleyError(e));
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1752222043024L) {
            PrintStream printStream = System.out;
            StringBuilder sb = new StringBuilder();
            sb.append(elapsed);
            sb.append("");
            printStream.println(sb.toString());
        }
    }

    @Override
    public String getBaseUrl() {
        long currentTimeMillis = System.currentTimeMillis();
        String decodeString = StringDecoderFacade.decodeString("");
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1752222043024L) {
            PrintStream printStream = System.out;
            StringBuilder sb = new StringBuilder();
            sb.append(elapsed);
            sb.append("");
            printStream.println(sb.toString());
        }
        return decodeString;
    }


    /**
     * Posts an empty JSON object to its signed path; unlike postJsonRequest nothing is caught, so
     * setup exceptions reach the caller.
     */
    public void sendJsonRequest(Listeners.JsonCallback<JSONObject> jsonCallback, Listeners.ErrorListener errorListener) {
        long currentTimeMillis = System.currentTimeMillis();
        String encrypt = AppCore.getAppConfig().isTestEnvironment() ? encrypt(StringDecoderFacade.decodeString("")) : encrypt(StringDecoderFacade.decodeString(""));
        JSONObject body = new JSONObject();
        ((HttpRequest) HttpClientFactory.create(AppCore.getAppContext()).setUrl(encrypt).setBody(body).setSuccessListener(jsonCallback).setErrorListener(errorListener).setMethod(1).setRetryPolicy(new RetryPolicy2(15000, 3, 1.0f)).build()).execute();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1752222043024L) {
            PrintStream printStream = System.out;
            StringBuilder sb = new StringBuilder();
            sb.append(elapsed);
            sb.append("");
            printStream.println(sb.toString());
        }
    }

    @Override
    public String encrypt(String path) {
        long currentTimeMillis = System.currentTimeMillis();
        // The result depends on three inputs, the SDK device id, the base URL and the path, and is
        // returned as the URL itself.
        String buildSignature = DeviceInfoHelper.buildSignature(DeviceInfoHelper.getSdkDeviceId(), getBaseUrl(), path);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1752222043024L) {
            PrintStream printStream = System.out;
            StringBuilder sb = new StringBuilder();
            sb.append(elapsed);
            sb.append("");
            printStream.println(sb.toString());
        }
        return buildSignature;
    }

    /**
     * Posts a log entry holding the position id, detail text, device id and operation count, plus
     * the stored strategy id and the bid flag under the same rules as requestAdConfig.
     */
    public void sendLog(String positionId, String detail, Listeners.JsonCallback<JSONObject> jsonCallback, Listeners.ErrorListener errorListener) {
        long currentTimeMillis = System.currentTimeMillis();
        String encrypt = AppCore.getAppConfig().isTestEnvironment() ? encrypt(StringDecoderFacade.decodeString("")) : encrypt(StringDecoderFacade.decodeString(""));
        try {
            JSONObject body = new JSONObject();
            body.put(StringDecoderFacade.decodeString(""), positionId);
            body.put(StringDecoderFacade.decodeString(""), detail);
            body.put(StringDecoderFacade.decodeString(""), DeviceUtils.getDeviceId(AppCore.getAppContext()));
            body.put(StringDecoderFacade.decodeString(""), SessionManager.getInstance().getOperationCount());
            if (AdConfigStore.isPositionLoaded(positionId)) {
                body.put(StringDecoderFacade.decodeString(""), AdConfigStore.getStgIdForPosition(positionId));
            } else {
                Logger3.warn(StringDecoderFacade.decodeString("") + positionId, StringDecoderFacade.decodeString("") + positionId + StringDecoderFacade.decodeString(""), 2);
            }
            AdVersionRegistry.VersionInfo loadVersionInfo = AdVersionRegistry.loadVersionInfo(StringDecoderFacade.decodeString(""));
            if (loadVersionInfo != null && loadVersionInfo.targetCode >= 220) {
                body.put(StringDecoderFacade.decodeString(""), true);
            }
            ((HttpRequest) HttpClientFactory.create(AppCore.getAppContext()).setUrl(encrypt)
                    .setBody(body)
                    .setSuccessListener(jsonCallback)
                    .setErrorListener(errorListener)
                    .setMethod(1)
                    .setRetryPolicy(new RetryPolicy2(15000, 3, 1.0f))
                    .build()).execute();
        } catch (Exception e) {
            // As in postJsonRequest, a JSONException from put or a request setup failure is turned
            // into a VolleyError for errorListener.
            errorListener.onError(new VolleyError(e));
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1752222043024L) {
            PrintStream printStream = System.out;
            StringBuilder sb = new StringBuilder();
            sb.append(elapsed);
            sb.append("");
            printStream.println(sb.toString());
        }
    }

    /**
     * Same shape as sendJsonRequest: an empty body posted on the calling thread to a signed path,
     * with no exception handling.
     */
    public void sendAsyncJson(Listeners.JsonCallback<JSONObject> jsonCallback, Listeners.ErrorListener errorListener) {
        long currentTimeMillis = System.currentTimeMillis();
        String encrypt = AppCore.getAppConfig().isTestEnvironment() ? encrypt(StringDecoderFacade.decodeString("")) : encrypt(StringDecoderFacade.decodeString(""));
        JSONObject body = new JSONObject();
        ((HttpRequest) HttpClientFactory.create(AppCore.getAppContext()).setUrl(encrypt).setBody(body).setSuccessListener(jsonCallback).setErrorListener(errorListener).setMethod(1).setRetryPolicy(new RetryPolicy2(15000, 3, 1.0f)).build()).execute();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1752222043024L) {
            PrintStream printStream = System.out;
            StringBuilder sb = new StringBuilder();
            sb.append(elapsed);
            sb.append("");
            printStream.println(sb.toString());
        }
    }

    public void loadPositionConfig(AdRequestBuilder2 adRequestBuilder, Listeners.JsonCallback<PositionConfigBean> jsonCallback, Listeners.ErrorListener errorListener) {
        long currentTimeMillis = System.currentTimeMillis();
        // Only queueing happens on the caller's thread, so this returns at once; building the
        // proto, reading the shared stores and sending all happen on the executor.
        TaskExecutor.execute(() -> requestAdConfig(adRequestBuilder, jsonCallback, errorListener));
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1752222043024L) {
            PrintStream printStream = System.out;
            StringBuilder sb = new StringBuilder();
            sb.append(elapsed);
            sb.append("");
            printStream.println(sb.toString());
        }
    }
}
