/*
 * Pins launcher shortcuts for a queue of app entries, one at a time. setPendingBeans or
 * setPendingBean replaces the queue and calls scheduleNext, which pins the head item through
 * processNext and arms a 1.5-second main-looper message. The broadcast sent back through the pin
 * request's PendingIntent cancels that message and pins the next item. An empty queue shows a
 * toast and posts ShortcutsDoneEvent. registerReceiver must run before queuing, because
 * processNext returns false without the stored context, and that ends the run at once.
 * getInstalledApps and findActivityName supply the package and activity data that the shortcuts
 * launch.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.theme.AppInfoBean
import com.dalritro.pipi.wallpaper.theme.NullIcon4ThemeAct
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Collections
import org.greenrobot.eventbus.EventBus
import unnamed.StringDecoderFacade
import unnamed.ShortcutsDoneEvent

object ShortcutsManager {


    /**
     * Only used below API 26, where an app is listed only if one of its requested permissions
     * equals this value.
     */
    var pendingSource: String = StringDecoderFacade.decodeString("")


    /**
     * Used both for the receiver's IntentFilter and for the callback broadcast Intent, so the
     * receiver fires only because the two match.
     */
    private var pinAction: String = StringDecoderFacade.decodeString("")


    /**
     * Held weakly so the singleton does not keep a context alive. A null or collected reference
     * makes processNext return false, which stops the queue.
     */
    private var contextRef: WeakReference<Context>? = null

    /**
     * FIFO queue whose head is index 0. It is synchronized because the queue is touched from the
     * receiver and from the public setters.
     */
    private var pendingBeans: MutableList<AppInfoBean> = Collections.synchronizedList(ArrayList())


    /**
     * Replaces any queued items with this one entry and starts pinning.
     */
    fun setPendingBean(bean: AppInfoBean) {
        pendingBeans.clear()
        pendingBeans.add(bean)
        scheduleNext()
    }

    /**
     * System apps are kept only if they have a launch intent. Below API 26 an app must also
     * request the pendingSource permission; from API 26 every package that passes the system check
     * is listed.
     */
    fun getInstalledApps(context: Context): List<AppInfoBean> {
        val tmp = ArrayList<AppInfoBean>()
        val pm = context.packageManager
        val packageInfos = pm.getInstalledPackages(0)
        for (packageInfo in packageInfos) {
            val flag: Int = packageInfo.applicationInfo.flags
            if (flag and ApplicationInfo.FLAG_SYSTEM != 0) {
                // If this system application can be started, then ok
                if (pm.getLaunchIntentForPackage(packageInfo.applicationInfo.packageName) == null//不可以启动的系统应用不子以显示
                ) {
                    continue
                }
            }
            // Packages are fetched again with GET_PERMISSIONS so that requestedPermissions is
            // filled in.
            val info = pm.getPackageInfo(packageInfo.applicationInfo.packageName, PackageManager.GET_PERMISSIONS)
            //获取所有当前应用所有权限
            var isContain = false
            if (Build.VERSION.SDK_INT >= 26) {
                isContain = true
            } else {
                // A package with no requested permissions yields null here, which is treated as an
                // empty array.
                for (permission in info.requestedPermissions ?: emptyArray()) {
                    if (pendingSource == permission) {
                        isContain = true
                    }
                }
            }
            if (!isContain) {
                continue
            }
            val label = pm.getApplicationLabel(packageInfo.applicationInfo).toString()
            val packageName = packageInfo.applicationInfo.packageName
            val icon: Drawable = packageInfo.applicationInfo.loadIcon(pm)
            tmp.add(AppInfoBean(label, packageName, icon = icon))
        }
        return tmp
    }



    /**
     * Handles the pin-result broadcast. It cancels the pending timeout, then pins the next queued
     * item. If the queue is empty or the context is gone, it ends the run with a toast and
     * ShortcutsDoneEvent.
     */
    private val receiver: BroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                handler.removeCallbacksAndMessages(null)
                if (!processNext()) {
                    ToastUtils.showShort(StringDecoderFacade.decodeString(""))
                    EventBus.getDefault().post(ShortcutsDoneEvent())
                }
            }
        }
    }
    private val filter: IntentFilter by lazy {
        IntentFilter(pinAction)
    }

    /**
     * Throws if the receiver was never registered. Clearing contextRef makes any later processNext
     * return false.
     */
    fun unregisterReceiver(context: Context) {
        context.unregisterReceiver(receiver)
        contextRef = null
    }


    /**
     * Pops the head and requests its pin. For example, queue [A, B] pins A, leaves [B] and returns
     * true. If the context is gone it returns false and leaves the queue untouched.
     */
    fun processNext(): Boolean {
        val context = contextRef?.get() ?: return false
        if (pendingBeans.size > 0) {
            val item = pendingBeans[0]
            pendingBeans.removeAt(0)
            requestPinnedShortcut(context, item)
            return true
        }
        return false
    }


    /**
     * Returns the class name of an activity in packageName that matches the queried action and
     * category, or "" if none matches or the query throws.
     */
    @SuppressLint("WrongConstant")
    fun findActivityName(context: Context, packageName: String, ): String {
        var activityName = ""
        try {
            val resolveIntent = Intent()
            resolveIntent.action = StringDecoderFacade.decodeString("")
            resolveIntent.addCategory(StringDecoderFacade.decodeString(""))
            val pm: PackageManager = context.packageManager
            val apps = pm.queryIntentActivities(resolveIntent, PackageManager.GET_ACTIVITIES)
                // If a package has several matching activities, the last one in the query result
                // wins.
                for (res in apps) {
                    if (TextUtils.equals(res.activityInfo.packageName, packageName)) {
                        activityName = res.activityInfo.name
                    }
                }
        } catch (ignored: Exception) {

        }
        return activityName
    }

    /**
     * Must precede setPendingBeans or setPendingBean, since processNext needs this context.
     */
    fun registerReceiver(context: Context) {
        contextRef = WeakReference(context)
        context.registerReceiver(receiver, filter)
    }

    /**
     * From API 26 the shortcut opens ShortcutsTransitAct, which carries the target package and
     * activity as extras. Below API 26 the shortcut targets the app's activity directly. The ID is
     * themeId followed by packageName, so themeId 3 with "com.x" gives "3com.x". The same app
     * under another theme therefore gets its own shortcut.
     */
    private fun requestPinnedShortcut(context: Context, item: AppInfoBean) {
        val activityName = findActivityName(context, item.packageName)
        if (Build.VERSION.SDK_INT >= 26) {
            val shortcutManager = context.getSystemService(ShortcutManager::class.java)
            // When pinning is unsupported, nothing is requested and no broadcast will arrive.
            if (shortcutManager!!.isRequestPinShortcutSupported()) {
                val shortcutInfo: ShortcutInfo
                val intentRequest = Intent(context, ShortcutsTransitAct::class.java)
                intentRequest.action = StringDecoderFacade.decodeString("")
                intentRequest.addCategory(StringDecoderFacade.decodeString(""))
                intentRequest.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intentRequest.putExtra(StringDecoderFacade.decodeString(""), item.packageName)
                intentRequest.putExtra(StringDecoderFacade.decodeString(""), activityName)
                val shortcutInfoBuilder = ShortcutInfo.Builder(context, item.themeId.toString() + item.packageName)
                    .setShortLabel(item.label)
                // On Vivo ROMs the shortcut is not bound to NullIcon4ThemeAct. On all other ROMs
                // it is.
                if (!RomUtils.isVivo()) {
                    shortcutInfoBuilder.setActivity(ComponentName(context, NullIcon4ThemeAct::class.java))
                }
                shortcutInfo = shortcutInfoBuilder.setIcon(Icon.createWithBitmap(ConvertUtils.drawable2Bitmap(item.icon)))
                    .setIntent(intentRequest)
                    .build()
                // Request code 1000 with FLAG_UPDATE_CURRENT means every request shares one
                // PendingIntent. The launcher sends it back once the shortcut is pinned, which
                // drives the receiver.
                shortcutManager.requestPinShortcut(shortcutInfo, PendingIntent.getBroadcast(context, 1000, Intent(pinAction), PendingIntent.FLAG_UPDATE_CURRENT).intentSender)
            }
        } else if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            val intentRequest = Intent()
            intentRequest.action = StringDecoderFacade.decodeString("")
            intentRequest.setClassName(item.packageName, activityName)
            intentRequest.addCategory(StringDecoderFacade.decodeString(""))
            intentRequest.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intentRequest.putExtra(StringDecoderFacade.decodeString(""), false)
            // The label is padded with a space on each side.
            val shortcutInfo: ShortcutInfoCompat = ShortcutInfoCompat.Builder(context, item.themeId.toString() + item.packageName)
                .setShortLabel(" ${item.label} ")
                .setActivity(ComponentName(context, NullIcon4ThemeAct::class.java))
                .setIcon(IconCompat.createWithBitmap(ConvertUtils.drawable2Bitmap(item.icon)))
                .setIntent(intentRequest)
                .build()
            val pinnedShortcutCallbackIntent = PendingIntent.getBroadcast(context, 1000, Intent(pinAction), PendingIntent.FLAG_UPDATE_CURRENT)
            // A failure here is swallowed, so no callback broadcast follows.
            try {
                ShortcutManagerCompat.requestPinShortcut(context, shortcutInfo, pinnedShortcutCallbackIntent.intentSender)
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Replaces the whole queue rather than appending, then starts pinning.
     */
    fun setPendingBeans(items: List<AppInfoBean>) {
        pendingBeans.clear()
        pendingBeans.addAll(items)
        scheduleNext()
    }

    /**
     * The message code 4096 has no effect on handling: handleMessage ignores it, and
     * removeCallbacksAndMessages(null) clears every message anyway.
     */
    private fun scheduleNext() {
        if (!processNext()) {
            ToastUtils.showShort(StringDecoderFacade.decodeString(""))
            EventBus.getDefault().post(ShortcutsDoneEvent())
        } else {
            handler.removeCallbacksAndMessages(null)
            handler.sendEmptyMessageDelayed(1 shl 12, 1500)
        }
    }

    // Runs when no pin callback arrived before the delayed message fired
    private fun onPinResultTimeout() {
        // The timeout only shows a toast and does not advance the queue.
        if (contextRef?.get() != null) {
            ToastUtils.showShort(StringDecoderFacade.decodeString(""))
        }
    }

    /**
     * Every message handled on the main looper runs the timeout path.
     */
    private var handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            onPinResultTimeout()
        }
    }

}
