package unnamed;

import android.text.TextUtils;

import java.util.Map;

/**
 * The answer of an Alipay sign-in (AuthTask.authV2): its status, memo and result, and the values the result
 * text carries ("key=value&..."; with removeBrackets the quotes or braces around each value are taken off).
 */
public class PrefixedValues {
    /** The Alipay app's package. */
    public static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;
    private String openId;

    public PrefixedValues(Map<String, String> raw, boolean removeBrackets) {
        if (raw == null) return;
        resultStatus = raw.get("resultStatus");
        result = raw.get("result");
        memo = raw.get("memo");
        if (TextUtils.isEmpty(result)) return;
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if (removeBrackets) value = value.replaceAll("^[\"{]+|[\"}]+$", "");
            if ("result_code".equals(key)) resultCode = value;
            else if ("auth_code".equals(key)) authCode = value;
            else if ("alipay_open_id".equals(key) || "user_id".equals(key)) openId = value;
        }
    }

    /** The answer status ("9000" done). */
    public String getTitle() {
        return resultStatus;
    }

    /** The auth code the sign-in gave. */
    public String getHost() {
        return authCode;
    }

    /** The account (Alipay user) id. */
    public String getPath() {
        return openId;
    }

    /** The result code. */
    public String getQuery() {
        return resultCode;
    }

    /** The memo (why it failed). */
    public String getUrl() {
        return memo;
    }

    /** An address with its scheme: "https://" before one written without. */
    public static String normalizeUrl(String url) {
        if (TextUtils.isEmpty(url) || url.contains("://")) return url;
        return "https://" + url.replaceAll("^/+", "");
    }
}
