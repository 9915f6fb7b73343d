// Stand-in for XPopup (com.lxj.xpopup), which no registry serves. A popup is a FrameLayout that inflates its
// implementation layout (getImplLayoutId) into itself and shows as an overlay over the activity's window: a
// dimmed full-window layer holding the content, closed by dismiss(), a touch outside or the back key when the
// popup's settings allow. Called members only; no animations.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.lxj.xpopup.enums.PopupStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike XPopup, where the status passes through Showing and Dismissing while animations run, this
 * stub reaches Show or Dismiss within the same call, so onShow, onDismiss and a dismissWith
 * runnable all run before show() or dismiss() returns.
 */
public abstract class BasePopupView extends FrameLayout implements LifecycleOwner {
    public PopupInfo popupInfo = new PopupInfo();
    public PopupStatus popupStatus = PopupStatus.Dismiss;
    private boolean created = false;
    private Runnable dismissWithRunnable;
    private final List<Runnable> pending = new ArrayList<>();
    /** The popup's own lifecycle (created once, started while shown, destroyed on dismiss when it destroys then). */
    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    private void moveLifecycle(Lifecycle.Event event) {
        if (lifecycleRegistry.getCurrentState() != Lifecycle.State.DESTROYED) lifecycleRegistry.handleLifecycleEvent(event);
    }

    public BasePopupView(Context context) {
        super(context);
        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /** The popup's own layout. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Gravity of the content inside the window; centre unless a subclass places it elsewhere. */
    protected int getContentGravity() {
        return Gravity.CENTER;
    }

    protected int getMaxWidth() {
        return 0;
    }

    protected int getMaxHeight() {
        return 0;
    }

    protected int getPopupWidth() {
        return 0;
    }

    protected int getPopupHeight() {
        return 0;
    }

    /** Called once, after the implementation layout is inflated. */
    protected void onCreate() {
    }

    protected void beforeShow() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    public boolean isShow() {
        return popupStatus == PopupStatus.Show || popupStatus == PopupStatus.Showing;
    }

    public boolean isDismiss() {
        return popupStatus == PopupStatus.Dismiss;
    }

    /** The popup's inflated implementation layout. */
    protected View contentView;

    public View getPopupContentView() {
        return contentView;
    }

    public View getPopupImplView() {
        return contentView;
    }

    private void create() {
        created = true;
        if (getImplLayoutId() != 0) {
            contentView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            int w = getPopupWidth() != 0 ? getPopupWidth() : contentView.getLayoutParams() != null
                    ? contentView.getLayoutParams().width : ViewGroup.LayoutParams.WRAP_CONTENT;
            if (getMaxWidth() > 0 && (w < 0 || w > getMaxWidth())) {
                w = w == ViewGroup.LayoutParams.MATCH_PARENT ? getMaxWidth() : Math.min(w < 0 ? getMaxWidth() : w, getMaxWidth());
            }
            int h = getPopupHeight() != 0 ? getPopupHeight() : contentView.getLayoutParams() != null
                    ? contentView.getLayoutParams().height : ViewGroup.LayoutParams.WRAP_CONTENT;
            LayoutParams lp = new LayoutParams(w, h, getContentGravity());
            lp.leftMargin = popupInfo.offsetX;
            lp.topMargin = popupInfo.offsetY;
            addView(contentView, lp);
            contentView.setClickable(true);
        }
        onCreate();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Shows the popup over the window of the activity it was made with. */
    public BasePopupView show() {
        if (isShow()) return this;
        Activity activity = activityOf(getContext());
        if (activity == null || activity.isFinishing()) return this;
        popupStatus = PopupStatus.Showing;
        if (!created) create();
        beforeShow();
        setBackgroundColor(popupInfo.hasShadowBg != Boolean.FALSE ? Color.argb(127, 0, 0, 0) : Color.TRANSPARENT);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        requestFocus();
        popupStatus = PopupStatus.Show;
        moveLifecycle(Lifecycle.Event.ON_RESUME);
        onShow();
        for (Runnable r : new ArrayList<>(pending)) r.run();
        pending.clear();
        return this;
    }

    public void dismiss() {
        if (popupStatus == PopupStatus.Dismiss || popupStatus == PopupStatus.Dismissing) return;
        popupStatus = PopupStatus.Dismissing;
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        popupStatus = PopupStatus.Dismiss;
        moveLifecycle(popupInfo.isDestroyOnDismiss ? Lifecycle.Event.ON_DESTROY : Lifecycle.Event.ON_STOP);
        onDismiss();
        if (dismissWithRunnable != null) {
            Runnable r = dismissWithRunnable;
            dismissWithRunnable = null;
            r.run();
        }
    }

    public void dismissWith(Runnable runnable) {
        dismissWithRunnable = runnable;
        dismiss();
    }

    public void delayDismiss(long delay) {
        postDelayed(this::dismiss, delay);
    }

    public void delayDismissWith(long delay, Runnable runnable) {
        dismissWithRunnable = runnable;
        delayDismiss(delay);
    }

    /** dismiss() under the library's shortened name that some callers use. */
    public void likes() {
        dismiss();
    }

    /**
     * In XPopup, smartDismiss first hides a shown soft keyboard and dismisses only when none is
     * shown; this stub always dismisses at once.
     */
    public void smartDismiss() {
        dismiss();
    }

    /**
     * XPopup checks the touch point against the content's bounds; this stub relies on the content
     * being clickable, so only touches the content does not consume reach here, and with no
     * content every release dismisses.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && popupInfo.isDismissOnTouchOutside != Boolean.FALSE) {
            dismiss();
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (popupInfo.isDismissOnBackPressed != Boolean.FALSE) dismiss();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
