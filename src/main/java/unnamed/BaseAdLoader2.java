package unnamed;

import android.content.Context;

/**
 * Base of the SDK core's API clients: the app context, the base address of their server and the paths under
 * it, and the builders of their requests. The clients give their own address and names by overriding the
 * getters (each client was written with its own names for them).
 */
public abstract class BaseAdLoader2 {

    protected final Context context;
    /** The base address the client's requests go to. */
    protected String baseUrl;

    protected BaseAdLoader2(Context context) {
        this.context = context;
        this.baseUrl = getBaseUrl();
    }

    /** The server's base address: the app's API host unless the client names its own. */
    public String getBaseUrl() {
        return DeviceInfoHelper.getBaseUrl();
    }

    public String getHost() {
        return getBaseUrl();
    }

    public String getEndpoint() {
        return "";
    }

    public String getApiPath() {
        return "";
    }

    public String getTag() {
        return "";
    }

    public String getRequestTag() {
        return getTag();
    }

    public String getConfigKey() {
        return "";
    }

    public String getFallbackString() {
        return "";
    }

    public String getSignKey() {
        return "";
    }

    public String getSourceName() {
        return "";
    }

    public String getSdkName() {
        return getSourceName();
    }

    /** The path as the client's server takes it (coded by clients that need it). */
    public String encrypt(String path) {
        return path;
    }

    public String processString(String data) {
        return data;
    }

    public String transformText(String text) {
        return text;
    }

    /** The full address of a path under the base address. */
    public String buildUrl(String path) {
        return EventReporter.urlOf(joinBase(path));
    }

    public String resolvePath(String path) {
        return buildUrl(path);
    }

    public String getFullUrl(String url) {
        return buildUrl(url);
    }

    /** The full address of a signed path (the SDK's signing, Convert, leaves it as it is here). */
    public String buildSignedUrl(String path) {
        return buildUrl(path);
    }

    private String joinBase(String path) {
        String base = getBaseUrl();
        if (path == null) path = "";
        if (path.startsWith("http") || base == null || base.isEmpty()) return path;
        return base.replaceAll("/+$", "") + "/" + path.replaceAll("^/+", "");
    }

    public NetworkRequest.Builder newRequestBuilder() {
        return new NetworkRequest.Builder(context);
    }

    public ApiRequest.Builder newRequest() {
        return new ApiRequest.Builder(context);
    }
}
