package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * The splash ad's "click eye": after the splash ends, its view shrinks to a small floating window on the next
 * screen. Keeps the splash ad and its view from {@link #attach} until {@link #clearSplashData}, and puts the
 * view into a screen's content ({@link #addSplashView} / {@link #show}).
 */
public class ClickEyeManager {
    private static final ClickEyeManager INSTANCE = new ClickEyeManager();

    private CSJSplashAd splashAd;
    private View splashView;
    private View decorView;
    private boolean ready;
    private boolean showing;

    /** Told as the floating splash counts down and when it is on screen (each caller overrides its pair). */
    public interface SplashCallback {
        default void onSplashCountdown(int millisUntilFinished) {
        }

        default void onSplashReady() {
        }

        default void onProgress(int progress) {
        }

        default void onShown() {
        }
    }

    public static ClickEyeManager getInstance() {
        return INSTANCE;
    }

    /** Keeps the splash ad, its view and the window it showed in. */
    public void attach(CSJSplashAd ad, View view, View decorView) {
        this.splashAd = ad;
        this.splashView = view;
        this.decorView = decorView;
    }

    public CSJSplashAd getSplashAd() {
        return splashAd;
    }

    /** Whether a splash is kept to float on the next screen. */
    public boolean isClickEyeSupported() {
        return splashAd != null && splashView != null;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isShowing() {
        return showing;
    }

    /** Moves the kept splash view into [parent] as a small window at its bottom right. */
    public View addSplashView(ViewGroup parent, SplashCallback callback) {
        if (splashView == null || parent == null) {
            return null;
        }
        return show(splashView, parent, callback);
    }

    public View show(View view, ViewGroup parent, SplashCallback callback) {
        if (view == null || parent == null) {
            return null;
        }
        ViewUtils.removeFromParent(view);
        int width = Math.max(1, parent.getWidth() / 3);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width * 16 / 9,
                android.view.Gravity.BOTTOM | android.view.Gravity.END);
        parent.addView(view, params);
        showing = true;
        if (callback != null) {
            callback.onSplashCountdown(0);
            callback.onProgress(100);
            callback.onSplashReady();
            callback.onShown();
        }
        return view;
    }

    /** Takes the floating splash off the screen. */
    public void dismiss() {
        if (splashView != null) {
            ViewUtils.removeFromParent(splashView);
        }
        showing = false;
    }

    /** Forgets the splash ad and its view. */
    public void clearSplashData() {
        splashAd = null;
        splashView = null;
        decorView = null;
        ready = false;
        showing = false;
    }
}
