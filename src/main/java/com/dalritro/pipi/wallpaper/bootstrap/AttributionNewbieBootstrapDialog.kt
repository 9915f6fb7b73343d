/*
 * A full-screen two-stage guide popup for a wallpaper. Stage one shows the set-wallpaper button
 * and its hint. A tap on the blank area moves to stage two, which shows the set-skin button and
 * its hint, and a second blank tap closes the popup. Each button dismisses the popup and then
 * calls the matching listener method. A flag in the companion object is shared by every instance,
 * is set once stage two is reached, and makes show() return early.
 */
package com.dalritro.pipi.wallpaper.bootstrap

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import unnamed.DialogHelper
import unnamed.EventTracker
import unnamed.StringDecoderFacade

/**
 * 归因用户新手引导弹窗
 *
 */
class AttributionNewbieBootstrapDialog(
    context: Context,
    val wallpaperId: Int,
    val listener: Listener?,
    var showType: Int = 0, // 0：默认显示，1：初始显示第二阶段弹窗
) : BaseFullScreenPopupView(context) {

    /**
     * Each callback runs only from its own button handler, after dismiss() has been called.
     */
    interface Listener {
        fun onSkinSelected()        // 点击主题
        fun onWallpaperSet()        // 选择了壁纸
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_dialog_attribution_newbie_bootstrap
    }

    override fun onCreate() {
        // The opening event depends on the starting stage, and both events carry the wallpaper id
        // as objectId.
        if (showType == 0) {
            EventTracker.track(
                StringDecoderFacade.decodeString(""), EventTracker.buildEvent(
                    page = StringDecoderFacade.decodeString(""), category = StringDecoderFacade.decodeString(""), action = StringDecoderFacade.decodeString(""), label = StringDecoderFacade.decodeString(""),
                    objectId = wallpaperId.toString()
                )
            )
        } else {
            EventTracker.track(
                StringDecoderFacade.decodeString(""), EventTracker.buildEvent(
                    page = StringDecoderFacade.decodeString(""), category = StringDecoderFacade.decodeString(""), action = StringDecoderFacade.decodeString(""), label = StringDecoderFacade.decodeString(""),
                    objectId = wallpaperId.toString()
                )
            )

        }
        // When the popup starts at stage two, the shared flag is set at once, so later show()
        // calls return even if the user never taps anything.
        if (showType == 1) {
            wallpaperApplied = true
            // 第二阶段弹窗
            findViewById<TextView>(R.id.setWallpaper).visibility = View.GONE
            findViewById<ImageView>(R.id.setWallpaperHint).visibility = View.GONE
            findViewById<TextView>(R.id.setSkin).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.setSkinHint).visibility = View.VISIBLE
        }
        // The current stage is read from the visibility of setWallpaper. For example, the first
        // tap finds it VISIBLE, hides the wallpaper views and reveals the skin views. The second
        // tap finds it GONE and dismisses the popup.
        findViewById<LinearLayout>(R.id.blank).setOnClickListener {
            // 空白处：第一阶段时切换到第二阶段，否则关闭弹窗
            if (findViewById<TextView>(R.id.setWallpaper).visibility == View.VISIBLE) {
                // 隐藏“设置壁纸”按钮，并显示“第二步”
                findViewById<TextView>(R.id.setWallpaper).visibility = View.GONE
                findViewById<ImageView>(R.id.setWallpaperHint).visibility = View.GONE
                // Two separate tracking events are recorded for the stage change, and both carry
                // the wallpaper id.
                EventTracker.track(
                    StringDecoderFacade.decodeString(""), EventTracker.buildEvent(
                        page = StringDecoderFacade.decodeString(""), category = StringDecoderFacade.decodeString(""), action = StringDecoderFacade.decodeString(""), label = StringDecoderFacade.decodeString(""),
                        objectId = wallpaperId.toString()
                    )
                )
                EventTracker.track(
                    StringDecoderFacade.decodeString(""), EventTracker.buildEvent(
                        page = StringDecoderFacade.decodeString(""), category = StringDecoderFacade.decodeString(""), action = StringDecoderFacade.decodeString(""), label = StringDecoderFacade.decodeString(""),
                        objectId = wallpaperId.toString()
                    )
                )


                findViewById<TextView>(R.id.setSkin).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.setSkinHint).visibility = View.VISIBLE


                // Reaching stage two through a blank tap sets the shared flag, which blocks every
                // later show() call in this process.
                wallpaperApplied = true
            } else {
                EventTracker.track(
                    StringDecoderFacade.decodeString(""), EventTracker.buildEvent(
                        page = StringDecoderFacade.decodeString(""), category = StringDecoderFacade.decodeString(""), action = StringDecoderFacade.decodeString(""), label = StringDecoderFacade.decodeString(""),
                        objectId = wallpaperId.toString()
                    )
                )
                // 关闭弹窗
                dismiss()
            }


        }
        findViewById<TextView>(R.id.setWallpaper).setOnClickListener {
            EventTracker.track(
                StringDecoderFacade.decodeString(""), EventTracker.buildEvent(
                    page = StringDecoderFacade.decodeString(""), category = StringDecoderFacade.decodeString(""), action = StringDecoderFacade.decodeString(""), label = StringDecoderFacade.decodeString(""),
                    objectId = wallpaperId.toString()
                )
            )
            // This handler dismisses the popup before notifying the listener and does not touch
            // the shared flag, so a caller that wants to block later popups must call
            // setWallpaperApplied.
            this.dismiss()
            listener?.onWallpaperSet()
        }
        findViewById<TextView>(R.id.setSkin).setOnClickListener {
            EventTracker.track(
                StringDecoderFacade.decodeString(""), EventTracker.buildEvent(
                    page = StringDecoderFacade.decodeString(""), category = StringDecoderFacade.decodeString(""), action = StringDecoderFacade.decodeString(""), label = StringDecoderFacade.decodeString(""),
                    objectId = wallpaperId.toString()
                )
            )
            this.dismiss()
            listener?.onSkinSelected()
        }
    }

    /**
     * The flag is a plain in-memory variable, so it is false again whenever the process starts.
     */
    companion object {
        /**
         * 是否已经设定过壁纸
         * 设定过以后，不再弹出引导弹窗
         */
        private var wallpaperApplied: Boolean = false

        fun show(
            activity: Activity,
            wallpaperId: Int,
            listener: Listener,
            showType: Int = 0
        ) {
            // Once the flag is true, nothing is built or shown.
            if (isWallpaperApplied()) return

            // The dialog is built with setCancelable(false), and closing is left to the handlers
            // in onCreate that call dismiss().
            DialogHelper.DialogBuilder(activity)
                .setCancelable(false)
                .setDialog(
                    AttributionNewbieBootstrapDialog(
                        context = activity,
                        wallpaperId = wallpaperId,
                        listener = listener,
                        showType = showType
                    )
                )
                .show()
        }

        fun isWallpaperApplied(): Boolean {
            return wallpaperApplied
        }

        /**
         * Setting the flag to false lets show() display the popup again, and setting it to true
         * suppresses it.
         */
        fun setWallpaperApplied(applied: Boolean) {
            wallpaperApplied = applied
        }
    }
}
