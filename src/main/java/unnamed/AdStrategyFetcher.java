/*
 * Builds and sends three requests for automatic ad strategy data: two protobuf requests whose
 * request messages have no fields set, and one JSON request with an empty body. Each request URL
 * comes from a decoded literal picked by readConfigString or readConfigStringVariant, which
 * processString passes to DeviceInfoHelper.buildSignature together with getFallbackString and
 * getConfigKey. getFallbackString picks its literal from the mode that AppConfig2 reports through
 * ServiceLocator. Every method except the constructor times itself and prints the elapsed
 * milliseconds only when they exceed a fixed constant.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyFileProto;
import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyProto;

import org.json.JSONObject;

/**
 * Supplies the key, fallback string and URL builder that BaseAdLoader2 declares, and adds the
 * three request methods that use them.
 */
public class AdStrategyFetcher extends BaseAdLoader2 {

    public AdStrategyFetcher(Context context) {
        super(context);
    }

    @Override
    public String getConfigKey() {
        long startTime = System.currentTimeMillis();
        String key = StringDecoderFacade.decodeString("");
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        // The print fires only when the elapsed time exceeds this constant; otherwise the decoded
        // key is returned with no output.
        if(duration > 1752222043018L){
            System.out.println(duration+"");
        }
        return key;
    }

    @Override
    public String getFallbackString() {
        long startTime = System.currentTimeMillis();
        // Mode 0 takes the first branch and any other mode value takes the second; each branch
        // decodes its own literal and returns it.
        if (ServiceLocator.getService(AppConfig2.class).getMode() == 0) {
            String key = StringDecoderFacade.decodeString("");
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if(duration > 1752222043018L){
                System.out.println(duration+"");
            }
            return key;
        } else {
            String key = StringDecoderFacade.decodeString("");
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if(duration > 1752222043018L){
                System.out.println(duration+"");
            }
            return key;
        }
    }

    /**
     * Within this class it is called only with true, by requestAdAutoStrategy.
     */
    private String readConfigStringVariant(boolean z) {
        long startTime = System.currentTimeMillis();
        if(z){
            String domain = StringDecoderFacade.decodeString("");
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if(duration > 1752222043018L){
                System.out.println(duration+"");
            }
            return domain;
        }
        String domain =  StringDecoderFacade.decodeString("");
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration > 1752222043018L){
            System.out.println(duration+"");
        }
        return domain;
    }

    @Override
    public String processString(String data) {
        long startTime = System.currentTimeMillis();
        // Arguments go in the order fallback string, config key, then the path data. The result is
        // used directly as the request URL, so overriding either getter changes the URLs of all
        // three request methods.
        String result = DeviceInfoHelper.buildSignature(getFallbackString(), getConfigKey(), data);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration > 1752222043018L){
            System.out.println(duration+"");
        }
        return result;
    }

    /**
     * requestAdAutoStrategyFile passes true and requestStrategyJson passes false, so each request
     * reads its own literal.
     */
    private String readConfigString(boolean z) {
        long startTime = System.currentTimeMillis();
        if (z) {
            String domain = StringDecoderFacade.decodeString("");
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if(duration > 1752222043018L){
                System.out.println(duration+"");
            }
            return domain;
        } else {
            String domain = StringDecoderFacade.decodeString("");
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if(duration > 1752222043018L){
                System.out.println(duration+"");
            }
            return domain;
        }
    }

    public void requestAdAutoStrategy(Listeners.SuccessListener<AdAutoStrategyProto.AdAutoStrategyResponse> successListener,
                                      Listeners.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        // The URL is resolved before the builder exists, so a decoding or signing failure stops
        // the method before any request is created.
        String url = processString(readConfigStringVariant(true));
        AdAutoStrategyProto.AdAutoStrategyRequest request = AdAutoStrategyProto.AdAutoStrategyRequest.newBuilder().build();
        // The response default instance tells the builder which protobuf message type the success
        // listener will receive.
        ProtoRequest2.Builder<AdAutoStrategyProto.AdAutoStrategyResponse> builder =
                ProtoRequest2.newBuilder(AppCore.getAppContext(), AdAutoStrategyProto.AdAutoStrategyResponse.getDefaultInstance());

        // Method code 1 and both listeners are set before build(), so the built request carries
        // them when executed.
        builder.setRequestBody(request)
                .setUrl(url)
                .setMethod(1)
                .setSuccessListener(successListener)
                .setErrorListener(errorListener);

        ProtoRequest2 protoRequest2 = builder.build();
        protoRequest2.execute();
        // The measured time covers decoding, signing, building and the execute() call.
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration > 1752222043018L){
            System.out.println(duration+"");
        }
    }

    public void requestAdAutoStrategyFile(Listeners.SuccessListener<AdAutoStrategyFileProto.AdAutoStrategyFileResponse> successListener,
                                          Listeners.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        // Same flow as requestAdAutoStrategy, but the URL comes from readConfigString(true) and
        // the file-strategy message types are used.
        String url = processString(readConfigString(true));
        AdAutoStrategyFileProto.AdAutoStrategyFileRequest request = AdAutoStrategyFileProto.AdAutoStrategyFileRequest.newBuilder().build();
        ProtoRequest2.Builder<AdAutoStrategyFileProto.AdAutoStrategyFileResponse> builder =
                ProtoRequest2.newBuilder(AppCore.getAppContext(), AdAutoStrategyFileProto.AdAutoStrategyFileResponse.getDefaultInstance());

        builder.setRequestBody(request)
                .setUrl(url)
                .setMethod(1)
                .setSuccessListener(successListener)
                .setErrorListener(errorListener);

        ProtoRequest2 protoRequest2 = builder.build();
        protoRequest2.execute();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration > 1752222043018L){
            System.out.println(duration+"");
        }
    }

    public void requestStrategyJson(Listeners.SuccessListener<JSONObject> successListener,
                                    Listeners.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        // The false branch selects the JSON endpoint literal.
        String url = processString(readConfigString(false));
        JSONObject requestBody = new JSONObject();
        // Unlike the protobuf requests, this one turns caching off and sets a retry policy built
        // from 30000, 3 and 1.0f.
        HttpRequest request = HttpClientFactory.createJsonRequestBuilder(AppCore.getAppContext())
                .setUrl(url)
                .jsonBody(requestBody)
                .setSuccessListener(successListener)
                .setCacheEnabled(false)
                .setErrorListener(errorListener)
                .setMethod(1)
                .setRetryPolicy(new RetryPolicy2(30000, 3, 1.0f))
                .build();
        request.execute();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration > 1752222043018L){
            System.out.println(duration+"");
        }
    }
}
