/*
 * Runs a foreground service. onCreate sets the companion's running flag, posts a notification
 * through startForeground and starts a timer that logs every ten seconds. Callers go through start
 * or launch, which return early while the flag is set and otherwise start the service in the way
 * the API level requires. The flag lives in the companion object, so one value is shared by the
 * whole process.
 */
package com.dalritro.pipi.wallpaper.base

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import java.util.Timer
import java.util.TimerTask
import unnamed.StringDecoderFacade

/**
 * 用于启动一个前台的服务
 */
class MyForegroundService : Service() {

    // 定时器，第一次使用时创建
    private val timer: Timer by lazy {
        Timer()
    }

    /**
     * The time suffix gives each service instance its own channel id, so on O and later each
     * creation registers a new channel.
     */
    private val channelId = StringDecoderFacade.decodeString("") + System.currentTimeMillis()

    /**
     * The returned binder has no methods, so a bound client gets no handle to the service.
     */
    override fun onBind(intent: Intent?): IBinder {return LocalBinder() }

    override fun onCreate() {
        Tag.logAndToastWithDefaults(StringDecoderFacade.decodeString(""))
        super.onCreate()
        // 一旦启动起来服务
        // 就设置运行中的标志
        running = true
        // On O and later, a service started with startForegroundService must call startForeground
        // soon, which is why the notification is posted here in onCreate.
        showForegroundNotification()
        startTimer()
    }

    class LocalBinder : Binder()

    // 开启定时器任务
    // 在服务创建的时候调用
    private fun startTimer() {
        // 立即开始
        val delayMillis = 0L
        // 每10秒执行一次
        val periodMillis = 10L * 1000L
        /**
         * A delay of 0 and a period of 10 000 ms make the task run at once and then every ten
         * seconds on the Timer's own thread.
         */
        timer.schedule(object : TimerTask() {
            override fun run() {
                // 输出日志
                Tag.logAndToastWithDefaults(StringDecoderFacade.decodeString(""))
            }
        }, delayMillis, periodMillis)
    }

    /**
     * 显示前台运行的Notification
     */
    private fun showForegroundNotification() {
        Tag.logAndToastWithDefaults(StringDecoderFacade.decodeString(""))
        val notificationManager = getSystemService(StringDecoderFacade.decodeString("")) as NotificationManager
        val notification: Notification
        // From O onward a notification needs a channel, so a high-importance channel is created
        // and attached. Older versions build the notification without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(channelId, resources.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(notificationChannel)
            notification = Notification.Builder(this)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(StringDecoderFacade.decodeString(""))
                    .setSmallIcon(R.mipmap.icon)
                    .setChannelId(channelId)
                    .build()
        } else {
            notification = Notification.Builder(this)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(StringDecoderFacade.decodeString(""))
                    .setSmallIcon(R.mipmap.icon)
                    .build()
        }
        // Promotes the service to the foreground, with this notification posted under a fixed id.
        startForeground(11003, notification)
    }

    companion object ServiceLauncher {
        // 标记当前服务是否已经启动了
        private var running: Boolean = false
        fun isRunning(): Boolean = running
        /**
         * Nothing in this class clears the flag. start therefore stays a no-op after the first
         * creation until setRunning(false) is called.
         */
        fun setRunning(isRuning: Boolean) {running = isRuning }

        /** The same start under the names the desktop-island service uses. */
        val launcher get() = this
        /**
         * launch and launcher only forward to start and to the companion itself.
         */
        fun launch(context: Context) = start(context)
        fun start(context: Context) {
            // 已经在运行的时候不再重复启动
            if (isRunning()) return
            // On O and later, startForegroundService is used, and it requires the service to enter
            // the foreground soon after. Earlier versions use startService.
            Intent(context, MyForegroundService::class.java).run {
                // 大于等于O的时候，需要采用另外的方式来启动
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) context.startForegroundService(this) else context.startService(this)
            }
        }
    }

}
