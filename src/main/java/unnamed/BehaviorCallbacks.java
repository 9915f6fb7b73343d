/*
 * Animates a header view's translationY to a target and reports each stage to an optional
 * ScrollCallback. Each frame also tells the CoordinatorLayout that the view moved, so views
 * depending on it follow. Only one animation runs at a time: starting another cancels the running
 * one first. An uninterrupted run reports onStart, onEnd, then onOpened or onClosed, then
 * onReleased. A cancelled run reports onStop and onEnd only.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * 头部的展开/收起与惯性滑动：把头部的 translationY 动画到目标位置，并回调拖动监听
 */
public class BehaviorCallbacks {

    /**
     * All hooks have empty defaults, so an implementer overrides only the stages it needs.
     */
    public interface ScrollCallback {
        default void onStart() {
        }

        default void onEnd() {
        }

        default void onStop() {
        }

        default void onOpened() {
        }

        default void onReleased() {
        }

        default void onFling(View target, View drag, float velocityX, float velocityY) {
        }

        default void onClosed() {
        }
    }

    /**
     * Length of every header animation, in milliseconds.
     */
    private static final int DURATION = 300;

    private final CoordinatorLayout parent;
    private final View child;
    /**
     * May stay null; fling passes it to onFling as is.
     */
    private View scrollTarget;
    private ScrollCallback scrollCallback;
    private ValueAnimator animator;

    public BehaviorCallbacks(CoordinatorLayout parent, View child) {
        this.parent = parent;
        this.child = child;
    }

    public void setScrollCallback(ScrollCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
    }

    public void setScrollTarget(View scrollTarget) {
        this.scrollTarget = scrollTarget;
    }

    /** 惯性滑动：头部再移动 dy 到最小偏移处 */
    public void fling(int dy, float velocityX, float velocityY) {
        // onFling is reported before the animation starts, so it comes ahead of onStart.
        if (scrollCallback != null) {
            scrollCallback.onFling(scrollTarget, child, velocityX, velocityY);
        }
        // The target is relative to the current offset. Example: translationY -100 and dy -50
        // animate to -150, and the end counts as opened.
        animateTo(child.getTranslationY() + dy, true);
    }

    /** 展开：头部移到 minOffset */
    public void expand(int minOffset) {
        animateTo(minOffset, true);
    }

    /** 收起：头部回到原位 */
    public void collapse() {
        // Returns to offset 0, and an uninterrupted end reports onClosed instead of onOpened.
        animateTo(0, false);
    }

    private void animateTo(float target, final boolean opened) {
        // Cancelling the previous animator makes its own listener report onStop and onEnd before
        // the new one starts.
        if (animator != null) {
            animator.cancel();
        }
        // Starting from the current translationY lets an interrupted move carry on from where it
        // stopped, with no jump.
        animator = ValueAnimator.ofFloat(child.getTranslationY(), target);
        animator.setDuration(DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> {
            child.setTranslationY((float) a.getAnimatedValue());
            // Without this call, CoordinatorLayout behaviors that depend on the child would not
            // reposition during the animation.
            parent.dispatchDependentViewsChanged(child);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Each animator gets its own listener, so this flag only covers that one run.
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                if (scrollCallback != null) {
                    scrollCallback.onStart();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
                if (scrollCallback != null) {
                    scrollCallback.onStop();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (scrollCallback == null) {
                    return;
                }
                scrollCallback.onEnd();
                // A cancelled run still reports onEnd, but not opened, closed or released.
                if (cancelled) {
                    return;
                }
                if (opened) {
                    scrollCallback.onOpened();
                } else {
                    scrollCallback.onClosed();
                }
                scrollCallback.onReleased();
            }
        });
        animator.start();
    }
}
