package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonCache {

    private final PrefsStore store; // 本地持久化存储封装

    public JsonCache() {
        // 初始化 PrefsStore，并指定持久化文件名称
        final String prefName = StringDecoderFacade.decodeString("");
        store = new PrefsStore(AppCore.getAppContext(), prefName);
    }

    /**
     * 保存 JSON 对象到持久化存储中
     *
     * @param json 要保存的 JSON 对象
     */
    public void saveJson(JSONObject json) {
        final long start = System.currentTimeMillis();
        // 取得缓存数据的 key，并将 JSON 转换为字符串保存
        final String cacheKey = StringDecoderFacade.decodeString("");
        store.putString(cacheKey, json.toString());
        final long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043582L) {
            final String perfMsg = "" + elapsed;
            System.out.println(perfMsg);
        }
    }

    /**
     * 从持久化存储中加载 JSON 对象
     *
     * @return 加载到的 JSON 对象，如果无数据则返回空对象，解析异常返回 null（推荐调用处加 null 检查）
     */
    public JSONObject loadJson() {
        final long start = System.currentTimeMillis();
        final String cacheKey = StringDecoderFacade.decodeString("");
        // 尝试从存储中获取 JSON 字符串
        final String jsonStr = store.getString(cacheKey);
        JSONObject result;
        if (TextUtils.isEmpty(jsonStr)) {
            // 如果无数据，返回一个空的 JSON 对象
            result = new JSONObject();
        } else {
            try {
                // 解析字符串为 JSONObject
                result = new JSONObject(jsonStr);
            } catch (JSONException e) {
                // 解析异常，打印异常堆栈并返回 null
                e.printStackTrace();
                result = null;
            }
        }
        final long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043582L) {
            System.out.println("" + elapsed);
        }
        return result;
    }
}
