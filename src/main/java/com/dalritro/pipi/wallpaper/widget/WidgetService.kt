/*
 * A bound service that, on creation, starts foreground work and then a timer. Each tick hands the
 * current tickCount to WidgetRepository.recordTick and then increments it. Each onBind call
 * creates a fresh, method-less LocalBinder and stores it in binder. onDestroy leaves the
 * foreground state and cancels the timer, which stops the ticks.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.dalritro.pipi.wallpaper.base.MyForegroundService
import com.dalritro.pipi.wallpaper.base.constants.Tag
import java.util.Timer
import java.util.TimerTask
import unnamed.StringDecoderFacade
import unnamed.WidgetRepository

class WidgetService : Service() {
    var binder: LocalBinder? = null

    class LocalBinder : Binder()

    override fun onBind(intent: Intent?): IBinder? {
        binder = LocalBinder()
        return binder
    }

    override fun onCreate() {
        Tag.logAndToast(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""))
        super.onCreate()
        // Foreground work is started before the timer, so ticking begins only after that call
        // returns.
        startForegroundWork()
        startTicking()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Tag.logAndToast(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""))
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Written from the Timer's background thread; it starts at 0, so the first recorded value is
     * 0, then 1 about a second later.
     */
    var tickCount: Int = 0

    // 定时计时器
    private val timer by lazy {
        // Lazy creation makes the Timer and its thread come into being on first use in
        // startTicking.
        Timer()
    }

    /**
     * 启动一个定时器
     */
    private fun startTicking() {
        // A delay of 0 and a period of 1000 ms run the task at once and then roughly every second.
        timer.schedule(object : TimerTask() {
            override fun run() {
                Tag.logAndToast(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""))
                WidgetRepository.recordTick(tickCount)
                tickCount++
            }
        }, 0L, 1000L)
    }

    /**
     * 启动前台服务
     */
    private fun startForegroundWork() {
        MyForegroundService.start(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        stopForeground(true)
        // A cancelled Timer cannot take new tasks, so this instance cannot restart ticking.
        timer.cancel()
        Tag.logAndToast(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""))
    }
}
