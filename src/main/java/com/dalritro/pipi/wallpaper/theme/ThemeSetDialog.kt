/*
 * Bottom popup that offers three actions for one ThemeBean: set the wallpaper, set icons, or set
 * widgets. initPopup runs the base setup and then the four init steps in order; only initListeners
 * does work, binding the close button and the three action buttons to private handlers. Each
 * handler first records a tracking event carrying the theme id. Close dismisses the popup, icon
 * and widget open ThemeSetIconAndWidgetDialog on tab 0 or 1, and wallpaper sends 100 through
 * customCallBack. Dismissal sends 0, and the host can later restyle the wallpaper button through
 * updateWallpaperButton.
 */
package com.dalritro.pipi.wallpaper.theme

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView

import unnamed.Callback3
import unnamed.DialogHelper
import unnamed.DialogLifecycle
import unnamed.EventTracker
import unnamed.StringDecoderFacade

/**
 * @Description: 主题设置弹窗（壁纸、图标、小组件）
 */
class ThemeSetDialog(var mContext: AppCompatActivity, var themeBean: ThemeBean, var customCallBack: Callback3<Int>) : BaseBottomPopupView(mContext), DialogLifecycle {

    override fun initData() {}

    override fun initView() {}

    override fun initPopup() {
        // The base setup runs before the steps below, which look up views by id.
        super.initPopup()
        initData()
        initView()
        initListeners()
        initOther()
    }

    override fun initOther() {}

    override fun onShow() {
        super.onShow()
        EventTracker.track(
            StringDecoderFacade.decode(""),
            EventTracker.buildEvent(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                type = StringDecoderFacade.decode(""),
                value = themeBean.id.toString()
            )
        )
    }

    override fun initListeners() {
        // Each id must exist in dialog_theme_set, because every result is dereferenced without a
        // null check.
        findViewById<ImageView>(R.id.close).setOnClickListener(::onCloseClick)
        findViewById<TextView>(R.id.tvSetWallpaper).setOnClickListener(::onSetWallpaperClick)
        findViewById<TextView>(R.id.tvSetIcon).setOnClickListener(::onSetIconClick)
        findViewById<TextView>(R.id.tvSetWidget).setOnClickListener(::onSetWidgetClick)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_theme_set
    }

    private fun onCloseClick(v: View) {
        EventTracker.track(
            StringDecoderFacade.decode(""),
            EventTracker.buildEvent(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                value = themeBean.id.toString()
            )
        )
        // Only the close handler dismisses; the other three handlers leave this popup open
        // underneath.
        dismiss()
    }

    private fun onSetIconClick(v: View) {
        EventTracker.track(
            StringDecoderFacade.decode(""),
            EventTracker.buildEvent(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                value = themeBean.id.toString()
            )
        )
        // No tab index is passed, so the second popup opens on its default tab 0, the icon page.
        DialogHelper.DialogBuilder(mContext).setFlag(true).attachPopup(ThemeSetIconAndWidgetDialog(mContext, themeBean)).show()
    }

    private fun onSetWidgetClick(v: View) {
        EventTracker.track(
            StringDecoderFacade.decode(""),
            EventTracker.buildEvent(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                value = themeBean.id.toString()
            )
        )
        // Passing 1 opens the second popup on the widget page, and that popup reports this tab
        // when it is shown.
        DialogHelper.DialogBuilder(mContext).setFlag(true).attachPopup(ThemeSetIconAndWidgetDialog(mContext, themeBean, 1)).show()
    }

    private fun onSetWallpaperClick(v: View) {
        EventTracker.track(
            StringDecoderFacade.decode(""),
            EventTracker.buildEvent(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                value = themeBean.id.toString()
            )
        )
        // Code 100 separates this request from the 0 sent on dismissal. The popup stays open, so
        // the host can afterwards call updateWallpaperButton.
        customCallBack.call(100)
    }

    /**
     * 更新设置壁纸按钮显示状态
     */
    fun updateWallpaperButton(enable: Boolean) {
        // Only true changes anything; false leaves the button as it is, so this method cannot
        // restore it.
        if (enable) {
            val tvSetWallpaper = findViewById<TextView>(R.id.tvSetWallpaper)
            // The safe call skips the restyle when the view is not found.
            tvSetWallpaper?.apply {
                // Once the button is not clickable, a tap no longer reaches onSetWallpaperClick,
                // so 100 is not sent again.
                isClickable = false
                text = StringDecoderFacade.decode("")
                setBackgroundResource(R.drawable.bg_f4f5f6_c35)
                setTextColor(Color.parseColor(StringDecoderFacade.decode("")))
            }
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // 0 tells the host the popup has closed, whichever way it was dismissed.
        customCallBack.call(0)
    }
}
