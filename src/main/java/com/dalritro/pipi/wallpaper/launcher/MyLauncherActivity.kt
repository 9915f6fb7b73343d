/*
 * Launch screen that starts a progress animation, asks AppCore to show a login dialog and branches
 * on the outcome. A successful login reports an event, increments the stored launch count and
 * starts the presenter. A result code of 2 instead opens the guest wallpaper list and closes this
 * screen. The callback codes 200 and 500 are internal values that only connect requestLaunchData
 * to initData.
 */
package com.dalritro.pipi.wallpaper.launcher

import android.content.Intent
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseOldActivity
import com.dalritro.pipi.wallpaper.guest.GuestModeWallpaperListAct
import kotlinx.android.synthetic.main.activity_launcher.*
import unnamed.ActionCallback
import unnamed.AppCore
import unnamed.EventTracker
import unnamed.MainConfigHelper
import unnamed.StringDecoderFacade

/**
 * 启动页
 */
class MyLauncherActivity : BaseOldActivity() {

    /**
     * 是否是 airpods 蓝牙
     */
    private val isAirpodsBluetooth: Boolean by lazy {
        // Read once, on first access, and false when the launch intent lacks this extra.
        intent.getBooleanExtra(StringDecoderFacade.decode(""), false)
    }

    /**
     * Created on first use, which is the first loadUserSourceData call, so a guest-mode launch
     * never builds it.
     */
    private val launcherPresenter: LauncherPresenter by lazy {
        LauncherPresenter(this)
    }

    /*------------------------------------- Override -------------------------------------*/

    override fun getLayoutId(): Int {
        return R.layout.activity_launcher
    }

    override fun isTitleBarEnabled(): Boolean {
        return false
    }

    override fun initData() {
        // Any code other than 200 or 500 is ignored, and requestLaunchData only ever emits these
        // two.
        requestLaunchData { code ->
            if (code == 200)
                loadUserSourceData()
            else if (code == 500) {
                startGuestWallpaperList()
            }
        }

    }

    override fun initViews() {
        super.initViews()
        progressLaunch.startProgressAnimation()
    }

    /*------------------------------------- init -------------------------------------*/

    fun loadUserSourceData() {
        // The event is reported and the launch counted before the presenter starts, so every
        // successful login does both first.
        EventTracker.reportEvent(
            /**事件key*/
            eventName = StringDecoderFacade.decode(""),
            /**事件描述*/
            params = EventTracker.createEvent(
                eventTag = StringDecoderFacade.decode(""),
                eventLabel = StringDecoderFacade.decode(""),
                eventAction = StringDecoderFacade.decode("")
            )
        )
        MainConfigHelper.incrementLaunchCount()
        launcherPresenter.start()
    }

    /**
     * 回调 200 继续加载，500 进入游客模式
     */
    private fun requestLaunchData(callback: (Int) -> Unit) {
        // onResult maps only code 2 to 500; any other result code triggers no navigation and
        // leaves this screen showing.
        AppCore.showLoginDialog(this, object : ActionCallback {
            override fun onResult(code: Int) {
                if (code == 2) callback.invoke(500)

            }

            override fun onSuccess() {
                callback.invoke(200)
            }
        })
    }


    /*------------------------------------- uti -------------------------------------*/

    private fun startGuestWallpaperList() {
        startActivity(Intent(this, GuestModeWallpaperListAct::class.java))
        // finish removes the launcher from the back stack, so going back from the guest list does
        // not return here.
        finish()
    }


    override fun onBackPressed() {
        // When the intent extra is true, back presses are consumed and the screen cannot be left
        // this way.
        if (isAirpodsBluetooth) return
        super.onBackPressed()
    }

    /*------------------------------------- 静态资源 -------------------------------------*/

    companion object {
        /**
         * JvmField exposes these to Java as plain static fields without getters; each is decoded
         * once, when the companion is initialised.
         */
        @JvmField
        val lookupKeyOne: String = StringDecoderFacade.decode("")

        @JvmField
        val lookupKeyTwo: String = StringDecoderFacade.decode("")
    }
}
