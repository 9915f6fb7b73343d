/*
 * Keeps one lazily created reporter per process that sends statistics through an HttpClient2 built
 * from the first context passed in. reportEvent hands events straight to the client. postData
 * stores a string under a single key in a JSONObject and posts it with postJson. Progress is
 * announced on the default EventBus as AdType2 events: 1 before sending, 2 on a response and 3 on
 * an error.
 */
package unnamed;

import android.content.Context;

import com.android.volley.VolleyError;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * StatReporter2类，用于处理统计数据的上报和管理。
 */
public class StatReporter2 {
    // TAG作为日志标签使用
    public static final String TAG = StringDecoderFacade.decodeString("");

    // 使用volatile修饰的单例实例，保证多线程环境下的可见性
    private static volatile StatReporter2 instance;
    // Http客户端，用于发送网络请求
    private HttpClient2 httpClient;
    // 应用上下文，用于获取应用级别的资源和服务
    private Context appContext;

    /**
     * 私有构造函数，防止外部实例化，确保单例模式的唯一性。
     *
     * @param context 应用上下文，用于初始化HttpClient2实例。
     */
    private StatReporter2(Context context) {
        // 获取应用级别的上下文，避免内存泄漏
        appContext = context.getApplicationContext();
        // 初始化HttpClient2实例，用于后续的网络请求
        httpClient = new HttpClient2(context);
    }

    /**
     * 获取StatReporter2的单例实例。
     *
     * @param context 应用上下文，用于初始化实例。
     * @return StatReporter2的唯一实例。
     */
    public static StatReporter2 getInstance(Context context) {
        final long startTime = System.currentTimeMillis();
        // 双重检查锁定，确保线程安全的单例模式
        if (instance == null) {
            // This is double-checked locking. The volatile field makes the fully built instance
            // visible to threads that skip the lock, and the second null check stops two threads
            // that both saw null from each creating one.
            synchronized (StatReporter2.class) {
                if (instance == null) {
                    // Only the first caller's context is used; contexts passed in later calls are
                    // ignored.
                    instance = new StatReporter2(context);
                }
            }
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222043027L){
            System.out.println(duration + "");
        }
        return instance;
    }

    /**
     * 上报事件统计数据。
     *
     * @param eventName 事件名称，用于标识事件类型。
     * @param jsonData  事件相关数据的JSON对象。
     */
    public void reportEvent(String eventName, JSONObject jsonData) {
        final long startTime = System.currentTimeMillis();
        // 通过HttpClient2实例调用reportEvent方法，上报事件数据
        httpClient.reportEvent(eventName, jsonData);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222043027L){
            System.out.println(duration + "");
        }
    }

    /**
     * 发送数据并处理响应。
     *
     * @param jsonData 要发送的数据，以字符串形式表示。
     */
    public void postData(String jsonData) {
        final long startTime = System.currentTimeMillis();
        // 发布事件消息，通知其他组件数据发送开始
        EventBus.getDefault().post(new AdType2(1));
        try {
            JSONObject data = new JSONObject();
            // 将数据添加到JSON对象中，键名通过方法获取
            data.put(StringDecoderFacade.decodeString(""), jsonData);
            // 使用HttpClient2发送JSON数据
            httpClient.postJson(data, new Listeners.JsonCallback() {

                /**
                 * 处理响应数据。
                 *
                 * @param result 服务器返回的JSON结果对象。
                 */
                public void handleResponse(JSONObject result) {
                    final long startTime = System.currentTimeMillis();
                    // 发布事件消息，通知数据发送成功
                    EventBus.getDefault().post(new AdType2(2));
                    long endTime = System.currentTimeMillis();
                    long duration = endTime - startTime;
                    if (duration > 1752222043027L){
                        System.out.println(duration + "");
                    }
                }

                @Override
                public void onResponse(Object response) {
                    long startTime = System.currentTimeMillis();
                    // The cast assumes the client delivers a JSONObject; any other type throws
                    // ClassCastException here.
                    handleResponse((JSONObject) response);
                    long endTime = System.currentTimeMillis();
                    long duration = endTime - startTime;
                    if (duration > 1752222043027L){
                        System.out.println(duration + "");
                    }
                }
            }, new Listeners.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    final long startTime = System.currentTimeMillis();
                    // 发布事件消息，通知数据发送失败
                    EventBus.getDefault().post(new AdType2(3));
                    long endTime = System.currentTimeMillis();
                    long duration = endTime - startTime;
                    if (duration > 1752222043027L){
                        System.out.println(duration + "");
                    }
                }
            });

        } catch (JSONException e) {
            // 记录JSON异常
            Logger3.error(TAG, e);
            // A JSON failure is logged and the method returns normally, leaving event 1 without a
            // matching 2 or 3.
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222043027L){
            System.out.println(duration + "");
        }
    }

}
