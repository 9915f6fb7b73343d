/*
 * Places a content view directly below the header view whose id is given by setDependencyId,
 * measured to the parent's height minus collapsedHeight. It copies the header's translationY onto
 * the content both at layout and whenever the header changes, so the two move together.
 * ViewOffsetBehavior routes layout through layoutChild, and with no id set or no matching header,
 * placement falls back to the default.
 */
package com.dalritro.pipi.wallpaper.home.act.view.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.dalritro.pipi.wallpaper.home.act.view.behavior.base.ViewOffsetBehavior;

/**
 * 内容区跟随头部：摆在头部下方，随头部的 translationY 上移，高度留出收起后的标题栏
 */
public class ContentBehavior extends ViewOffsetBehavior<View> {

    /**
     * 0 means no header, so layoutDependsOn returns false for every view.
     */
    private int dependencyId;
    private int collapsedHeight;

    public ContentBehavior() {
    }

    public ContentBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDependencyId(int dependencyId) {
        this.dependencyId = dependencyId;
    }

    public void setCollapsedHeight(int collapsedHeight) {
        this.collapsedHeight = collapsedHeight;
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        return dependencyId != 0 && dependency.getId() == dependencyId;
    }

    @Override
    public boolean onMeasureChild(@NonNull CoordinatorLayout parent, @NonNull View child, int parentWidthMeasureSpec,
                                  int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        // With a parent height of 2000 and collapsedHeight of 150, the content gets an exact
        // height of 1850.
        int height = View.MeasureSpec.getSize(parentHeightMeasureSpec) - collapsedHeight;
        // Returning false lets CoordinatorLayout measure the child itself.
        if (height <= 0) {
            return false;
        }
        parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed,
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY), heightUsed);
        return true;
    }

    @Override
    protected void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        View header = findDependency(parent, child);
        if (header == null) {
            super.layoutChild(parent, child, layoutDirection);
            return;
        }
        // The top edge sits at the header's laid-out bottom, and the left edge at the parent's
        // left padding, with no margins applied.
        int top = header.getBottom();
        child.layout(parent.getPaddingLeft(), top, parent.getPaddingLeft() + child.getMeasuredWidth(),
                top + child.getMeasuredHeight());
        // Re-applied after layout so that content under an already offset header stays aligned
        // with it.
        child.setTranslationY(header.getTranslationY());
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        // Returning true tells CoordinatorLayout the child's position changed.
        child.setTranslationY(dependency.getTranslationY());
        return true;
    }

    private View findDependency(CoordinatorLayout parent, View child) {
        for (View view : parent.getDependencies(child)) {
            if (view.getId() == dependencyId) {
                return view;
            }
        }
        return null;
    }
}
