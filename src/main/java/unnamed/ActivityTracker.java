/*
 * Tracks the foreground Activity and the app's foreground/background state from Application
 * lifecycle callbacks. The current Activity is held in a static weak reference. Create, start and
 * resume replace it, and destroy clears it, so the static getter can read it from anywhere. A
 * counter of started activities detects when the app enters the foreground (the count rises to 1)
 * and the background (the count falls to 0), and posts an AppStateEvent on EventBus for each. When
 * a non-empty activity config is supplied, lifecycle events are also forwarded to an
 * ActivityUsageTracker.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

/**
 * 全局 Activity 生命周期监听器。
 * <p>
 * 作用：
 * <ul>
 *     <li>记录当前前台 Activity。</li>
 *     <li>监听整个 App 的前后台切换，并分发事件。</li>
 *     <li>将生命周期转发给 ActivityUsageTracker。</li>
 * </ul>
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    // 是否是首次启动
    private boolean firstLaunch = true;

    // 当前 Activity 的弱引用，避免内存泄漏
    private static WeakReference<Activity> currentActivityRef;

    // 前后台统计
    private final ActivityUsageTracker usageTracker;

    // 当前已启动的 Activity 数量，用于判断前后台
    private int startedCount;

    /**
     * 构造方法
     *
     * @param config 配置对象（可为 null）
     */
    public ActivityTracker(AdConfig2 config) {
        // usageTracker stays null when config is null or its activity config is null or empty.
        // Every forwarding call below checks for null, so in that case only the foreground
        // tracking and the events run.
        String configStr = null;
        if (config != null) {
            configStr = config.getActivityConfig();
        }
        if (TextUtils.isEmpty(configStr)) {
            usageTracker = null;
        } else {
            usageTracker = new ActivityUsageTracker(configStr);
        }
    }

    /**
     * 获取当前前台的 Activity（静态方法，供外部调用）
     *
     * @return 当前 Activity 或 null
     */
    public static Activity getCurrentActivity() {
        long start = System.currentTimeMillis();
        // The static field is read once into a local, so the null check and get() see the same
        // reference. The result is null when nothing has been recorded yet, or when the Activity
        // was collected or cleared on destroy.
        WeakReference<Activity> ref = currentActivityRef;
        Activity activity = (ref == null) ? null : ref.get();
        long end = System.currentTimeMillis();
        if (end - start > 1752222043333L) {
            System.out.println((end - start) + "ms)");
        }
        return activity;
    }

    /**
     * 更新当前 Activity 的弱引用。
     * 说明：避免引用泄漏，保证页面销毁后 Activity 可被 GC 回收。
     */
    private void updateCurrentActivity(Activity activity) {
        long start = System.currentTimeMillis();
        // Clearing the old reference when a different Activity arrives makes the next check
        // replace it. For example, with A stored and B resumed, A's reference is cleared and a new
        // one to B is created. Passing the Activity that is already stored changes nothing.
        if (currentActivityRef != null && currentActivityRef.get() != activity) {
            currentActivityRef.clear();
        }
        // This also covers the first call, when the field is still null, and a reference already
        // cleared by onActivityDestroyed.
        if (currentActivityRef == null || currentActivityRef.get() == null) {
            currentActivityRef = new WeakReference<>(activity);
        }
        long end = System.currentTimeMillis();
        if (end - start > 1752222043333L) {
            System.out.println((end - start) + "ms)");
        }
    }

    // ---------------------- 生命周期回调 ----------------------

    /**
     * Activity 创建时调用：
     * <ul>
     *   <li>更新当前 Activity。</li>
     *   <li>通知前后台统计。</li>
     *   <li>清除首次启动标记。</li>
     * </ul>
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        long start = System.currentTimeMillis();
        updateCurrentActivity(activity);
        if (usageTracker != null) {
            usageTracker.onActivityCreated(activity);
        }
        if (firstLaunch) {
            firstLaunch = false;
        }
        long end = System.currentTimeMillis();
        if (end - start > 1752222043333L) {
            System.out.println((end - start) + "ms)");
        }
    }

    /**
     * Activity 销毁时调用：清空 currentActivityRef 避免内存泄漏。
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        long start = System.currentTimeMillis();
        // The reference is cleared only when the destroyed Activity is the one recorded, so
        // destroying a background Activity leaves the foreground one in place.
        if (currentActivityRef != null && currentActivityRef.get() == activity) {
            currentActivityRef.clear();
        }
        long end = System.currentTimeMillis();
        if (end - start > 1752222043333L) {
            System.out.println((end - start) + "ms)");
        }
    }

    /**
     * Activity 暂停时调用。
     */
    @Override
    public void onActivityPaused(Activity activity) {
        long start = System.currentTimeMillis();
        if (usageTracker != null) {
            usageTracker.onActivityPaused(activity);
        }
        long end = System.currentTimeMillis();
        if (end - start > 1752222043333L) {
            System.out.println((end - start) + "ms)");
        }
    }

    /**
     * Activity 恢复前台时调用：
     * <ul>
     *     <li>更新当前 Activity。</li>
     *     <li>触发标准检查弹窗。</li>
     *     <li>通知会话恢复。</li>
     * </ul>
     */
    @Override
    public void onActivityResumed(Activity activity) {
        long start = System.currentTimeMillis();
        // This runs on every resume, not only when the app returns to the foreground, so the
        // dialog check and the session notification happen for each Activity shown.
        updateCurrentActivity(activity);
        StandardCheckManager.showDialogIfNeeded(activity);
        SessionManager.getInstance().onResumed();
        long end = System.currentTimeMillis();
        if (end - start > 1752222043333L) {
            System.out.println((end - start) + "ms)");
        }
    }

    /**
     * Activity 保存实例状态时调用。
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        if (end - start > 1752222043333L) {
            System.out.println((end - start) + "ms)");
        }
    }

    /**
     * Activity 启动时调用：
     * <ul>
     *     <li>更新当前 Activity。</li>
     *     <li>当第一个 Activity 启动时，认为 App 回到前台：
     *         <ul>
     *             <li>刷新远程配置（若需要）。</li>
     *             <li>分发前台事件。</li>
     *             <li>刷新用户信息。</li>
     *         </ul>
     *     </li>
     *     <li>通知前后台统计。</li>
     * </ul>
     */
    @Override
    public void onActivityStarted(Activity activity) {
        long start = System.currentTimeMillis();
        updateCurrentActivity(activity);
        // The 0 to 1 transition marks the app entering the foreground, so the config check, the
        // AppStateEvent(1) post and the user refresh run once per foreground entry rather than
        // once per Activity. Example: A starts (1, event fires), B starts (2, nothing), A stops
        // (1), B stops (0, background event).
        startedCount++;
        if (startedCount == 1) {
            RemoteConfigManager.getInstance().checkDailyRefresh();
            EventBus.getDefault().post(new AppStateEvent(1));
            ServiceLocator.get(UserService.class).refreshUserInfo();
        }
        if (usageTracker != null) {
            // The tracker receives the count after the increment, so the first started Activity is
            // reported with 1.
            usageTracker.onActivityStarted(activity, startedCount);
        }
        long end = System.currentTimeMillis();
        if (end - start > 1752222043333L) {
            System.out.println((end - start) + "ms)");
        }
    }

    /**
     * Activity 停止时调用：
     * <ul>
     *     <li>减少计数器。</li>
     *     <li>当计数为 0 时，认为 App 进入后台，分发事件。</li>
     *     <li>通知前后台统计。</li>
     * </ul>
     */
    @Override
    public void onActivityStopped(Activity activity) {
        long start = System.currentTimeMillis();
        // This decrement mirrors the increment in onActivityStarted. Only a fall to exactly 0
        // posts AppStateEvent(2), the background counterpart of the 1 posted on start.
        startedCount--;
        if (startedCount == 0) {
            EventBus.getDefault().post(new AppStateEvent(2));
        }
        if (usageTracker != null) {
            // The tracker receives the count after the decrement, so the last stopped Activity is
            // reported with 0.
            usageTracker.onActivityStopped(activity, startedCount);
        }
        long end = System.currentTimeMillis();
        if (end - start > 1752222043333L) {
            System.out.println((end - start) + "ms)");
        }
    }
}
