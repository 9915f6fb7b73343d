/*
 * A horizontal scroll view that, on every touch event it dispatches, asks its parent not to
 * intercept, so ancestors cannot take over gestures that start inside it.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView

class MyHorizontalScrollView : HorizontalScrollView {
	constructor(context: Context) : this(context, null)

	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

	override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
		parent.requestDisallowInterceptTouchEvent(true)
		return super.dispatchTouchEvent(ev)
	}
}
