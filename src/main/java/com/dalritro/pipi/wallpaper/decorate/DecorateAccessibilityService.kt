package com.dalritro.pipi.wallpaper.decorate

import android.accessibilityservice.AccessibilityService
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.dalritro.pipi.wallpaper.lock.TextLockManager
import org.json.JSONObject
import unnamed.DecorateManager

/**
 * The accessibility service behind the decoration and the text lock: it learns which app comes to the front.
 * The text lock is told of every app that comes to the front; over WeChat (the "lock screen" switch of the
 * decoration) and QQ (the "home screen" switch) it draws the chosen decoration, at the chosen opacity, as an
 * overlay that lets touches through, and removes it when another app comes to the front.
 */
class DecorateAccessibilityService : AccessibilityService() {

    private var decorationView: ImageView? = null

    override fun onServiceConnected() {
        super.onServiceConnected()
        DecorateManager.notifyPermissionGranted()
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
        if (event?.eventType != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) return
        val packageName = event.packageName?.toString() ?: return
        TextLockManager.onAppForeground(packageName)
        if (packageName == this.packageName) return
        if (shouldDecorate(packageName)) showDecoration() else hideDecoration()
    }

    override fun onInterrupt() {
        hideDecoration()
    }

    override fun onDestroy() {
        hideDecoration()
        super.onDestroy()
    }

    private fun shouldDecorate(packageName: String): Boolean = when (packageName) {
        WECHAT -> DecorateManager.isLockScreenEnabled()
        QQ -> DecorateManager.isHomeScreenEnabled()
        else -> false
    }

    /** The image of the wallpaper the user chose for the decoration, "" when none was chosen. */
    private fun decorationImage(): String {
        val json = DecorateManager.getWallpaperJson()
        if (json.isEmpty()) return ""
        return try {
            val bean = JSONObject(json)
            bean.optString("wallpaperImg").ifEmpty { bean.optString("previewImage") }
        } catch (e: Exception) {
            ""
        }
    }

    private fun showDecoration() {
        val image = decorationImage()
        if (image.isEmpty()) return
        val view = decorationView ?: ImageView(this).also {
            it.scaleType = ImageView.ScaleType.CENTER_CROP
            windowManager().addView(it, layoutParams())
            decorationView = it
        }
        view.alpha = DecorateManager.getOpacity() / 100f
        Glide.with(view).load(image).into(view)
    }

    private fun hideDecoration() {
        decorationView?.let {
            try {
                windowManager().removeView(it)
            } catch (ignored: Exception) {
            }
        }
        decorationView = null
    }

    private fun windowManager(): WindowManager = getSystemService(WINDOW_SERVICE) as WindowManager

    private fun layoutParams() = WindowManager.LayoutParams(
        WindowManager.LayoutParams.MATCH_PARENT,
        WindowManager.LayoutParams.MATCH_PARENT,
        WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or
            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
        PixelFormat.TRANSLUCENT
    ).apply { gravity = Gravity.TOP or Gravity.START }

    companion object {
        private const val WECHAT = "com.tencent.mm"
        private const val QQ = "com.tencent.mobileqq"
    }
}
