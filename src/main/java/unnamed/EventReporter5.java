package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.yao.guang.base.beans.UserInfo;
import com.yao.guang.statistics.cache.StatCacheManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter5 {

    public class PendingEvent {
        public String eventName;
        public JSONObject payload;

        public PendingEvent(String eventName, JSONObject payload) {
            this.eventName = eventName;
            this.payload = payload;
        }
    }

    private Context context; // 上下文
    private EventSender eventSender; // 事件发送器

    private static EventReporter5 instance;

    // 延迟上传的请求列表
    private List<PendingEvent> pendingEvents;

    private static volatile String pendingTag = null; // 延迟上报标签（volatile 以支持线程可见性）

    private EventReporter5(Context context) {
        this.context = context.getApplicationContext();
        this.eventSender = new EventSender(this.context);
    }

    /**
     * Appends additional JSON fields to a given JSON string.
     *
     * This static method parses a JSON object from a string, adds two fields to a sub-object,
     * and returns the updated JSON string. If the original JSON lacks the sub-object,
     * it creates one. In case of an error (e.g., invalid JSON), it returns the original string.
     *
     * @param str The original JSON string to be modified.
     * @param firstValue The value for the first additional field.
     * @param secondValue The value for the second additional field.
     * @return The updated JSON string with the added fields, or the original string on error.
     */
    public static String appendJsonFields(String str, String firstValue, String secondValue) {
        String result;
        try {
            JSONObject jsonObject;
            jsonObject = new JSONObject(str);
            // 尝试获取子JSONObject
            JSONObject dynamicJson = jsonObject.optJSONObject(StringDecoder.decode(""));

            if (dynamicJson == null) {
                // 如果子JSONObject不存在，则创建一个新的JSONObject
                dynamicJson = new JSONObject();
                // 将新创建的子JSONObject添加到主JSONObject中
                jsonObject.put(StringDecoder.decode(""), dynamicJson);
            }

            // 添加新字段到子JSONObject中
            dynamicJson.put(StringDecoder.decode(""), firstValue);
            dynamicJson.put(StringDecoder.decode(""), secondValue);

            // 将修改后的JSONObject转换回JSON字符串
            result = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return str;
        }

        return result;
    }

    /**
     * Checks if a given timestamp falls within the current day.
     *
     * This method compares the day of the year of the provided timestamp with the current day
     * to determine if they match.
     *
     * @param utcTimestamp The timestamp in milliseconds to check.
     * @return True if the day of the year matches today's, false otherwise.
     */
    private boolean isSameDay(long utcTimestamp) {
        // 将毫秒级时间戳转换为Calendar对象
        Calendar calendarFromTimestamp = Calendar.getInstance();
        calendarFromTimestamp.setTimeInMillis(utcTimestamp);

        // 获取当前时间的Calendar对象
        Calendar currentCalendar = Calendar.getInstance();

        // 比较两个Calendar对象是否在一年中的同一天
        return calendarFromTimestamp.get(Calendar.DAY_OF_YEAR) == currentCalendar.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Retrieves the singleton instance of this reporter.
     *
     * This method uses double-checked locking, ensuring a single instance is created and returned.
     *
     * @param context The context used for initializing the instance if it doesn't exist.
     * @return The EventReporter5 instance.
     */
    public static EventReporter5 getInstance(Context context) {
        if (instance == null) {
            synchronized (EventReporter5.class) {
                if (instance == null) {
                    instance = new EventReporter5(context);
                }
            }
        }
        return instance;
    }

    /**
     * Associates a tag with the next event report.
     *
     * This method sets a volatile tag that will be included in the next event sent by `reportWithPendingTag`.
     * The tag is consumed after use.
     *
     * @param tag The tag string to be associated with the next event.
     */
    public static void setPendingTag(String tag) {
        pendingTag = tag;
    }

    /**
     * Parses a string into an ADN (Ad Network) enum value.
     *
     * This method compares the input string against known ad network identifiers and returns the corresponding ADN enum value.
     * If no match is found, it defaults to ADN.other.
     *
     * @param channel The string representing the ad network, can be null.
     * @return The corresponding ADN enum value.
     */
    private UROIAdEnum.ADN parseAdNetwork(String channel) {
        if (StringDecoder.decode("").equals(channel)) {
            return UROIAdEnum.ADN.bytedance_pangle;
        }
        if (StringDecoder.decode("").equals(channel)) {
            return UROIAdEnum.ADN.gdt;
        }
        if (StringDecoder.decode("").equals(channel)) {
            return UROIAdEnum.ADN.baidu;
        }
        return UROIAdEnum.ADN.other;
    }

    /**
     * Buffers an event for later sending.
     *
     * This method adds an event to the `pendingEvents` list, which is later processed by `flushPendingEvents`.
     *
     * @param eventName The name of the event.
     * @param payload The JSON payload associated with the event, can be null.
     */
    private void addPendingEvent(String eventName, JSONObject payload) {
        if (pendingEvents == null) {
            pendingEvents = new ArrayList<>();
        }
        pendingEvents.add(new PendingEvent(eventName, payload));
    }

    /**
     * Reports a value using a predefined event type.
     *
     * This method sends an event with a given value under a specific event type identifier.
     *
     * @param content The value to be reported.
     */
    public void reportValue(String content) {
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), content);
            sendEvent(StringDecoder.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tracks a typed event.
     *
     * This method forwards an event with a given type and additional parameters to the shared reporter.
     *
     * @param requestId The type of the event.
     * @param stringData A string payload for the event.
     * @param extraData Additional string data for the event.
     * @param requestStartTime First parameter for the event.
     * @param slotId Second parameter for the event.
     */
    public void trackTypedEvent(int requestId, String stringData, String extraData, String requestStartTime, String slotId) {
        EventReporter3.getInstance(context).reportAsync(requestId, stringData, extraData, requestStartTime, slotId);
    }

    /**
     * Reports a pair of key-value strings.
     *
     * This method sends an event containing two string values under a specific event type.
     *
     * @param key The key string.
     * @param content The value string.
     */
    public void reportPair(String key, String content) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), key);
            json.put(StringDecoder.decode(""), content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent(StringDecoder.decode(""), json);
    }

    /**
     * Tracks an ad event with optional parameters.
     *
     * This method reports an ad-related event using the provided ad request and additional optional parameters.
     *
     * @param adRequest The ad request details.
     * @param stringData A string payload for the event.
     * @param extraData Additional string data for the event.
     * @param requestId An integer identifier for the request.
     * @param paramMap An optional map of additional parameters, can be null.
     */
    public void trackAdEvent(AdRequest3 adRequest, String stringData, String extraData, int requestId, @Nullable Map<String, Object> paramMap) {
        EventReporter3.getInstance(context).reportEvent(adRequest, stringData, extraData, requestId, paramMap);
    }

    /**
     * Reports an ad event with various values.
     *
     * This method sends an ad event report including the current city and any extra entries.
     *
     * @param typeMs An integer value for the event.
     * @param adRequestId The ad request object.
     * @param type A string value for the event.
     * @param type101 A second string value for the event.
     * @param metrics A long value, added only when positive.
     * @param code A map of extra entries to include in the event report, can be null.
     */
    public void reportAdEvent(int typeMs, AdRequest3 adRequestId, String type, String type101, long metrics, Map<String, Object> code) {
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecoder.decode(""), typeMs);
            object.put(StringDecoder.decode(""), adRequestId.getId());
            object.put(StringDecoder.decode(""), type);
            object.put(StringDecoder.decode(""), type101);

            // 添加 city 参数
            // 获取 userService
            UserService userService = ServiceLocator.getService(UserService.class);
            String city = null;
            // 获取 userInfo
            UserInfo userInfo = userService.getUserInfo();
            if (userInfo != null) {
                // 获取 city 字符串
                city = userInfo.getCurrentCity();
            }
            object.put(StringDecoder.decode(""), city);

            if (metrics > 0) {
                object.put(StringDecoder.decode(""), metrics);
            }
            if (code != null) {
                // 三方参数
                for (Map.Entry<String, Object> entry : code.entrySet()) {
                    object.put(entry.getKey(), entry.getValue());
                }
            }
            sendEvent(StringDecoder.decode(""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports an optional single value.
     *
     * This method sends an event with one or two optional values under a specific event type, only if the primary value is not empty.
     *
     * @param tag An optional tag value, can be null or empty.
     * @param content The primary value to report, must not be null or empty.
     * @param value An optional string value.
     */
    public void reportOptionalFields(String tag, String content, String value) {
        // 参数验证：确保必要参数不为空
        if (TextUtils.isEmpty(content)) {
            return; // 如果content为空，则不上报
        }
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), content);
            // 可选参数：仅当参数不为空时添加
            if (!TextUtils.isEmpty(value)) {
                json.put(StringDecoder.decode(""), value);
            }
            if (!TextUtils.isEmpty(tag)) {
                json.put(StringDecoder.decode(""), tag);
            }
            // 发送事件到统计系统
            sendEvent(StringDecoder.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a long integer value.
     *
     * This method sends an event with a long integer value and an additional string value.
     *
     * @param stringData A string associated with the long value.
     * @param longData The long integer value to report.
     */
    public void reportLongValue(String stringData, long longData) {
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), stringData);
            json.put(StringDecoder.decode(""), longData);
            sendEvent(StringDecoder.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tracks an ad event with additional extras.
     *
     * This method reports an ad event including an ad request, status identifiers, parameters, and extra data.
     *
     * @param adRequest The ad request details.
     * @param requestId A string request identifier.
     * @param errorCode A string error code.
     * @param type An integer ad event type.
     * @param adParams A map of ad parameters, can be null.
     * @param extras Any additional extra data.
     */
    public void trackAdEventWithExtras(AdRequest3 adRequest, String requestId, String errorCode, int type, @Nullable Map<String, Object> adParams, Map<String, Object> extras) {
        EventReporter3.getInstance(context).reportDefault(adRequest, requestId, errorCode, type, adParams, extras);
    }

    /**
     * Reports an empty event.
     *
     * This method sends an event with an empty payload.
     */
    public void reportEmpty() {
        sendEvent(StringDecoder.decode(""), null);
    }

    /**
     * Flushes pending events.
     *
     * When the flag is false, this method sends any buffered events and flushes the stat cache.
     *
     * @param isNetworkAvailable A flag; nothing is done when it is true.
     */
    public void flushPendingEvents(boolean isNetworkAvailable) {
        if (!isNetworkAvailable) {
            // 如果有未上传的请求，先上传
            if (pendingEvents != null) {
                for (PendingEvent event : pendingEvents) {
                    sendEvent(event.eventName, event.payload);
                }
                pendingEvents.clear();
            }
            // 刷新缓存中的事件
            StatCacheManager.getInstance(context).flush();
        }
    }

    /**
     * Reports a custom event with a name and optional payload.
     *
     * This method sends a custom event with a name and an optional payload, and also passes it to the analytics client.
     *
     * @param eventName The custom event name.
     * @param eventData Additional data for the event.
     */
    public void reportWithUpload(String eventName, String eventData) {
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecoder.decode(""), eventName);
            if (!TextUtils.isEmpty(eventData)) {
                object.put(StringDecoder.decode(""), eventData);
            }
            sendEvent(StringDecoder.decode(""), object);
            EventReporter.getInstance(context).track(StringDecoder.decode(""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports an event with only a key.
     *
     * This method sends an event with a single key value under a specific event type.
     *
     * @param content The key string to report.
     */
    public void reportKeyOnly(String content) {
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), content);
            sendEvent(StringDecoder.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tracks an ad action with optional parameters.
     *
     * This method reports an ad action using the provided ad request and additional optional parameters.
     *
     * @param adRequest The ad request details.
     * @param stringData A string payload for the action.
     * @param extraData Additional string data for the action.
     * @param actionCode An integer code representing the action.
     * @param paramMap An optional map of additional parameters, can be null.
     */
    public void trackAdAction(AdRequest3 adRequest, String stringData, String extraData, int actionCode, @Nullable Map<String, Object> paramMap) {
        EventReporter3.getInstance(context).reportWithRequest(adRequest, stringData, extraData, actionCode, paramMap);
    }

    /**
     * Reports a map of data.
     *
     * This method sends an event with a map of key-value pairs as its payload.
     *
     * @param key A string key for the event.
     * @param object A map of data to be sent as the event payload, can be null.
     */
    public void reportMap(String key, Map<?, ?> object) {
        try {
            sendEvent(key, object == null ? null : new JSONObject(object));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a typed event with errors.
     *
     * This method sends an event with an integer type and multiple string payloads.
     *
     * @param type An integer type for the event.
     * @param stringData A string payload for the event.
     * @param extraData Additional string data for the event.
     * @param errorData Optional string error data for the event.
     */
    public void reportTypedPayload(int type, String stringData, String extraData, String errorData) {
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecoder.decode(""), type);
            object.put(StringDecoder.decode(""), stringData);
            object.put(StringDecoder.decode(""), extraData);
            if (!TextUtils.isEmpty(errorData)) {
                object.put(StringDecoder.decode(""), errorData);
            }
            sendEvent(StringDecoder.decode(""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands a new loader to the stat cache manager.
     */
    public void cacheEventId() {
        StatCacheManager.getInstance(context).setLoader(new LoaderFactory().createLoader());
    }

    /**
     * Does nothing.
     */
    public void emptyReport() {
    }

    /**
     * Sends an event with an optional payload.
     *
     * This method either sends the event immediately or buffers it for later sending based on the configuration.
     *
     * @param eventType A string representing the event type.
     * @param payload The payload to be sent, can be null.
     */
    public void sendEvent(String eventType, JSONObject payload) {
        if (ServiceLocator.getService(AppConfig2.class).isEventEnabled()) {
            addPendingEvent(eventType, payload);
        } else {
            eventSender.send(eventType, payload);
        }
    }

    /**
     * Reports an event with the currently set pending tag.
     *
     * This method sends an event with an optional pending tag (if set), which is cleared after use.
     *
     * @param key A string key for the event.
     */
    public void reportWithPendingTag(String key) {
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecoder.decode(""), key);
            if (!TextUtils.isEmpty(pendingTag)) {
                object.put(StringDecoder.decode(""), pendingTag);
                pendingTag = null; // 消费后清空
            }
            sendEvent(StringDecoder.decode(""), object);
            EventReporter.getInstance(context).track(StringDecoder.decode(""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tracks a URL by appending query parameters and sending it.
     *
     * This method validates the URL and timestamp, checks if the timestamp is within the current day, and then sends the URL with added parameters.
     *
     * @param baseUrl The base URL to track.
     * @param ts The timestamp to validate against.
     */
    public void trackUrl(String baseUrl, long ts) {
        if (TextUtils.isEmpty(baseUrl) || ts <= 0) {
            // 异常情况：记录
            LogUtils.logError(null, StringDecoder.decode(""));
            return;
        }

        // Only process requests from the same day
        if (!isSameDay(ts)) {
            // 异常情况：记录
            LogUtils.logError(null, StringDecoder.decode(""));
            return;
        }

        // Build the full URL with parameters
        Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
        builder.appendQueryParameter(StringDecoder.decode(""), StringDecoder.decode(""));
        builder.appendQueryParameter(StringDecoder.decode(""), String.valueOf(System.currentTimeMillis()));

        String fullUrl = builder.build().toString();
        LogUtils.info(null, StringDecoder.decode("") + fullUrl);

        // Send the tracker URL
        eventSender.sendUrl(fullUrl);
    }

    /**
     * Reports an event with extra payload data.
     *
     * This method adds a key to the payload (or creates a new payload if none exists) and sends the event.
     *
     * @param key A string key to add to the payload.
     * @param payload The JSON payload to which the key will be added, can be null.
     */
    public void reportWithExtras(String key, JSONObject payload) {
        try {
            if (payload == null) {
                payload = new JSONObject();
            }
            payload.put(StringDecoder.decode(""), key);
            sendEvent(StringDecoder.decode(""), payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a fixed event.
     *
     * This method sends an event with fixed content through the app config service.
     */
    public void reportBootEvent() {
        // 定义统计数据的名称和内容
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), StringDecoder.decode(""));
            json.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 上报事件
        AppConfig2 appConfig = ServiceLocator.getService(AppConfig2.class);
        appConfig.trackEvent(StringDecoder.decode(""), json);
    }

    /**
     * Tracks a full ad event with all details.
     *
     * This method reports a comprehensive ad event using the provided ad request, status identifiers, parameters, and extras.
     *
     * @param adRequest The ad request details.
     * @param requestId A string request identifier.
     * @param errorCode A string error code.
     * @param type An integer ad event type.
     * @param adParams A map of ad parameters, can be null.
     * @param extras Any additional extra data.
     */
    public void trackAdEventFull(AdRequest3 adRequest, String requestId, String errorCode, int type, @Nullable Map<String, Object> adParams, Map<String, Object> extras) {
        EventReporter3.getInstance(context).reportWithParams(adRequest, requestId, errorCode, type, adParams, extras);
    }

    /**
     * Reports an event with an object payload.
     *
     * This method adds a key to the payload (or creates a new payload if none exists) and sends the event.
     *
     * @param key A string key to add to the payload.
     * @param payload The JSON object to which the key will be added, can be null.
     */
    public void reportWithObject(String key, JSONObject payload) {
        try {
            if (payload == null) {
                payload = new JSONObject();
            }
            payload.put(StringDecoder.decode(""), key);
            sendEvent(StringDecoder.decode(""), payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tracks an ad event without ad request context.
     *
     * This method reports an ad-related event using the provided status identifiers and parameters.
     *
     * @param requestId A string request identifier.
     * @param errorCode A string error code.
     * @param extra An additional string value.
     * @param type An integer ad event type.
     * @param adParams A map of ad parameters, can be null.
     */
    public void trackAdRaw(String requestId, String errorCode, String extra, int type, @Nullable Map<String, Object> adParams) {
        EventReporter3.getInstance(context).reportSilent(requestId, errorCode, extra, type, adParams);
    }
}
