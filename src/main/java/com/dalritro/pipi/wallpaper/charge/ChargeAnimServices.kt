/*
 * Shows a full-screen overlay with the charging animation above other apps and plays the wallpaper
 * video in it, driven by a bound client. Binding creates a ChargeBinder, and clients call
 * showCharge and removeChargeView through it. The binder holds the attached view and a 0/1 state,
 * so a second showCharge while a view is attached adds nothing. Creating the service calls
 * MyForegroundService.start, and destroying it removes any overlay still attached.
 */
package com.dalritro.pipi.wallpaper.charge

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.dalritro.pipi.wallpaper.base.MyForegroundService
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.EventTracker
import unnamed.StringDecoderFacade

class ChargeAnimServices : Service() {

    /**
     * 充电接口回调
     */
    var binder: ChargeBinder? = null

    override fun onBind(intent: Intent): IBinder? {
        // Each bind replaces the field, so onDestroy releases only the most recently created
        // binder.
        binder = ChargeBinder()
        return binder
    }

    /**
     * 服务创建执行方法方法
     */
    override fun onCreate() {
        super.onCreate()
        MyForegroundService.start(this)
    }

    /**
     * 服务被杀时回调方法
     */
    override fun onDestroy() {
        super.onDestroy()
        // Removes the overlay so it is not left attached to the window manager once the service is
        // gone.
        binder?.release()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {

        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * 充电接口
     */
    inner class ChargeBinder : Binder() {
        var wallPaper: WallPaperBean? = null

        /**
         * Resolved on first use through the application; a null system service throws instead of
         * reaching the cast.
         */
        private val winManager: WindowManager by lazy {
            (application.getSystemService(StringDecoderFacade.decodeString(""))
                ?: throw NullPointerException(StringDecoderFacade.decodeString(""))) as WindowManager
        }
        /**
         * TYPE_APPLICATION_OVERLAY is used from API 26 (O) and TYPE_PHONE below it, and both sizes
         * are MATCH_PARENT so the overlay covers the screen.
         */
        private val wmParams: WindowManager.LayoutParams by lazy {
            WindowManager.LayoutParams().apply {
                type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                } else {
                    WindowManager.LayoutParams.TYPE_PHONE
                }
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
            }
        }

        /**
         * 充电状态 0空闲,1充电中
         */
        private var state = 0

        /**
         * The view currently attached to the window manager, or null when nothing is shown.
         */
        private var chargeView: ViewGroup? = null

        /**
         * 是否正在充电
         */
        private fun isAdding(): Boolean = state == 1

        /**
         * 移除view
         */
        fun removeChargeView() {
            // Repeated calls are harmless because removeView runs only while a view is held;
            // clearing the field and resetting state to 0 lets showCharge add a fresh view later.
            chargeView?.visibility = View.GONE
            chargeView?.let {
                winManager.removeView(it)
            }
            chargeView = null
            state = 0
        }

        /**
         * 是否空闲状态
         */
        fun isIdle(): Boolean = state == 0

        fun release() {
            removeChargeView()
        }

        /**
         * 显示充电界面
         */
        fun showCharge() {
            try {
                EventTracker.trackEvent(
                    StringDecoderFacade.decodeString(""),
                    EventTracker.buildEvent(
                        eventName = StringDecoderFacade.decodeString(""),
                        page = StringDecoderFacade.decodeString(""),
                        evtSource = StringDecoderFacade.decodeString("")
                    )
                )
                // The event is tracked on every call, but while state is 1 the method returns here
                // so a second overlay is never stacked.
                if (isAdding()) return
                state = 1
                chargeView = ChargeManager.createFloatView(applicationContext)

                winManager.addView(chargeView, wmParams)
                ChargeManager.playWallpaperVideo(application)
            } catch (e: Exception) {
            }
        }

        /**
         * Gives a bound client direct access to the service instance.
         */
        fun getService(): ChargeAnimServices = this@ChargeAnimServices
    }
}
