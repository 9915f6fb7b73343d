/*
 * Static helpers for recording statistics events and preparing them for upload. createStat stamps
 * a Stat with the current session id and cache time and marks it as neither uploadable nor
 * uploaded; buildStatsJson later turns a list of such records into one JSON object, merging each
 * record's stored content with the session id and boot time and adding how long it has waited
 * since it was cached. createHandler and createHandlerThread start a dedicated HandlerThread and
 * return a Handler on its looper. parseStringList pulls one string field out of each element of an
 * array held in a JSON attribute.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yao.guang.statistics.cache.repository.Stat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StatJsonUtils {

    /**
     * Calls createHandlerThread with no callback, so messages go to the Handler's own
     * handleMessage.
     */
    @NonNull
    public static Handler createHandler(@NonNull String name) {
        long start = System.currentTimeMillis();
        Handler h = createHandlerThread(name, null);
        long time= (System.currentTimeMillis() - start);
        if(time>1752222041993L){
            System.out.println(time+"");

        }
        return h;
    }

    @Nullable
    public static JSONObject buildStatsJson(List<Stat> statList, long bootTime) {
        long start = System.currentTimeMillis();
        JSONObject uploadJson = new JSONObject();
        JSONArray dataJson = new JSONArray();
        try {
            // Read once, so every record in the batch is aged against the same instant.
            long nowTime = TimeProvider.now();
            // Fetched once and written into every record's content.
            String android_id = AdManager2.getInstance().getSessionId();
            for (Stat stat : statList) {
                JSONObject statJson = new JSONObject();
                statJson.put(StringDecoderFacade.decodeString(""), stat.eventName);
                statJson.put(StringDecoderFacade.decodeString(""), stat.sessionId);

                JSONObject contentJson;
                // Empty content starts a fresh object; non-empty content is parsed as JSON object
                // text, and a JSONException there stops the whole batch.
                if (TextUtils.isEmpty(stat.content)) {
                    contentJson = new JSONObject();
                } else {
                    contentJson = new JSONObject(stat.content);
                }
                contentJson.put(StringDecoderFacade.decodeString(""), android_id);

                contentJson.put(StringDecoderFacade.decodeString(""), bootTime);
                contentJson.put(StringDecoderFacade.decodeString(""), stat.sessionId);
                statJson.put(StringDecoderFacade.decodeString(""), contentJson);
                // Age of the record: with now at 10000 and a cache time of 7500 this puts 2500, in
                // TimeProvider's units.
                statJson.put(StringDecoderFacade.decodeString(""), nowTime - stat.statCacheTime);

                dataJson.put(statJson);
            }
            // Put only after every record is built, so an exception leaves uploadJson without this
            // key.
            uploadJson.put(StringDecoderFacade.decodeString(""), dataJson);
        } catch (JSONException e) {
            StatJsonUtils.logMessage(StringDecoderFacade.decodeString("") + e);
        }
        // The key check turns any JSON failure into a null return, while an empty statList still
        // gives an object holding an empty array.
        if (uploadJson.has(StringDecoderFacade.decodeString(""))) {
            long time= (System.currentTimeMillis() - start);
            if(time>1752222041993L){
                System.out.println(time+"");

            }
            return uploadJson;
        } else {
            long time= (System.currentTimeMillis() - start);
            if(time>1752222041993L){
                System.out.println(time+"");

            }
            return null;
        }
    }

    /**
     * The content is not used; only the timing check runs.
     */
    public static void logMessage(String content) {
        long start = System.currentTimeMillis();
        long time= (System.currentTimeMillis() - start);
        if(time>1752222041993L){
            System.out.println(time+"");

        }
    }

    @NonNull
    public static Stat createStat(String message, JSONObject jsonObject) {
        long start = System.currentTimeMillis();
        Stat stat = new Stat();
        stat.sessionId = AdManager2.getInstance().getSessionId();
        stat.eventName = message;
        // A null object is stored as an empty string, which buildStatsJson treats as empty
        // content.
        stat.content = (jsonObject == null) ? "" : jsonObject.toString();
        stat.statCacheTime = TimeProvider.now();
        // New records start with both upload flags false.
        stat.uploadEnable = false;
        stat.uploadSuccess = false;
        long time= (System.currentTimeMillis() - start);
        if(time>1752222041993L){
            System.out.println(time+"");

        }
        return stat;
    }

    @NonNull
    public static Handler createHandlerThread(@NonNull String threadName, @Nullable Handler.Callback callback) {
        long start = System.currentTimeMillis();
        HandlerThread handlerThread = new HandlerThread(threadName);
        // Started first, since getLooper returns null for a thread that is not yet alive. Nothing
        // here quits the thread, so it runs until its looper is stopped.
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper(), callback);
        long time= (System.currentTimeMillis() - start);
        if(time>1752222041993L){
            System.out.println(time+"");

        }
        return handler;
    }

    @Nullable
    public static List<String> parseStringList(JSONObject attr) {
        long start = System.currentTimeMillis();
        // A null input, a missing key or an empty array all give null, not an empty list.
        if (attr == null) {
            long time= (System.currentTimeMillis() - start);
            if(time>1752222041993L){
                System.out.println(time+"");

            }
            return null;
        }
        JSONArray jsonArray = attr.optJSONArray(StringDecoderFacade.decodeString(""));
        if (jsonArray == null || jsonArray.length() == 0) {
            long time= (System.currentTimeMillis() - start);
            if(time>1752222041993L){
                System.out.println(time+"");

            }
            return null;
        }
        // One entry is added per array element, in order; optString gives an empty string where
        // the field is missing.
        List<String> items = new ArrayList<>(jsonArray.length());
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            items.add(jsonObject.optString(StringDecoderFacade.decodeString("")));
        }
        long time= (System.currentTimeMillis() - start);
        if(time>1752222041993L){
            System.out.println(time+"");

        }
        return items;
    }

}
