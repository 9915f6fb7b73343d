package com.dalritro.pipi.wallpaper

import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.luck.picture.lib.utils.DoubleUtils
import com.yao.guang.statistics.cache.StatCacheManager
import org.robolectric.Robolectric
import unnamed.AdDisplayManager
import unnamed.AdLimiter
import unnamed.AppCore
import unnamed.AppHelper
import unnamed.StatDatabaseHolder

/**
 * Robolectric runs this in MainApplication's place (robolectric.properties): the app itself, with what
 * the Android system does and Robolectric does not: binding one of the app's own services creates that service and
 * hands its binder to the connection, holding it while bound (the app keeps some only weakly), as on a device; and
 * each start is a new process, so the utility library holds neither the application nor a preferences object of an
 * earlier test's start (nor does the app's own AppHelper), the ad SDK core is not started (nor its stats cache and
 * database made), no full-screen ad is showing or on its way and the media picker has seen no earlier tap.
 */
class TestMainApplication : MainApplication() {
    private val boundBinders = mutableListOf<Any?>()

    override fun onCreate() {
        Utils.init(this)
        (SPUtils::class.java.getDeclaredField("SP_UTILS_MAP").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        for (flag in listOf("initialized", "initializing")) {
            AppCore::class.java.getDeclaredField(flag).apply { isAccessible = true }.setBoolean(null, false)
        }
        AdDisplayManager::class.java.getDeclaredField("preparedAt").apply { isAccessible = true }.setLong(null, -1L)
        AdLimiter.resetChance()
        for ((holder, field) in listOf(AppHelper::class.java to "essentialInfo", StatCacheManager::class.java to "instance",
                StatDatabaseHolder::class.java to "instance")) {
            holder.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        super.onCreate()
    }

    override fun bindService(service: Intent, conn: ServiceConnection, flags: Int): Boolean {
        val component = service.component ?: return super.bindService(service, conn, flags)
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(component.className) as Class<out Service>
        val binder = Robolectric.buildService(type, service).create().get().onBind(service).also { boundBinders += it }
        Handler(Looper.getMainLooper()).post { conn.onServiceConnected(ComponentName(this, type), binder) }
        return true
    }
}
