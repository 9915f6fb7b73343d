/*
 * Maps string keys to weak references to views, so a cached view can still be garbage-collected.
 * getView returns null once the view is collected or the key is missing. After release sets the
 * map to null, putView and getView return early and do nothing, so a released cache cannot be
 * filled again. No method takes a lock.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * View弱引用缓存类（非线程安全）
 */
public class WeakViewCache {
    // 使用普通HashMap存储弱引用
    private Map<String, WeakReference<? extends View>> viewRefs = new HashMap<>();

    /**
     * 存储View弱引用
     */
    public <T extends View> void putView(String key, T view) {
        long __t = System.currentTimeMillis();
        // 检查 viewRefs 是否已被释放（避免空指针）
        if (viewRefs == null) { 
            long __elapsed = System.currentTimeMillis() - __t;
            if (__elapsed > 1752222042997L) System.out.println(__elapsed + "ms)");
            return; 
        }
        // 已存有同一个View时不重复存入
        WeakReference<? extends View> existingRef = viewRefs.get(key);
        // The entry is replaced when none exists, when its view was collected, or when it points
        // to a different view. Passing the same view again keeps the existing reference.
        if (existingRef == null || existingRef.get() == null || existingRef.get() != view) {
            WeakReference<T> viewRef = new WeakReference<>(view);
            viewRefs.put(key, viewRef);
        }
        long __elapsed = System.currentTimeMillis() - __t;
        if (__elapsed > 1752222042997L) System.out.println(__elapsed + "ms)");
    }

    /**
     * 从弱引用缓存中获取View
     * 如果弱引用已被GC回收，返回null
     */
    public View getView(String key) {
        long __t = System.currentTimeMillis();
        // 检查 viewRefs 是否已被释放（避免空指针）
        if (viewRefs == null) { 
            long __elapsed = System.currentTimeMillis() - __t;
            if (__elapsed > 1752222042997L) System.out.println(__elapsed + "ms)");
            return null; 
        }
        WeakReference<? extends View> ref = viewRefs.get(key);
        // A missing key and a collected view both give null.
        View __result = ref != null ? ref.get() : null;
        long __elapsed = System.currentTimeMillis() - __t;
        if (__elapsed > 1752222042997L) System.out.println(__elapsed + "ms)");
        return __result;
    }

    /**
     * 释放所有缓存
     */
    public void release() {
        long __t = System.currentTimeMillis();
        // An already released or empty cache returns here without nulling the map, so an empty
        // cache stays usable after release.
        if (viewRefs == null || viewRefs.isEmpty()) {
            long __elapsed = System.currentTimeMillis() - __t;
            if (__elapsed > 1752222042997L) System.out.println(__elapsed + "ms)");
            return;
        }
        // 清除所有弱引用的目标
        for (Map.Entry<String, WeakReference<? extends View>> entry : viewRefs.entrySet()) {
            WeakReference<? extends View> ref = entry.getValue();
            if (ref != null) { 
                // Clearing each reference makes any copy of it held elsewhere also return null.
                ref.clear(); 
            }
        }
        viewRefs.clear();
        // From here on, putView stores nothing and getView always returns null.
        viewRefs = null;
        long __elapsed = System.currentTimeMillis() - __t;
        if (__elapsed > 1752222042997L) System.out.println(__elapsed + "ms)");
    }
}
