/*
 * Switch-style text view whose background follows a boolean state. The XML attributes set the open
 * and close drawables and the first state, and setCheck stores a new state and swaps the
 * background to match. isCheck and isChecked read that same field.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.dalritro.pipi.wallpaper.R

/**
 * 开关样式的TextView，根据选中状态切换背景
 */
class SelectTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    private val viewCache = mutableMapOf<Int, View>()

    var openRes: Int = R.mipmap.ic_common_switch_open
    var closeRes: Int = R.mipmap.ic_common_switch_close
    private var checked: Boolean = false

    init {
        // Reads styleable indices 0, 1 and 2 as the checked flag, the close drawable and the open
        // drawable, then recycles the TypedArray. No background is set here, so the XML state only
        // shows once setCheck is called.
        context.obtainStyledAttributes(attrs, R.styleable.SelectTextView).apply {
            openRes = getResourceId(2, R.mipmap.ic_common_switch_open)
            closeRes = getResourceId(1, R.mipmap.ic_common_switch_close)
            checked = getBoolean(0, false)
        }.recycle()
    }

    fun setCheck(check: Boolean) {
        checked = check
        if (check) {
            setBackgroundResource(openRes)
        } else {
            setBackgroundResource(closeRes)
        }
    }

    fun getCheck(): Boolean = checked

    /** The switch state as the screens read and set it. */
    @get:JvmName("isCheckState")
    @set:JvmName("setCheckState")
    var isCheck: Boolean
        get() = checked
        set(value) = setCheck(value)

    val isChecked: Boolean get() = checked

    fun clearViewCache() = viewCache.clear()

    fun findCachedView(viewId: Int): View? {
        return viewCache[viewId] ?: findViewById<View>(viewId)?.let { view ->
            viewCache[viewId] = view
            view
        }
    }
}
