/*
 * Merges a map of query parameters into a URL string. Keys the URL already carries with a
 * non-empty value are rewritten in place by replaceParam's regex replacement. The remaining keys
 * are collected and appended with Uri.Builder after the loop.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UrlParams {

    public static String appendParams(String url, Map<String, String> params) {
        long currentTimeMillis = System.currentTimeMillis();
        Uri uri = Uri.parse(url);
        // A HashMap, so appended parameters follow hash order, not the caller's map order.
        HashMap newParams = new HashMap();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            // A key present with an empty value counts as absent and is appended as a second
            // occurrence.
            if (TextUtils.isEmpty(uri.getQueryParameter(key))) {
                newParams.put(key, entry.getValue());
            } else {
                // parameter already present: overwrite its value in place
                url = replaceParam(url, key, entry.getValue());
            }
        }
        if (newParams.size() > 0) {
            // Re-parsed because replaceParam may have rewritten url after the first parse.
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry paramEntry : (Set<Map.Entry>) newParams.entrySet()) {
                builder.appendQueryParameter((String) paramEntry.getKey(), (String) paramEntry.getValue());
            }
            url = builder.toString();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1752222043406L) {
            System.out.println(elapsed + "");
        }
        return url;
    }

    private static String replaceParam(String url, String name, String value) {
        long currentTimeMillis = System.currentTimeMillis();
        // An empty url or name returns url unchanged.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(name)) {
            StringBuilder pattern = new StringBuilder();
            pattern.append(StringDecoder.decodeString(""));
            pattern.append(name);
            pattern.append(StringDecoder.decodeString(""));
            // replaceAll reads the pattern as a regex and treats $ and backslash in the
            // replacement as special, so such characters in name or value are interpreted rather
            // than copied.
            url = url.replaceAll(pattern.toString(), name + StringDecoder.decodeString("") + value);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1752222043407L) {
            System.out.println(elapsed + "");
        }
        return url;
    }

}
