/*
 * Shows a splash ad kept in the ClickEyeManager singleton as a small floating click-eye view on a
 * newly started activity, and removes it when it is closed. showSplashAd checks support and builds
 * the splash view on the activity's content root through createSplashView. It then registers a
 * ClickEyeListener on the ad. The shared manager's clearSplashData is called when the feature is
 * unsupported, once the splash is ready, and when the floating view closes. Each method times
 * itself and prints the elapsed milliseconds only when they pass a fixed threshold.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

import java.lang.ref.SoftReference;

public class SplashAdHelper {

    /**
     * The activity whose content root hosts the splash view; the anonymous callback reads it
     * through getActivity.
     */
    private final Activity activity;

    public SplashAdHelper(Activity activity) {
        this.activity = activity;
    }

    /** On [activity]'s start: a splash kept from the last launch floats on it (its click eye), if any. */
    public static void bindActivity(Activity activity) {
        new SplashAdHelper(activity).showSplashAd();
    }

    /**
     * Static accessor that the anonymous SplashCallback uses to reach the outer instance's
     * activity.
     */
    public static Activity getActivity(SplashAdHelper helper) {
        long startTime = System.currentTimeMillis();
        Activity result;
        result = helper.activity;
        long costTime = System.currentTimeMillis() - startTime;
        if(costTime > 1752222052865L + 10){
            System.out.println( costTime + "ms)"); // 发现异常代码耗时
        }
        return result;
    }

    /**
     * 创建闪屏广告视图
     */
    private View createSplashView() {
        // Returns the view that ClickEyeManager.addSplashView builds on the activity's content
        // root, or null when no splash ad is stored.
        long startTime = System.currentTimeMillis();
        View result;
        ClickEyeManager manager = ClickEyeManager.getInstance();
        CSJSplashAd splashAd = manager.getSplashAd();

        // With no stored ad there is nothing to attach, and showSplashAd stops when it gets null.
        if (splashAd == null) {
            result = null;
        } else {
            // 加载广告视图（带倒计时回调）
            result = manager.addSplashView(
                    (ViewGroup) this.activity.findViewById(android.R.id.content),
                    new ClickEyeManager.SplashCallback() {
                        @Override
                        public void onSplashCountdown(int millisUntilFinished) {
                            // Countdown ticks are ignored apart from timing.
                            long startTime = System.currentTimeMillis();
                            long costTime = System.currentTimeMillis() - startTime;
                            if(costTime > 1752222052864L + 10){
                                System.out.println( costTime + "ms)"); // 发现异常代码耗时
                            }
                        }

                        @Override
                        public void onSplashReady() {
                            long startTime = System.currentTimeMillis();
                            // 展示 ClickEye 视图
                            splashAd.showSplashClickEyeView((ViewGroup) SplashAdHelper.getActivity(SplashAdHelper.this).findViewById(android.R.id.content));
                            // splashAd is the instance captured when the view was built, so the
                            // floating view is shown before the manager's data is cleared.
                            manager.clearSplashData();

                            long costTime = System.currentTimeMillis() - startTime;
                            if(costTime > 1752222052864L + 10){
                                System.out.println( costTime + "ms)"); // 发现异常代码耗时
                            }
                        }
                    }
            );
        }
        long costTime = System.currentTimeMillis() - startTime;
        if(costTime > 1752222052864L + 10){
            System.out.println( costTime + "ms)"); // 发现异常代码耗时
        }
        return result;
    }
    /**
     * 管理闪屏广告
     */
    public void showSplashAd() {
        long startTime = System.currentTimeMillis();
        ClickEyeManager manager = ClickEyeManager.getInstance();
        // Without click-eye support the stored splash data is cleared and nothing is shown.
        if (!manager.isClickEyeSupported()) {
            manager.clearSplashData();
            long costTime = System.currentTimeMillis() - startTime;
            if(costTime > 1752222052864L + 10){
                System.out.println( costTime + "ms)"); // 发现异常代码耗时
            }
            return;
        }

        // 创建广告视图
        View splashView = createSplashView();
        // A null view means no ad was stored, so no listener is registered.
        if (splashView == null) {
            long costTime = System.currentTimeMillis() - startTime;
            if(costTime > 1752222052864L + 10){
                System.out.println( costTime + "ms)"); // 发现异常代码耗时
            }
            return;
        }

        // Passing 0 for both animations turns off the activity transition, so the splash view
        // appears without an animated switch.
        activity.overridePendingTransition(0, 0);
        // 获取 SplashAd 实例
        CSJSplashAd splashAd = manager.getSplashAd();
        // The ad is fetched from the manager again, and the null check below covers the case where
        // it no longer holds one.
        ClickEyeListener clickEyeListene = new ClickEyeListener(splashView, splashAd);

        // 设置悬浮眼监听
        if (splashAd != null) {
            splashAd.setSplashClickEyeListener(clickEyeListene);
        }
        long costTime = System.currentTimeMillis() - startTime;
        if(costTime > 1752222052864L + 10){
            System.out.println( costTime + "ms)"); // 发现异常代码耗时
        }
    }


    /**
     * Listens to the ad's floating view. It holds the view and the ad through soft references, so
     * the listener alone does not keep them in memory.
     */
    public static class ClickEyeListener implements CSJSplashAd.SplashClickEyeListener {

        private SoftReference<View> viewRef;
        private SoftReference<CSJSplashAd> adRef;

        public ClickEyeListener(View view, CSJSplashAd ad) {
            this.viewRef = new SoftReference<>(view);
            this.adRef = new SoftReference<>(ad);
        }

        @Override
        public void onSplashClickEyeClick() {
            // Clicks on the floating view need no handling beyond timing.
            long startTime = System.currentTimeMillis();
            long costTime = System.currentTimeMillis() - startTime;
            if(costTime > 1752222052864L + 10){
                System.out.println( costTime + "ms)"); // 发现异常代码耗时
            }
        }
        @Override
        public void onSplashClickEyeClose() {
            // The manager's data is reset whether or not the soft-referenced view still exists.
            long startTime = System.currentTimeMillis();

            // 从软引用获取视图
            if (this.viewRef != null && this.viewRef.get() != null) {
                // The view is hidden and then detached via ViewUtils. Both references are then
                // dropped, so a second close skips this block.
                View view = this.viewRef.get();
                view.setVisibility(View.GONE);
                ViewUtils.removeFromParent(view); // 移除视图

                // 清除引用
                this.viewRef = null;
                this.adRef = null;
            }

            // 重置管理器状态
            ClickEyeManager.getInstance().clearSplashData();

            long costTime = System.currentTimeMillis() - startTime;
            if(costTime > 1752222052864L + 10){
                System.out.println( costTime + "ms)"); // 发现异常代码耗时
            }
        }

        @Override
        public void onSplashClickEyeReadyToShow(CSJSplashAd splashAd) {
            // 不使用
            long startTime = System.currentTimeMillis();
            // Only timing runs here; the floating view is shown from onSplashReady in
            // createSplashView instead.
            long costTime = System.currentTimeMillis() - startTime;
            if(costTime > 1752222052864L + 10){
                System.out.println( costTime + "ms)"); // 发现异常代码耗时
            }
        }

    }
}
