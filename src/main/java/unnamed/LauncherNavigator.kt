/*
 * Keeps one wallpaper notification controller per process and routes launcher events to it. The
 * controller is created by start() or replaced by show(). After that, setMuted, stop and refresh
 * forward to it, and they only log a warning when it is still null. restartLauncher is separate:
 * it closes every open activity and relaunches the launcher activity through a one-shot pending
 * intent.
 */
package unnamed

import android.app.PendingIntent
import android.content.Intent
import com.blankj.utilcode.util.ActivityUtils
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity

/**
 * 项目启动器导航控制器
 */
object LauncherNavigator {

    /**
     * Milliseconds timestamp of the last refresh that got through; starting at zero lets the first
     * refresh() always pass.
     */
    private var lastRefreshTime: Long = 0L

    /**
     * Null until start() or show() runs; shared by every method below.
     */
    private var controller: WallpaperNotificationController? = null

    /**
     * 重新启动，关闭所有页面并重启桌面
     */
    fun restartLauncher() {
        // Finishing these activities first means the launcher comes back in a new task, not on top
        // of old pages.
        val activities = ActivityUtils.getActivityList()
        // 关闭所有Activity
        activities.forEach { activity ->
            activity.finish()
        }
        // 重新启动Launcher
        MainApplication.instance.applicationContext.let { context ->
            val restartIntent = Intent()
            restartIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK;
            restartIntent.setClass(context, MyLauncherActivity::class.java)
            restartIntent.addCategory(StringDecoder.decode(""))
            restartIntent.putExtra(StringDecoder.decode(""), true)
            // Request code 999 with FLAG_ONE_SHOT means the pending intent can be sent only once;
            // send() fires it at once.
            val pendingIntent = PendingIntent.getActivity(
                context, 999, restartIntent,
                PendingIntent.FLAG_ONE_SHOT
            )
            pendingIntent.send()
        }
    }

    fun setMuted(muted: Boolean) {
        if (controller == null) {
            Tag.w(StringDecoder.decode(""))
        }
        controller?.updateSoundIcon(muted, true)
    }

    fun stop() {
        if (controller == null) {
            Tag.w(StringDecoder.decode(""))
        }
        controller?.scheduleTimeSwitch()
        controller?.let {
            // Because let is inline, this return leaves stop() itself, so previews are not
            // refreshed when there are no wallpapers.
            if (it.hasNoWallpapers()) return
            controller?.refreshPreviews(true)
        }
    }

    /**
     * 启动时，展示通知控件
     */
    fun start() {
        if (controller == null) {
            // 仅初始化时创建
            controller = WallpaperNotificationController(MainApplication.instance.applicationContext)
        }
        controller?.showNotification()
    }

    /**
     * 初始化壁纸数据
     */
    fun show(data: ArrayList<WallpaperItem>, logoName: String, from: String) {
        // Unlike start(), this always builds a new controller, so the previous one and its
        // wallpapers are dropped.
        controller = WallpaperNotificationController(MainApplication.instance.applicationContext)
        controller?.setWallpapers(data, logoName, from)
        controller?.refreshPreviews(true)
    }

    fun refresh() {
        val currentTime = System.currentTimeMillis()
        val timePass = currentTime - lastRefreshTime
        // Calls less than 1500 ms apart are ignored; for example, last refresh at 10000 and now
        // 11200 gives 1200, so nothing happens.
        if (timePass < 1500.0) return  // 上次小于1.5秒刷新一次不刷新
        if (controller == null) {
            Tag.w(StringDecoder.decode(""))
        }
        lastRefreshTime = System.currentTimeMillis()
        controller?.refreshPreviews(true)
    }
}
