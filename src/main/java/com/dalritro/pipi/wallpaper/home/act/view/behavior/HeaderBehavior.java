/*
 * Moves a header view up and down by its translationY, between 0 and a minimum offset, in response
 * to vertical nested scrolls from a CoordinatorLayout. Each new offset goes to a
 * HeaderStateListener: 0 reports onClosed, and reaching minOffset or beyond reports onOpened. Fast
 * upward flings, and calls to open or close, are handed to a lazily created BehaviorCallbacks
 * helper. That helper's callbacks set and clear isLocked, which blocks nested scrolling while a
 * fling runs. layoutChild must run before open, close or isCollapsed, since those read the weak
 * view references it stores.
 */
package com.dalritro.pipi.wallpaper.home.act.view.behavior;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.dalritro.pipi.wallpaper.home.act.view.behavior.base.ViewOffsetBehavior;
import com.dalritro.pipi.wallpaper.home.act.view.behavior.widget.NestedLinearLayout;

import java.lang.ref.WeakReference;

import unnamed.AppHelper;
import unnamed.BehaviorCallbacks;
import unnamed.BehaviorCallbacks.ScrollCallback;
import unnamed.StringDecoderFacade;

/**
 * 自定义CoordinatorLayout.Behavior实现View 头部 open/close
 */
public class HeaderBehavior extends ViewOffsetBehavior {

    public static final int SNAP_DURATION_LONG = 600;
    public static final int SNAP_DURATION_SHORT = 300;
    private static final String TAG = StringDecoderFacade.decodeString("");
    /**
     * Set on each layoutChild; open, close and isCollapsed dereference these without a null check,
     * so they fail before the first layout or after the views are collected.
     */
    private WeakReference<CoordinatorLayout> parentRef;
    public ScrollCallback dragListener;
    private HeaderStateListener headerListener;
    private BehaviorCallbacks scrollHelper;
    /**
     * isScrollingUp comes from the last intercepted finger movement, isSnapped records whether
     * reaching minOffset has already been reported, and isLocked is true from a helper fling until
     * its release.
     */
    private boolean isScrollingUp, isSnapped, isLocked, nestedEnabled = true;

    private WeakReference<View> childRef;

    private long touchDownTime;

    private float touchDownY;
    /**
     * offsetDelta is the raw screen distance from touch-down to the latest move, and lastOffset is
     * the last value sent to the listener. minOffset is 0 until setMinOffset, and the header range
     * is minOffset to 0.
     */
    private int offsetDelta, lastOffset, minOffset;
    private Context context;
    /**
     * 惯性滑动最小速度 像素/秒
     */
    private int minFlingVelocity;
    /**
     * 滑动的最小距离
     */
    private int touchSlop;

    /**
     * Leaves context null; layoutChild fills it in and reads the touch configuration on first
     * layout.
     */
    public HeaderBehavior() {
    }

    public HeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initTouchConfig();
    }

    /**
     * 初始化 touch事件
     */
    private void initTouchConfig() {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    /**
     * With minOffset -300, a translationY of -300 or -320 counts as at the minimum, while -299
     * does not.
     */
    private boolean isAtMinOffset(View target) {
        return target.getTranslationY() <= getMinOffset();
    }

    /**
     * 仅在测试模式下输出日志
     */
    private void logDebug(String log, String msg) {
        if (AppHelper.INSTANCE.isTestMode()) {
            Log.d(log, msg);
        }
    }

    /**
     * The proposed offset is truncated toward zero. With translationY -100 and minOffset -300, a
     * delta of 50 gives -150 and is allowed, while 250 gives -350 and is refused.
     */
    private boolean canOffset(View target, float delta) {
        int newOffset = (int) (target.getTranslationY() - delta);
        return newOffset >= getMinOffset() && newOffset <= 0;
    }

    private boolean isNestedLayout(@NonNull View target) {
        return target instanceof NestedLinearLayout;
    }

    /**
     * Built once, bound to the first parent and child passed in, and reused afterwards. onFling
     * locks nested scrolling and onReleased unlocks it, while open and closed are forwarded to
     * both listeners.
     */
    private void ensureScrollHelper(@NonNull CoordinatorLayout parent, @NonNull View child) {
        if (scrollHelper == null) {
            scrollHelper = new BehaviorCallbacks(parent, child);
            scrollHelper.setScrollCallback(new ScrollCallback() {
                @Override
                public void onOpened() {
                    if (dragListener != null) {
                        dragListener.onOpened();
                    }
                    if (headerListener != null) {
                        headerListener.onOpened();
                    }
                }

                @Override
                public void onReleased() {
                    isLocked = false;
                    if (dragListener != null) {
                        dragListener.onReleased();
                    }
                }

                @Override
                public void onFling(View target, View drag, float VX, float VY) {
                    isLocked = true;
                    if (dragListener != null) {
                        dragListener.onFling(target, drag, VX, VY);
                    }
                }

                @Override
                public void onClosed() {
                    if (dragListener != null) {
                        dragListener.onClosed();
                    }
                    if (headerListener != null) {
                        headerListener.onClosed();
                    }
                }
            });
        }
    }

    private int getMinOffset() {
        return minOffset;
    }

    /**
     * 刷新 Header 偏移量
     */
    private void dispatchOffset(int type, int offset) {
        if (headerListener != null) {
            if (lastOffset == offset) {
                return;
            }
            logDebug(TAG, StringDecoderFacade.decodeString("") + offset + StringDecoderFacade.decodeString("") + lastOffset);
            if (offset == 0) {
                headerListener.onClosed();
            }
            headerListener.onOffsetChanged(isScrollingUp, offset, type);
            lastOffset = offset;
            if (offset <= minOffset) {
                headerListener.onOpened();
                isSnapped = true;
            }
        }
    }

    @Override
    public void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        // Runs on every layout, so the weak references always point at the latest parent and
        // child.
        super.layoutChild(parent, child, layoutDirection);
        if (context == null) {
            context = parent.getContext();
            initTouchConfig();
        }
        parentRef = new WeakReference<>(parent);
        childRef = new WeakReference<>(child);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        final boolean collapsed = isCollapsed();
        logDebug(TAG, StringDecoderFacade.decodeString("") + collapsed);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Uses the calling thread's running time in milliseconds, and that clock is also
                // used for the ACTION_UP comparison.
                touchDownTime = SystemClock.currentThreadTimeMillis();
                touchDownY = ev.getRawY();
                logDebug(TAG, StringDecoderFacade.decodeString(""));
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moved down. It is not reset on ACTION_DOWN, so until
                // the first move the previous gesture's value remains.
                offsetDelta = (int) (ev.getRawY() - touchDownY);
                logDebug(TAG, StringDecoderFacade.decodeString(""));
                break;
            case MotionEvent.ACTION_UP:
                logDebug(TAG, StringDecoderFacade.decodeString(""));
                long consumedTime = SystemClock.currentThreadTimeMillis() - touchDownTime;
                logDebug(TAG, StringDecoderFacade.decodeString("") + consumedTime);
                // A release less than 10 ms after the down returns false directly, skipping the
                // superclass.
                if (consumedTime < 10)
                    return false;
                break;
            case MotionEvent.ACTION_CANCEL:
                logDebug(TAG, StringDecoderFacade.decodeString(""));
                break;
        }
        // Re-evaluated for every action, so a finger moving up (negative delta) marks the gesture
        // as scrolling up.
        isScrollingUp = offsetDelta < 0;

        logDebug(TAG, StringDecoderFacade.decodeString("") + offsetDelta + StringDecoderFacade.decodeString("") + isScrollingUp);
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (Math.abs(offsetDelta) < touchSlop) {
            }
        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, float velocityX, float velocityY, boolean consumed) {
        logDebug(TAG, StringDecoderFacade.decodeString("") + velocityY);
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, float velocityX, float velocityY) {
        // Used only for logging.
        boolean dragIsCollapsed = !isAtMinOffset(child);
        logDebug(TAG, StringDecoderFacade.decodeString("") + dragIsCollapsed + StringDecoderFacade.decodeString("") + isScrollingUp + StringDecoderFacade.decodeString("") + velocityY + StringDecoderFacade.decodeString("") + minFlingVelocity);
        // The fling goes to the helper only for an upward gesture faster than the system minimum
        // on a NestedLinearLayout target. The distance is minOffset minus the current translation,
        // for example -300 - (-100) = -200. Returning true stops the target flinging itself.
        if (isScrollingUp && Math.abs(velocityY) > minFlingVelocity && isNestedLayout(target)) {
            ensureScrollHelper(coordinatorLayout, child);
            scrollHelper.setScrollTarget(target);
            scrollHelper.fling(((int) (getMinOffset() - child.getTranslationY())), velocityX, velocityY);
            return true;
        }
        return false;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        logDebug(TAG, StringDecoderFacade.decodeString("") + child + StringDecoderFacade.decodeString("") + target);
        // Downward content scrolls pass straight to the target and reach the header later through
        // onNestedScroll.
        if (dy < 0) {
            return;
        }

        logDebug(TAG, StringDecoderFacade.decodeString("") + dy + StringDecoderFacade.decodeString("") + child.getTranslationY());
        // When the whole dy fits in the range the header absorbs it, and consumed[1] stops the
        // target from also scrolling that distance.
        if (canOffset(child, dy)) {
            float translationY = child.getTranslationY();
            child.setTranslationY(translationY - dy);
            dispatchOffset(type, (int) (translationY - dy));
            consumed[1] = dy;
            logDebug(TAG, StringDecoderFacade.decodeString("") + translationY + StringDecoderFacade.decodeString("") + dy + StringDecoderFacade.decodeString("") + (translationY - dy));
        } else {
            // Otherwise the header is clamped to minOffset without marking dy consumed. For
            // example translation -280, dy 50 and min -300 sets -300 while the target still
            // scrolls 50.
            int minOffset = getMinOffset();
            if (child.getTranslationY() != minOffset) {
                logDebug(TAG, StringDecoderFacade.decodeString("") + dy + StringDecoderFacade.decodeString("") + child.getTranslationY() + StringDecoderFacade.decodeString("") + minOffset);
                child.setTranslationY(minOffset);
                dispatchOffset(type, minOffset);
            }
        }
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // Skipped when nested movement is disabled and the header is at the minimum, while a
        // helper fling holds the lock, or when there is upward overscroll.
        if (!nestedEnabled && isAtMinOffset(child)) {
            return;
        }
        if (isLocked) {
            return;
        }
        if (dyUnconsumed > 0) {
            return;
        }
        logDebug(TAG, StringDecoderFacade.decodeString("") + dyConsumed + StringDecoderFacade.decodeString("") + dyUnconsumed + StringDecoderFacade.decodeString("") + isLocked);
        // A negative dyUnconsumed (target already at its top, finger pulling down) lowers the
        // header, capped at 0. For example -300 with -40 becomes -260.
        float offset = child.getTranslationY() - dyUnconsumed;
        if (offset > 0) {
            offset = 0;
        }
        logDebug(TAG, StringDecoderFacade.decodeString("") + offset);
        if (child.getTranslationY() != offset) {
            // The listener is told the new offset before the view is actually moved.
            dispatchOffset(type, (int) offset);
            child.setTranslationY(offset);
        }
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int nestedScrollAxes, int type) {
        // Accepts any gesture with a vertical axis unless a helper fling has locked the header.
        final boolean started = (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
        logDebug(TAG, StringDecoderFacade.decodeString("") + started);
        return started && !isLocked;
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
        logDebug(TAG, StringDecoderFacade.decodeString("") + child.getTranslationY());
        // Reports the resting offset once the gesture ends, in case the last step was deduplicated
        // or missed.
        dispatchOffset(type, (int) child.getTranslationY());
        final boolean collapsed = isCollapsed();
        // Fires onOpened on the first stop at the minimum; isSnapped then follows the current
        // state, so leaving and returning reports again.
        if (!isSnapped && collapsed) {
            if (headerListener != null) {
                headerListener.onOpened();
            }
        }
        isSnapped = collapsed;
    }

    /**
     * Animates through the helper to minOffset with no scrolling target attached; requires a prior
     * layout.
     */
    public void open() {
        ensureScrollHelper(parentRef.get(), childRef.get());
        scrollHelper.setScrollTarget(null);
        scrollHelper.expand(minOffset);
    }

    /**
     * Consulted only in onNestedScroll, and only while the header is at its minimum offset.
     */
    public void setNestedEnabled(boolean nestedEnabled) {
        this.nestedEnabled = nestedEnabled;
    }

    public void setHeaderListener(HeaderStateListener heightListener) {
        this.headerListener = heightListener;
    }

    /**
     * Animates back through the helper's collapse with no scrolling target attached; requires a
     * prior layout.
     */
    public void close() {
        ensureScrollHelper(parentRef.get(), childRef.get());
        scrollHelper.setScrollTarget(null);
        scrollHelper.collapse();
    }

    /**
     * True when the child sits at or past minOffset.
     */
    public boolean isCollapsed() {
        return isAtMinOffset(childRef.get());
    }

    public void setDragListener(ScrollCallback dragListener) {
        this.dragListener = dragListener;
    }

    /**
     * Should be 0 or negative, since canOffset only accepts offsets between this value and 0.
     */
    public void setMinOffset(int minOffset) {
        this.minOffset = minOffset;
    }

    /**
     * Receives the offsets produced by dispatchOffset and the open and closed events forwarded
     * from the helper.
     */
    public interface HeaderStateListener {
        void onOpened();                                //开启距离

        void onOffsetChanged(boolean scrollUp, int offset, int type);      //距离改变

        void onClosed();                                //关闭距离
    }

}
