/*
 * Shows a full-screen guide popup that invites the user to set multiple wallpapers, and keeps a
 * persisted flag saying the guide has been shown. The companion's show builds the dialog through
 * DialogHelper. When the dialog appears, onShow stores the flag via SPUtils and logs a tracking
 * event. Tapping ivSetMultiWallpaper runs setWallpaperCallback and then dismisses, while tapping
 * elsewhere only dismisses, without the callback.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import kotlinx.android.synthetic.main.guide_set_multi_wallpaper.view.ivSetMultiWallpaper
import unnamed.DialogHelper
import unnamed.EventTracker
import unnamed.StringDecoderFacade

/**
 * 引导设置多张壁纸弹窗
 */
class GuideSetMultiWallpaperDialog(
    var mContext: Context,
    var setWallpaperCallback: () -> Unit
) : BaseFullScreenPopupView(mContext) {

    override fun onCreate() {
        super.onCreate()

        contentView.setOnClickListener {
            dismiss()
        }

        contentView.ivSetMultiWallpaper.setOnClickListener {
            setWallpaperCallback.invoke()
            dismiss()
        }

    }

    override fun onShow() {
        super.onShow()

        // The flag is written when the popup is displayed, not when the user confirms, so it is
        // recorded even if the user closes the guide without acting.
        MultiWallpaperGuide.markShown()

        EventTracker.track(
            StringDecoderFacade.decode(""),
            EventTracker.buildParams(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                actionState = StringDecoderFacade.decode("")
            )
        )
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    override fun getImplLayoutId(): Int = R.layout.guide_set_multi_wallpaper

    /**
     * 多壁纸使用引导
     */
    companion object MultiWallpaperGuide {
        private val PREF_KEY = StringDecoderFacade.decode("")

        fun isShown(): Boolean {
            // Falls back to false when no value is stored under the key.
            return SPUtils.getInstance().getBoolean(StringDecoderFacade.decode(""), false)
        }

        fun markShown() {
            SPUtils.getInstance().put(StringDecoderFacade.decode(""), true)
        }

        /**
         * Only forwards to show, so both entry points behave the same.
         */
        fun showGuide(context: Context, callback: () -> Unit) = show(context, callback)

        fun show(context: Context, callback: () -> Unit) {
            DialogHelper.DialogBuilder(context)
                .asCustom(GuideSetMultiWallpaperDialog(context, callback))
                .show()
        }
    }

}
