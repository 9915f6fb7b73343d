/*
 * Sends requests through the request builder inherited from BaseAdLoader2. getApiPath supplies the
 * path for this endpoint. Both send methods build a URL with buildUrl, attach the caller's
 * callback and error listener, build the request and send it at once. The two methods differ only
 * in the method code passed to setMethod, 0 or 1. Neither sets a body or catches exceptions, so a
 * failure while building or sending is thrown to the caller.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public class ReportRequestTask extends BaseAdLoader2 {

    private final String logTag = StringDecoderFacade.decodeString("");

    public ReportRequestTask(Context context) {
        super(context);
    }

    @Override
    public String getApiPath() {
        long e = System.currentTimeMillis();
        String apiPath = StringDecoderFacade.decodeString("");
        long f = System.currentTimeMillis();
        if(f - e > 1752222043011L){
            System.out.println(f - e + "");
        }
        return apiPath;
    }

    /**
     * Uses method code 0 and sets no body; any exception from build or send goes up to the caller
     * rather than to errorListener.
     */
    public void sendRequestOnce(Listeners.JsonCallback<JSONObject> callback, Listeners.ErrorListener errorListener) {
        long e = System.currentTimeMillis();
        String url = buildUrl(StringDecoderFacade.decodeString(""));

        HttpRequest request = newRequestBuilder()
                .setUrl(url)
                .setCallback(callback)
                .setErrorListener(errorListener)
                .setMethod(0)
                .build();
        request.send();
        long f = System.currentTimeMillis();
        if(f - e > 1752222043011L){
            System.out.println(f - e + "");
        }
    }

    /**
     * Same as sendRequestOnce except that it uses method code 1.
     */
    public void sendRequestRetry(Listeners.JsonCallback<JSONObject> callback, Listeners.ErrorListener errorListener) {
        long e = System.currentTimeMillis();
        String url = buildUrl(StringDecoderFacade.decodeString(""));

        HttpRequest request = newRequestBuilder()
                .setUrl(url)
                .setCallback(callback)
                .setErrorListener(errorListener)
                .setMethod(1)
                .build();
        request.send();
        long f = System.currentTimeMillis();
        if(f - e > 1752222043011L){
            System.out.println(f - e + "");
        }
    }
}
