/*
 * A bound service whose binder shows a floating "island" overlay made of two windows: a
 * full-screen translucent background that lets touches pass through, and a smaller touchable
 * window sized and placed from an optional stored config. show() adds both windows and
 * removeViews() takes them down, with the state field keeping show() from adding them twice. The
 * layout params come from the outer service's builders, are created lazily once per binder and are
 * reused. onDestroy only releases the binder from the most recent onBind.
 */
package com.dalritro.pipi.wallpaper.desktop.service

import android.app.Service
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.base.MyForegroundService
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.desktop.DesktopIslandManager
import com.dalritro.pipi.wallpaper.desktop.bean.DesktopIsLandBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.StringDecoderFacade

/**
 * 描述:桌面岛屿服务
 */
class DesktopIslandServices : Service() {

    /**
     * Replaced on each onBind; onDestroy releases only the binder held here.
     */
    var binder: DesktopIslandBinder? = null

    inner class DesktopIslandBinder : Binder() {

        /**
         * 岛屿状态 0 未显示, 1 已显示
         */
        private var state = 0

        /**
         * floatingView is the full-screen background window and touchView is the island; both are
         * non-null only between show() and removeViews().
         */
        private var touchView: ViewGroup? = null
        private var floatingView: ViewGroup? = null

        var wallPaperBean: WallPaperBean? = null

        /**
         * state is set to 1 before any window is added, so if an addView throws, the exception is
         * swallowed, state stays 1, and later show() calls return early until removeViews() resets
         * it.
         */
        fun show() {
            try {
                if (isShowing()) return
                Tag.logAndToast(StringDecoderFacade.decodeString(""))
                state = 1
                floatingView = DesktopIslandManager.createFloatBackgroundView(applicationContext)
                getWindowManager().addView(floatingView, getWmParams())

                touchView = DesktopIslandManager.createFloatView(applicationContext)
                // The params object is the shared lazy instance, so its x, y, width and height are
                // overwritten on every show.
                getWindowManager().addView(touchView, getDesktopIslandParams().let { params ->

                    val bean = computeIslandBean()

                    // toInt truncates the fractional pixel positions computed in
                    // computeIslandBean.
                    params.x = bean.x.toInt()
                    params.y = bean.y.toInt()
                    params.width = bean.width
                    params.height = bean.height
                    params
                })
            } catch (e: Exception) {
                // 悬浮窗添加失败时忽略
            }
        }

        /**
         * 打包岛屿属性
         */
        private fun computeIslandBean(): DesktopIsLandBean {

            // Keeps a scaled island centred where the unscaled one would be, plus the config
            // offset. For example, at density 1 on a 1080 px wide screen with scale 1.2, centred X
            // is (1080-177)/2 = 451.5 and the width grows by 35.4. X is then config.x + 433.8 and
            // Y is 89 - 3.6 + config.y. Width 212.4 becomes 212 and height 43.2 becomes 43. With
            // no config, the island is centred at 89 dp from the top at scale 1.
            return DesktopIslandManager.getIslandBean()?.let { config ->

                // 按缩放比例修正位置, 使缩放后的岛屿保持以原中心为基准
                // 宽度动态缩放后的差额
                val offsetXScaledDiff = (config.scale - 1f) * getIslandWidthPx()
                val adjustedX = config.x + (getCenteredX() - offsetXScaledDiff / 2f)
                // 高度动态缩放后的差额
                val offsetYScaledDiff = (config.scale - 1f) * getCollapsedHeightPx()
                val adjustedY = getBaseY() - (offsetYScaledDiff / 2f) + config.y

                DesktopIsLandBean(
                    x = adjustedX,
                    y = adjustedY,
                    width = (getIslandWidthPx() * config.scale).toInt(),
                    height = (getCollapsedHeightPx() * config.scale).toInt(),
                    config.scale
                )
            }
                // 默认: X 轴居中
                ?: DesktopIsLandBean(x = getCenteredX(), y = getBaseY(), width = getIslandWidthPx(), height = getCollapsedHeightPx(), 1f)
        }

        private fun getBaseY(): Float {

            return ConvertUtils.dp2px(89f).toFloat()
        }

        /**
         * Uses the unscaled width; computeIslandBean subtracts half the growth from scaling.
         */
        private fun getCenteredX(): Float {

            return (ScreenUtils.getScreenWidth() - getIslandWidthPx()) / 2f
        }

        /**
         * 177 by 36 dp is the unscaled island size that config.scale multiplies.
         */
        private fun getIslandWidthPx(): Int {

            return ConvertUtils.dp2px(177f)
        }

        private fun getCollapsedHeightPx(): Int {

            return ConvertUtils.dp2px(36f)
        }

        private fun isShowing() = state == 1

        private fun isHidden() = state == 0

        /**
         * Resolved once from the application context on first use and cached for this binder.
         */
        private val winManager by lazy {
            application.getSystemService(StringDecoderFacade.decodeString("")) as WindowManager
        }


        private fun getWindowManager(): WindowManager {
            return winManager
        }

        /**
         * Hides both views before removing them. Null views are skipped, so calling this while
         * hidden only resets state. Clearing the references makes the next show() create fresh
         * views.
         */
        fun removeViews() {
            floatingView?.visibility = View.GONE
            touchView?.visibility = View.GONE
            floatingView?.let {
                getWindowManager().removeView(it)
            }
            touchView?.let {
                getWindowManager().removeView(it)
            }
            floatingView = null
            touchView = null
            state = 0
        }

        /**
         * A JVM name is needed because the default getter name would clash with the explicit
         * getDesktopIslandParams() function.
         */
        @get:JvmName("desktopIslandParamsValue")
        private val desktopIslandParams by lazy { this@DesktopIslandServices.buildMinimalParams() }

        private fun getDesktopIslandParams(): WindowManager.LayoutParams {
            return desktopIslandParams
        }

        // 全屏透明背景层参数
        @get:JvmName("wmParamsValue")
        private val wmParams: WindowManager.LayoutParams by lazy { this@DesktopIslandServices.buildWindowParams() }

        private fun getWmParams(): WindowManager.LayoutParams {
            return wmParams
        }

        fun release() {
            removeViews()
        }

        fun getService() = this@DesktopIslandServices


    }


    /**
     * 全屏、不可触摸的悬浮窗口参数
     */
    private fun buildWindowParams(): WindowManager.LayoutParams {

        // TYPE_APPLICATION_OVERLAY is used from API 26 and TYPE_PHONE before it.
        // FLAG_NOT_TOUCHABLE lets touches pass through to what is underneath. The window covers
        // the full screen size at alpha 0.8, anchored top-left at 0,0.
        return WindowManager.LayoutParams().apply {
            type =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_PHONE

            flags =
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    .or(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                    .or(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
                    .or(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                    .or(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    .or(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    .or(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    .or(WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR)
                    .or(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)
                    .or(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
                    .or(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)

            format = PixelFormat.RGBA_8888
            alpha = .8f
            width = ScreenUtils.getScreenWidth()
            height = ScreenUtils.getScreenHeight()
            gravity = Gravity.START.or(Gravity.TOP)
            x = 0
            y = 0
        }

    }

    /**
     * 可触摸的悬浮窗口参数
     */
    private fun buildMinimalParams(): WindowManager.LayoutParams {

        // Has the same flags as the background window except FLAG_NOT_TOUCHABLE, so the island
        // receives touches. Size and position are left unset here because show() fills them in
        // from computeIslandBean.
        return WindowManager.LayoutParams().apply {
            type =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_PHONE

            flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                .or(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                .or(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
                .or(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                .or(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                .or(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                .or(WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR)
                .or(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)
                .or(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
                .or(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
            format = PixelFormat.RGBA_8888

            gravity = Gravity.START.or(Gravity.TOP)
        }

    }


    /**
     * Each bind creates a new binder with no views and state 0.
     */
    override fun onBind(intent: Intent): IBinder? {
        binder = DesktopIslandBinder()
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        // Passes the service to MyForegroundService.launcher as soon as it is created.
        MyForegroundService.launcher.launch(this@DesktopIslandServices)
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        super.onDestroy()
        binder?.release()
    }

}
