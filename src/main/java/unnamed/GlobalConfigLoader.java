/*
 * Fetches the app's global configuration from a server in two forms. refreshGlobalConfig schedules
 * requestGlobalConfig on TaskExecutor, which sends a protobuf request and maps the response to an
 * AdConfig. postGlobalConfig sends a JSON body and passes the raw JSONObject to its callback. Both
 * requests carry the session operation count and the supported group packages, add custom tags
 * from AdStatsFacade only when it reports ready, and get their URL from transformText, which signs
 * the path with the device id and getEndpoint().
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.pb.GlobalConfigBeanPb;

import org.json.JSONException;
import org.json.JSONObject;

public class GlobalConfigLoader extends BaseAdLoader2{
    private static final String configKey = StringDecoderFacade.decodeString("");

    public GlobalConfigLoader(Context context) {
        super(context);
    }

    /**
     * Runs on whatever thread calls it; refreshGlobalConfig is the path that moves it onto
     * TaskExecutor. The operation count is narrowed to int, so a count above Integer.MAX_VALUE
     * keeps only its low 32 bits and can become negative.
     */
    private void requestGlobalConfig(Listeners.JsonCallback callback, Listeners.ErrorListener errorListener){
        long startTimeMemoryRefServiceImpl = System.currentTimeMillis();
        String url = transformText(StringDecoderFacade.decodeString(""));
        GlobalConfigBeanPb.Req.Builder reqBuilder = GlobalConfigBeanPb.Req.newBuilder()
                .setOperationCount((int)SessionManager.getInstance()
                        .getOperationCount())
                .setSupportGroupPackages(AppCore.getAppConfig().getSupportGroupPackages());
        // Custom tags are optional: when the stats facade is not ready, the request goes out
        // without them.
        if(AdLoadManager.AdStatsFacade.checkReady()){
            reqBuilder.putAllCustomTagMap(AdLoadManager.AdStatsFacade.queryStatsMap());
        }

        ProtoRequest2.newBuilder(AppCore.getAppContext(), GlobalConfigBeanPb.Resp.getDefaultInstance())
                .setPayload(reqBuilder.build())
                .setUrl(url)
                .setMethod(1)
                .setSuccessListener(response -> {
                    long startTimeMemoryRefViewImpl = System.currentTimeMillis();
                    // A null callback is tolerated and the mapped response is dropped; the error
                    // listener is passed to the builder unchecked.
                    if (callback != null) {
                        callback.onResult(AdResponseMapper.map(response));
                    }
                    long elapsedMemoryRefViewImpl = System.currentTimeMillis() - startTimeMemoryRefViewImpl;
                    if (elapsedMemoryRefViewImpl > 1752222043021L) {
                        System.out.println(elapsedMemoryRefViewImpl + "");
                    }
                }).setErrorListener(errorListener).setRetryPolicy(new RetryPolicy2(10000, 1, 1.0F)).build()
                .execute();
        // Like the other timing blocks here, this measures wall time and prints it only when it
        // exceeds the fixed threshold.
        long elapsedMemoryRefServiceImpl = System.currentTimeMillis() - startTimeMemoryRefServiceImpl;
        if (elapsedMemoryRefServiceImpl > 1752222043021L) {
            System.out.println(elapsedMemoryRefServiceImpl + "");
        }
    }

    /**
     * Supplies the endpoint part that transformText feeds into the signature, so every URL built
     * in this class depends on it.
     */
    @Override
    public String getEndpoint() {
        long startTimeMemoryRefServiceImpl = System.currentTimeMillis();
        String result = StringDecoderFacade.decodeString("");
        long elapsedMemoryRefServiceImpl = System.currentTimeMillis() - startTimeMemoryRefServiceImpl;
        if (elapsedMemoryRefServiceImpl > 1752222043021L) {
            System.out.println(elapsedMemoryRefServiceImpl + "");
        }
        return result;
    }

    /**
     * Unlike requestGlobalConfig, no TaskExecutor hop is made here, the operation count stays a
     * long, and the success listener receives the unmapped JSON response.
     */
    public void postGlobalConfig(Listeners.JsonCallback<JSONObject> callback, Listeners.ErrorListener errorListener){
        long startTimeMemoryRefServiceImpl = System.currentTimeMillis();
        String url = transformText(StringDecoderFacade.decodeString(""));
        JSONObject jsonBody = null;
        // A JSONException is swallowed; because jsonBody is created before the puts, the request
        // still goes out with whatever fields were added before the failure.
        try {
            jsonBody = new JSONObject();
            jsonBody.put(StringDecoderFacade.decodeString(""), AppCore.getAppConfig().getSupportGroupPackages());
            jsonBody.put(StringDecoderFacade.decodeString(""), SessionManager.getInstance().getOperationCount());
            if(AdLoadManager.AdStatsFacade.checkReady()){
                AdLoadManager.AdStatsFacade.applyConfig(jsonBody);
            }
        } catch (JSONException e) {
        }

        HttpClientFactory.create(AppCore.getAppContext())
                .setUrl(url)
                .setBody(jsonBody)
                .setSuccessListener(callback)
                .setErrorListener(errorListener)
                .setMethod(1)
                .setRetryPolicy(new RetryPolicy2(10000, 1, 1.0F))
                .build()
                .execute();
        long elapsedMemoryRefServiceImpl = System.currentTimeMillis() - startTimeMemoryRefServiceImpl;
        if (elapsedMemoryRefServiceImpl > 1752222043021L) {
            System.out.println(elapsedMemoryRefServiceImpl + "");
        }
    }

    /**
     * Builds the request URL from the SDK device id, getEndpoint() and the given text via
     * buildSignature. Both requests pass their path through here, so overriding getEndpoint in a
     * subclass changes every URL.
     */
    @Override
    public String transformText(String text) {
        long startTimeMemoryRefServiceImpl = System.currentTimeMillis();
        String result = DeviceInfoHelper.buildSignature(DeviceInfoHelper.getSdkDeviceId(), getEndpoint(), text);
        long elapsedMemoryRefServiceImpl = System.currentTimeMillis() - startTimeMemoryRefServiceImpl;
        if (elapsedMemoryRefServiceImpl > 1752222043021L) {
            System.out.println(elapsedMemoryRefServiceImpl + "");
        }
        return result;
    }

    /**
     * Hands the request to TaskExecutor; the AdConfig result or the error reaches the caller only
     * through the two listeners.
     */
    public void refreshGlobalConfig(Listeners.JsonCallback<AdConfig> callback, Listeners.ErrorListener errorListener) {
        long startTimeMemoryRefServiceImpl = System.currentTimeMillis();
        TaskExecutor.execute(() -> requestGlobalConfig(callback, errorListener));
        long elapsedMemoryRefServiceImpl = System.currentTimeMillis() - startTimeMemoryRefServiceImpl;
        if (elapsedMemoryRefServiceImpl > 1752222043021L) {
            System.out.println(elapsedMemoryRefServiceImpl + "");
        }
    }
}
