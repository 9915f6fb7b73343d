/*
 * Exposes two methods to page JavaScript, each taking a JSON argument. One reads a URL and loads
 * it into an ObservableWebView field found by reflection on the top activity. The other adds an
 * integer from the JSON to a stored count.
 */
package unnamed;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.yao.guang.pack.view.ObservableWebView;
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public class WebJsBridge {
    @JavascriptInterface
    public void moveIntegral(JSONObject jsonObject) throws JSONException {
        Activity activity = ActivityUtils.getTopActivity();
        String url = jsonObject.optString(StringDecoder.decodeString(""));
        if (!StringUtils.isEmpty(url)) {
            try {
                // 反射取出顶层页面中的 ObservableWebView 并加载 url
                Field field = activity.getClass().getDeclaredField(StringDecoder.decodeString(""));
                // Needed because the field is read by name whatever its declared access.
                field.setAccessible(true);
                Object value = field.get(activity);
                // A field of any other type is ignored, and the URL is not loaded.
                if (value instanceof ObservableWebView) {
                    ObservableWebView ow = (ObservableWebView) value;
                    ow.loadUrl(url);
                }
            } catch (Exception e) {
                // A missing field or any reflection failure is printed and swallowed, so the page
                // gets no error.
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public void rewardFreeChance(JSONObject jsonObject) throws JSONException {
        // A missing key adds 0, which leaves the count unchanged.
        int rewardFreeChance = jsonObject.optInt(StringDecoder.decodeString(""), 0);
        // 增加次数
        WallPaperModuleHelper.INSTANCE.addToStoredCount(rewardFreeChance);
    }
}
