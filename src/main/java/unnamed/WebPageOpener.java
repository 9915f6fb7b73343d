/*
 * Launches YGSdkWebActivity from a JSON request. It parses the string, requires a non-empty action
 * equal to one expected value and a nested params object, and copies many params entries into
 * Intent extras. It then sets the launch flag, passes params and target through LaunchRouter, and
 * starts the activity on the given Context. The result is true only when startActivity returns
 * normally. Any exception, from parsing or from launching, is printed and gives false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.yao.guang.pack.activity.YGSdkWebActivity;

import org.json.JSONObject;

public class WebPageOpener extends UrlHandler {

    @Override
    public boolean openWebPage(final Context context, final String json) {
        long startTime = System.currentTimeMillis();
        boolean ret = false;
        try {
            // Malformed input throws here, and the catch below turns that into a false result.
            final JSONObject root = new JSONObject(json);
            // optString gives an empty string when the key is absent, so a missing action fails
            // the isEmpty test instead of throwing.
            final String action = root.optString(StringDecoderFacade.decodeString(""));
            // optJSONObject returns null when the key is missing or holds a non-object, which the
            // null check below rejects.
            final JSONObject params = root.optJSONObject(StringDecoderFacade.decodeString(""));
            // All three conditions are required. If any fails, nothing is launched and false is
            // returned with no exception and no log.
            if (!TextUtils.isEmpty(action) && action.equals(StringDecoderFacade.decodeString("")) && params != null) {
                // optInt yields 0 when the entry is missing or not numeric.
                final int mode = params.optInt(StringDecoderFacade.decodeString(""));
                final Intent intent = new Intent();
                intent.putExtra(StringDecoderFacade.decodeString(""), mode);
                intent.putExtra(StringDecoderFacade.decodeString(""), params.optString(StringDecoderFacade.decodeString("")));
                // Read once and reused for two extras and the LaunchRouter call further down.
                final String target = params.optString(StringDecoderFacade.decodeString(""));
                intent.putExtra(StringDecoderFacade.decodeString(""), target);
                // Each boolean uses its own default when absent, some true and some false.
                // Changing a default changes behavior for any payload that omits that entry.
                intent.putExtra(StringDecoderFacade.decodeString(""), params.optBoolean(StringDecoderFacade.decodeString(""), true));
                intent.putExtra(StringDecoderFacade.decodeString(""), params.optBoolean(StringDecoderFacade.decodeString(""), false));
                intent.putExtra(StringDecoderFacade.decodeString(""), params.optBoolean(StringDecoderFacade.decodeString(""), false));
                intent.putExtra(StringDecoderFacade.decodeString(""), params.optString(StringDecoderFacade.decodeString("")));
                intent.putExtra(StringDecoderFacade.decodeString(""), params.optBoolean(StringDecoderFacade.decodeString(""), false));
                intent.putExtra(StringDecoderFacade.decodeString(""), params.optBoolean(StringDecoderFacade.decodeString(""), false));
                intent.putExtra(StringDecoderFacade.decodeString(""), params.optBoolean(StringDecoderFacade.decodeString(""), false));
                intent.putExtra(StringDecoderFacade.decodeString(""), params.optBoolean(StringDecoderFacade.decodeString(""), true));
                intent.putExtra(StringDecoderFacade.decodeString(""), params.optString(StringDecoderFacade.decodeString("")));
                intent.putExtra(StringDecoderFacade.decodeString(""), params.optBoolean(StringDecoderFacade.decodeString(""), false));
                intent.putExtra(StringDecoderFacade.decodeString(""), params.optString(StringDecoderFacade.decodeString("")));
                intent.putExtra(StringDecoderFacade.decodeString(""), params.optString(StringDecoderFacade.decodeString("")));
                intent.putExtra(StringDecoderFacade.decodeString(""), params.optString(StringDecoderFacade.decodeString("")));
                intent.putExtra(StringDecoderFacade.decodeString(""), params.optString(StringDecoderFacade.decodeString("")));
                intent.putExtra(StringDecoderFacade.decodeString(""), params.optString(StringDecoderFacade.decodeString("")));
                intent.putExtra(StringDecoderFacade.decodeString(""), params.optString(StringDecoderFacade.decodeString("")));
                intent.putExtra(StringDecoderFacade.decodeString(""), params.optBoolean(StringDecoderFacade.decodeString(""), true));
                intent.putExtra(StringDecoderFacade.decodeString(""), params.optBoolean(StringDecoderFacade.decodeString(""), true));
                final String firstExtra = params.optString(StringDecoderFacade.decodeString(""));
                final String secondExtra = params.optString(StringDecoderFacade.decodeString(""));
                intent.putExtra(StringDecoderFacade.decodeString(""), firstExtra);
                intent.putExtra(StringDecoderFacade.decodeString(""), secondExtra);
                intent.putExtra(StringDecoderFacade.decodeString(""), target);
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires when the
                // Context is not an Activity. setFlags replaces earlier flags rather than adding
                // to them.
                intent.setFlags(268435456);
                // This optBoolean has no explicit default, so it falls back to false.
                intent.putExtra(StringDecoderFacade.decodeString(""), params.optBoolean(StringDecoderFacade.decodeString("")));
                // Runs after the individual extras. Intent.putExtra overwrites an existing key, so
                // anything these helpers write under an already-used key wins.
                LaunchRouter.putJsonExtra(intent, params);
                LaunchRouter.putStringExtras(intent, StringDecoderFacade.decodeString(""), target);
                // An explicit class makes the launch target fixed, whatever else the Intent holds.
                intent.setClass(context, YGSdkWebActivity.class);
                // Throws if the activity cannot be started, for example when it is not declared;
                // that lands in the catch and yields false.
                context.startActivity(intent);
                ret =  true;
            }
        }
        catch (final Exception e) {
            // The exception is printed and swallowed, so callers only see false.
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043372L) {
            System.out.println((endTime - startTime) + "");
        }
        return ret;

    }
}
