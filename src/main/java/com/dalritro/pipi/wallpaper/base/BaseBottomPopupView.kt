package com.dalritro.pipi.wallpaper.base

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.BottomPopupView

/** Base of the app's bottom popups: runs the popup hooks ([PopupHooks]) around the popup's life. */
abstract class BaseBottomPopupView(context: Context) : BottomPopupView(context), PopupHooks {

    override fun onCreate() {
        super.onCreate()
        runCreateHooks()
    }

    override fun beforeShow() {
        super.beforeShow()
        if (!isDismissOnTouchOutside()) popupInfo.isDismissOnTouchOutside = false
    }

    override fun onShow() {
        super.onShow()
        runShowHooks()
    }

    override fun onDismiss() {
        super.onDismiss()
        onDismissed()
        onHide()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        onAttach()
    }

    override fun findCachedView(viewId: Int): View? = findViewById(viewId)

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        runDetachHooks()
    }
}
