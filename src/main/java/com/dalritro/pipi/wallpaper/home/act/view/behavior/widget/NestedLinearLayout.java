/*
 * Adds nothing to LinearLayout; only its type matters. It keeps the two constructors used from
 * code and from XML.
 */
package com.dalritro.pipi.wallpaper.home.act.view.behavior.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 头部行为识别的内容容器：HeaderBehavior 只对它发起的惯性滑动收起头部
 */
public class NestedLinearLayout extends LinearLayout {

    public NestedLinearLayout(Context context) {
        super(context);
    }

    public NestedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
