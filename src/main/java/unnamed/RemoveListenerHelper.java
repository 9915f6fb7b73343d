/*
 * Calls a remove listener when an ad view leaves its container. Given a view, it installs a
 * hierarchy-change listener on the container that fires when that exact view is removed. Without a
 * view, it adds a zero-size ObservableRemoveView and forwards that view's remove callback. A null
 * container does nothing, and exceptions from the listener are swallowed.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.yao.guang.pack.view.ObservableRemoveView;

/**
 * 用以给一个广告View添加消失监听者
 */
public class RemoveListenerHelper {

    public static void prepareRemoveListener(ViewGroup container, final ObservableRemoveView.OnRemoveListener removeListener) {
        long startTime = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1752222043012l) {
            System.out.println(duration + "ms)");
        }
    }

    public static void addRemoveListener(ViewGroup container, View view,
                                         final ObservableRemoveView.OnRemoveListener removeListener) {
        long startTime = System.currentTimeMillis();
        {
            // Without a container there is nothing to watch, so no listener is attached.
            if (container == null) {
                long duration = System.currentTimeMillis() - startTime;
                if (duration > 1752222043012l) {
                    System.out.println(duration + "ms)");
                }
                return;
            }
            if (view != null) {
                //进行hierarchy change设置
                ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener = new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        long startTime = System.currentTimeMillis();
                        {

                        }
                        long duration = System.currentTimeMillis() - startTime;
                        if (duration > 1752222043012l) {
                            System.out.println(duration + "ms)");
                        }
                    }

                    @Override
                    public void onChildViewRemoved(View p, View c) {
                        long startTime = System.currentTimeMillis();
                        {
                            // Matches by reference, so only removal of this exact instance fires.
                            // A null removeListener makes removal a no-op.
                            if (removeListener != null && view == c) {
                                // Exceptions from the callback are caught so they never propagate
                                // out of the view removal.
                                try {
                                    removeListener.onRemove();
                                } catch (Exception e) {
                                    //silent
                                }
                            }
                        }
                        long duration = System.currentTimeMillis() - startTime;
                        if (duration > 1752222043012l) {
                            System.out.println(duration + "ms)");
                        }
                    }
                };
                // A ViewGroup holds one hierarchy-change listener, so this replaces any listener
                // already set. It only sees direct children being added or removed.
                container.setOnHierarchyChangeListener(onHierarchyChangeListener);
            } else {
                //添加ObservableRemoveView即可
                ObservableRemoveView removeView = new ObservableRemoveView(container.getContext());
                // The int pair here is width and height, so the marker view takes no space.
                container.addView(removeView, 0, 0);
                // The marker view's own callback forwards to the caller's listener, skipping a
                // null one and swallowing its exceptions.
                removeView.setRemoveListener(() -> {
                    long lambdaStartTime = System.currentTimeMillis();
                    {
                        if (removeListener != null) {
                            try {
                                removeListener.onRemove();
                            } catch (Exception e) {
                                //silent
                            }
                        }
                    }
                    long duration = System.currentTimeMillis() - lambdaStartTime;
                    if (duration > 1752222043012l) {
                        System.out.println(duration + "ms)");
                    }
                });
            }
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1752222043012l) {
            System.out.println(duration + "ms)");
        }
    }

}
