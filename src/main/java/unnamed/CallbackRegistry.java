/*
 * Maps request ids to ad position configs so that a config registered under a request id can be
 * looked up later by that id. A lazily created shared instance is reached through getInstance, and
 * register and getCallback work on that instance's one map. Entries are only added or replaced,
 * because no removal is offered.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;

/**
 * 回调注册表 用于管理广告位配置的回调对象，采用单例模式实现
 *
 * <p>本类维护一个由请求ID映射到广告位配置的映射表。</p>
 */
public class CallbackRegistry {
    
    /** 单例实例 */
    private static volatile CallbackRegistry instance;
    
    /** 回调映射表，存储请求ID到广告位配置的映射 */
    private LinkedTreeMap<String, AdPositionConfig2> callbackMap;

    /**
     * 构造函数 初始化回调映射表
     */
    public CallbackRegistry() {
        // Gson's LinkedTreeMap keeps entries in insertion order; a fresh registry starts empty.
        this.callbackMap = new LinkedTreeMap<>();
    }

    /**
     * 获取单例实例（线程安全）
     * 
     * <p>采用双重检查锁定模式确保多线程环境下的安全性，
     * 仅在首次调用时创建实例，后续调用直接返回已创建的实例。</p>
     * 
     * @return 单例实例
     */
    public static CallbackRegistry getInstance() {
        long startTime = System.currentTimeMillis();

        // The volatile field is read into a local so that the common already-created path needs
        // only one volatile read.
        CallbackRegistry callbackRegistry = instance;
        if (callbackRegistry == null) {
            synchronized (CallbackRegistry.class) {
                // Re-read under the class lock, so two threads that both saw null still create
                // only one registry.
                callbackRegistry = instance;
                if (callbackRegistry == null) {
                    callbackRegistry = new CallbackRegistry();
                    // Assigned only after construction; volatile publication lets other threads
                    // see a fully built registry.
                    instance = callbackRegistry;
                }
            }
        }
        CallbackRegistry result = callbackRegistry;

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043281L) {
            System.out.println((endTime - startTime) + "ms)");
        }
        return result;
    }

    /**
     * 注册请求ID对应的广告位配置 将广告位配置对象与请求ID关联并存入回调映射表
     * 
     * @param requestId 请求ID
     * @param config 广告位配置对象
     */
    public void register(String requestId, AdPositionConfig2 config) {
        long startTime = System.currentTimeMillis();

        // Registering an id that is already present replaces its earlier config.
        this.callbackMap.put(requestId, config);

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043281L) {
            System.out.println((endTime - startTime) + "ms)");
        }
    }

    /**
     * 根据请求ID获取对应的广告位配置 查询回调映射表，返回与请求ID关联的广告位配置对象
     * 
     * @param requestId 请求ID
     * @return 对应的广告位配置对象，如果请求ID为空或不存在则返回null
     */
    public AdPositionConfig2 getCallback(String requestId) {
        long startTime = System.currentTimeMillis();

        // 检查请求ID是否为空
        if (TextUtils.isEmpty(requestId)) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1752222043281L) {
                System.out.println((endTime - startTime) + "ms)");
            }
            return null;
        }

        // 在映射表中查找对应请求ID的广告位配置
        AdPositionConfig2 result = callbackMap.get(requestId);

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043281L) {
            System.out.println((endTime - startTime) + "ms)");
        }
        return result;
    }
}
