package com.pipi.wallpaper.base.modify

import android.app.Activity
import android.graphics.Color
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView

/**
 * The small floating label that test builds show over the activity ("TEST"); a tap removes it.
 * It is a panel of the activity's window, so it needs no overlay permission.
 */
class SqWindowManagerFloatView(private val activity: Activity) {

    private val windowManager = activity.windowManager
    private var label: TextView? = null

    fun show() {
        if (label != null || activity.isFinishing) return
        val view = TextView(activity).apply {
            text = "TEST"
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.argb(160, 200, 0, 0))
            setPadding(16, 8, 16, 8)
            setOnClickListener { dismiss() }
        }
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        ).apply {
            gravity = Gravity.TOP or Gravity.END
            token = activity.window.decorView.windowToken
        }
        windowManager.addView(view, params)
        label = view
    }

    fun dismiss() {
        label?.let { windowManager.removeView(it) }
        label = null
    }
}
