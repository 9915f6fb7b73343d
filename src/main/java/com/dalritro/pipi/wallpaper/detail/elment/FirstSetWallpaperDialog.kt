/*
 * Centered popup that shows a hint before the first wallpaper is set. The close icon only
 * dismisses it. The confirm text dismisses it and then notifies the optional listener, which
 * callers attach with withClickListener before showing.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView

/**
 * 第一次设置壁纸弹窗
 *
 */
class FirstSetWallpaperDialog(mContext: Context) : BaseCenterPopupView(mContext) {

    var clickListener: ClickListener? = null

    override fun getImplLayoutId(): Int = R.layout.layout_dialog_first_set_wallpaper_hint

    interface ClickListener {
        fun onClick()
    }

    override fun onCreate() {
        super.onCreate()

        findViewById<ImageView>(R.id.imgFirstSetWallPaperClose).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tvFirstSetWallPaperSure).setOnClickListener {
            dismiss()
            clickListener?.onClick()
        }
    }

    /**
     * Returns this same dialog, so the setter can be chained straight into the popup's show call.
     */
    fun withClickListener(listener: ClickListener): FirstSetWallpaperDialog {
        this.clickListener = listener
        return this
    }
}
