/*
 * Keeps the app's home-screen widgets in step with a local database of widget records. initialize
 * compares those records with the widget ids the launcher reports for the six provider classes and
 * deletes stale records. For each remaining id it attaches a forever-observer on that id's
 * database row and builds a cached handler that renders it; placed ids with no record get a
 * one-off fallback rendering instead. Later row changes flow through each observer into
 * updateWidget, while onUpdate, onReceive and onWidgetsRemoved route launcher broadcasts to the
 * same two maps keyed by widget id. Background services start on create and are stopped when
 * removals leave no records.
 */
package com.dalritro.pipi.wallpaper.widget_new

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.ArrayMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ThreadUtils
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget.WidgetService
import com.dalritro.pipi.wallpaper.widget_new.db.AppWidgetDatabase
import com.dalritro.pipi.wallpaper.widget_new.monitor.DeviceStatusMonitor
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget12Provider
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget21Provider
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget22Provider
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget42Provider
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget44Provider
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget46Provider
import com.dalritro.pipi.wallpaper.widget_new.receiver.PinAppWidgetReceiver
import com.dalritro.pipi.wallpaper.widget_new.step.StepService
import com.dalritro.pipi.wallpaper.widget_new.utils.distinctUntilChanged
import com.dalritro.pipi.wallpaper.widget_new.utils.airpods.AirpodsManager
import unnamed.AnalyticsTracker
import unnamed.BaseWidgetProvider
import unnamed.FallbackWidgetAdapter
import unnamed.StringDecoderFacade
import unnamed.WallpaperConfig
import unnamed.WidgetEntity
import unnamed.WidgetInfo

object NewAppWidgetManager {
    private val logTag = StringDecoderFacade.decodeString("")

    /**
     * Set only after initialize has finished every step, so a run that throws part-way is repeated
     * in full on the next call.
     */
    private var initialized = false
    /**
     * Live renderer per launcher widget id. It is created on the first updateWidget for that id,
     * and it is stopped and removed in onWidgetsRemoved.
     */
    private val widgetHandlers = ArrayMap<Int, BaseWidgetProvider>()

    /**
     * Pairs a LiveData with its observer so the observer can be removed later. observeForever has
     * no lifecycle owner, so detach must be called explicitly or the observer stays registered.
     */
    data class LiveDataObserver(
        val liveData: LiveData<WidgetInfo>, val observer: Observer<WidgetInfo>
    ) {
        fun detach() {
            liveData.removeObserver(observer)
        }

        fun attach() {
            liveData.observeForever(observer)
        }
    }

    /**
     * Holds one active observer per widget id. listenDesktopAppWidget detaches any previous entry
     * before storing a new one, so repeated calls for the same id don't stack observers.
     */
    private val observers = androidx.collection.ArrayMap<Int, LiveDataObserver>()

    /**
     * Built on first use by refreshDeviceStatus, getDeviceStatus or initialize. It is synchronized
     * so concurrent first callers share one instance.
     */
    private val deviceStatusMonitor: DeviceStatusMonitor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        DeviceStatusMonitor()
    }

    /**
     * Only starts services; widget records, observers and handlers are set up later by initialize.
     */
    fun onApplicationCreate(context: Context) {
        startWidgetService(context)
    }

    // 桌面挂件系统设置支持
    fun isEnabled(): Boolean = true

    fun release(context: Context) {
    }

    @JvmStatic
    fun refreshDeviceStatus() {
        deviceStatusMonitor.refresh()
    }

    fun getDeviceStatus(): WallpaperConfig {
        return deviceStatusMonitor.getStatusSnapshot()
    }

    fun initialize(context: Context) {
        if (initialized) return

        deviceStatusMonitor.register(context)

        // 校验数据库记录与桌面实际挂载的微件是否一致
        val widgetManager = AppWidgetManager.getInstance(context)
        // Records as they stand before reconciliation. Example: database ids 5,7 against launcher
        // ids 5,9 makes 7 stale below, keeps 5, and leaves 9 for the default refresh.
        val widgets = AppWidgetDatabase.instance.getWidgetDao().getAll()
        AnalyticsTracker.log(
            logTag,
            StringDecoderFacade.decodeString("")
        )
        val text1 = widgets.asSequence().map { it.widgetId }.joinToString(
            StringDecoderFacade.decodeString("")
        )
        AnalyticsTracker.log(
            logTag,
            StringDecoderFacade.decodeString("") + text1
        )

        // Asks the launcher which ids are currently placed for each provider class. The class is
        // kept as the key so the default refresh below can choose a code per widget size.
        val widgetIdMap = mapOf(
            AppWidget12Provider::class.java to widgetManager.getAppWidgetIds(
                ComponentName(context, AppWidget12Provider::class.java)
            ), AppWidget21Provider::class.java to widgetManager.getAppWidgetIds(
                ComponentName(context, AppWidget21Provider::class.java)
            ), AppWidget22Provider::class.java to widgetManager.getAppWidgetIds(
                ComponentName(context, AppWidget22Provider::class.java)
            ), AppWidget42Provider::class.java to widgetManager.getAppWidgetIds(
                ComponentName(context, AppWidget42Provider::class.java)
            ), AppWidget44Provider::class.java to widgetManager.getAppWidgetIds(
                ComponentName(context, AppWidget44Provider::class.java)
            ), AppWidget46Provider::class.java to widgetManager.getAppWidgetIds(
                ComponentName(context, AppWidget46Provider::class.java)
            )
        )


        // 真实挂载的桌面微件
        val realWidgetIds = mutableListOf<Int>()
        for (key in widgetIdMap.keys) {
            val ids = widgetIdMap[key] ?: continue
            realWidgetIds.addAll(ids.toList())
        }

        AnalyticsTracker.log(
            logTag,
            StringDecoderFacade.decodeString("")
        )
        val realWidgetText = realWidgetIds.joinToString(
            StringDecoderFacade.decodeString("")
        )
        AnalyticsTracker.log(
            logTag,
            StringDecoderFacade.decodeString("") + realWidgetText
        )

        // 需要删除的脏数据
        val removeWidgets = widgets.filter {
            !realWidgetIds.contains(it.widgetId)
        }
        // Stale rows are deleted before the re-read below, so cleanedWidgets holds only ids the
        // launcher still has.
        removeWidgets.forEach {
            AppWidgetDatabase.instance.getWidgetDao().deleteWidget(it)
        }
        val removedWidgetText = removeWidgets.asSequence().map { it.widgetId }.joinToString(
            StringDecoderFacade.decodeString("")
        )
        AnalyticsTracker.log(
            logTag,
            StringDecoderFacade.decodeString("") + removedWidgetText
        )

        // 重新获取桌面微件
        val cleanedWidgets = AppWidgetDatabase.instance.getWidgetDao().getAll()
        // The observer is attached first so later row changes re-render. updateWidget then renders
        // immediately and creates the cached handler.
        cleanedWidgets.forEach {
            listenDesktopAppWidget(context, widgetManager, it.widgetId)
            updateWidget(context, widgetManager, it.widgetId)
        }

        // 刷新默认微件
        widgetIdMap.keys.forEach { clzz ->
            val ids = widgetIdMap[clzz] ?: return@forEach
            // AppWidget46Provider falls to the else branch. Its empty code is skipped at the
            // isEmpty check, so its unrecorded ids get no fallback rendering here.
            val entityCode = if (clzz == AppWidget42Provider::class.java) {
                StringDecoderFacade.decodeString("")
            } else if (clzz == AppWidget44Provider::class.java) {
                StringDecoderFacade.decodeString("")
            } else if (clzz == AppWidget21Provider::class.java) {
                StringDecoderFacade.decodeString("")
            } else if (clzz == AppWidget12Provider::class.java) {
                StringDecoderFacade.decodeString("")
            } else if (clzz == AppWidget22Provider::class.java) {
                StringDecoderFacade.decodeString("")
            } else {
                ""
            }
            if (entityCode.isEmpty()) return@forEach
            // cleanedWidgets is passed so that ids with a record are excluded and only unrecorded
            // ids get the fallback.
            refreshDefaultAppWidget(context, entityCode, cleanedWidgets, ids)
        }

        AirpodsManager.instance.startServiceIfConfigured()
        startStepService(context)
        initialized = true
    }

    /**
     * Only attaches observers; rendering happens when each observer sees a matching row and calls
     * updateWidget. Services are started again in case they were stopped.
     */
    fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        if (context == null) return
        if (appWidgetManager == null) return

        appWidgetIds?.forEach {
            listenDesktopAppWidget(context, appWidgetManager, it)
        }

        startWidgetService(context)
    }

    // 挂载桌面微件
    fun addWidget(context: Context, widget: WidgetEntity, widgetId: Int): Boolean {
        // Always returns true. The record is inserted only if a config entity with that id exists,
        // and an observer already attached for that widget id, for example by the default refresh,
        // then sees the new row.
        bindWidgetRecord(widget.id, widgetId)
        return true
    }


    /**
     * Returns false below API 26 or when the launcher can't pin widgets. A true result only means
     * the request was sent, not that the user accepted it.
     */
    fun requestPinWidget(context: Context, widget: WidgetEntity): Boolean {
        if (Build.VERSION.SDK_INT < 26) return false
        val appWidgetManager = AppWidgetManager.getInstance(MainApplication.instance)
        if (!appWidgetManager.isRequestPinAppWidgetSupported) return false
        // Categories that match none of the five branches fall back to AppWidget22Provider.
        val receiver = when (widget.category) {

            StringDecoderFacade.decodeString("") -> {
                ComponentName(context, AppWidget42Provider::class.java)
            }
            StringDecoderFacade.decodeString("") -> {
                ComponentName(context, AppWidget44Provider::class.java)
            }
            StringDecoderFacade.decodeString("") -> {
                ComponentName(context, AppWidget46Provider::class.java)
            }
            StringDecoderFacade.decodeString("") -> {
                ComponentName(context, AppWidget21Provider::class.java)
            }
            StringDecoderFacade.decodeString("") -> {
                ComponentName(context, AppWidget12Provider::class.java)
            }
            else -> {
                ComponentName(context, AppWidget22Provider::class.java)
            }
        }

        val intent = Intent(context, PinAppWidgetReceiver::class.java)
        intent.putExtra(StringDecoderFacade.decodeString(""), widget.name)
        intent.putExtra(StringDecoderFacade.decodeString(""), widget.id)
        intent.action = StringDecoderFacade.decodeString("")
        // Uses a fixed request code with FLAG_UPDATE_CURRENT. A later pin request overwrites the
        // extras of any earlier pending callback, so only the latest widget name and id are
        // delivered.
        val callback = PendingIntent.getBroadcast(context, 20000, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        // Request the widget to be pinned, callback is a receiver for the successful result

        appWidgetManager.requestPinAppWidget(receiver, null, callback)
        return true
    }

    /**
     * Each removed id loses its row, its observer and its handler. The observer is detached before
     * the map entry is removed so that observeForever doesn't keep it alive.
     */
    fun onWidgetsRemoved(context: Context, appWidgetIds: IntArray) {
        appWidgetIds.forEach {
            val widgetInfo = AppWidgetDatabase.instance.getWidgetDao().findById(it) ?: return
            AppWidgetDatabase.instance.getWidgetDao().deleteWidget(widgetInfo)
            observers[it]?.detach()
            observers.remove(it)
            widgetHandlers.remove(widgetInfo.widgetId)?.stop()
        }

        // 停止常驻服务
        if (AppWidgetDatabase.instance.getWidgetDao().getAll().isEmpty()) {
            stopServices(context)
        }
    }

    fun onReceive(context: Context, intent: Intent) {
        // A missing extra reads as 0. Intents for ids with no live handler are dropped, including
        // widgets drawn only through the fallback adapter.
        val widgetId = intent.getIntExtra(
            StringDecoderFacade.decodeString(""), 0
        )
        val widgetHandler = widgetHandlers[widgetId] ?: return
        widgetHandler.dispatchReceive(context, intent)
    }

    /**
     * The config entity is only checked for existence, and the new row is stamped with the current
     * time.
     */
    fun bindWidgetRecord(entityId: Int, widgetId: Int) {
        val entity = AppWidgetDatabase.instance.getWidgetConfigDao().findEntityById(entityId) ?: return
        val billRecord = WidgetInfo(widgetId, entityId, System.currentTimeMillis())
        AppWidgetDatabase.instance.getWidgetDao().insert(billRecord)
    }

    private fun stopServices(context: Context) {
        context.stopService(Intent(context, WidgetService::class.java))
        context.stopService(Intent(context, StepService::class.java))
    }

    /**
     * Both the widget row and its config entity must exist, or nothing happens. The handler is
     * created and started only once per id and then cached; every call refreshes it with the
     * freshly loaded row and entity.
     */
    private fun updateWidget(context: Context, widgetManager: AppWidgetManager, widgetId: Int) {
        val widgetInfo = AppWidgetDatabase.instance.getWidgetDao().findById(widgetId) ?: return
        val entity = AppWidgetDatabase.instance.getWidgetConfigDao().findEntityById(widgetInfo.entityId) ?: return
        var widgetHandler = widgetHandlers[widgetId]
        if (widgetHandler == null) {
            widgetHandler = BaseWidgetProvider.create(context, widgetInfo, entity)
            widgetHandler.start()
            widgetHandlers[widgetId] = widgetHandler
        }
        Tag.logAndToast(StringDecoderFacade.decodeString("") + widgetHandler, logTag)
        widgetHandler.refresh(context, widgetManager, widgetInfo, entity)
    }



    /**
     * Replaces any existing observer for the id. The lambda captures widgetObserver as a variable,
     * so its log lines show the LiveDataObserver assigned further down rather than the one being
     * replaced.
     */
    private fun listenDesktopAppWidget(context: Context, appWidgetManager: AppWidgetManager, widgetId: Int) {
        var widgetObserver = observers[widgetId]
        widgetObserver?.detach()
        observers.remove(widgetId)

        val liveData =
            AppWidgetDatabase.instance.getWidgetDao().observeById(widgetId).distinctUntilChanged()
        // A null row, for example before a record exists or after deletion, is only logged. A
        // non-null row re-renders only when its widgetId equals the observed id.
        val observer = Observer<WidgetInfo> { billRecord ->
            if (billRecord == null) {
                AnalyticsTracker.log(
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString("")
                )
                AnalyticsTracker.log(
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString("") + widgetId + StringDecoderFacade.decodeString(
                        ""
                    ) + widgetObserver
                )
                return@Observer
            } else {
                AnalyticsTracker.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))
                AnalyticsTracker.log(
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString("") + billRecord.widgetId + StringDecoderFacade.decodeString(
                        ""
                    ) + widgetId + StringDecoderFacade.decodeString(
                        ""
                    ) + widgetObserver
                )
            }
            if (billRecord.widgetId == widgetId) {
                updateWidget(context, appWidgetManager, widgetId)
            }
        }
        widgetObserver = LiveDataObserver(liveData, observer)
        AnalyticsTracker.log(logTag, StringDecoderFacade.decodeString(""))
        AnalyticsTracker.log(
            logTag,
            StringDecoderFacade.decodeString("") + widgetId + StringDecoderFacade.decodeString(
                ""
            ) + widgetObserver
        )

        widgetObserver.attach()
        observers[widgetId] = widgetObserver
    }

    /**
     * Draws placed widgets that have no database record, using a blank WidgetEntity of the given
     * category. Each FallbackWidgetAdapter is started, refreshed and stopped at once and never
     * cached, so onReceive and refreshWidget can't reach it. The observer attached per id lets a
     * later database record hand that widget over to a cached handler through updateWidget.
     */
    private fun refreshDefaultAppWidget(context: Context, entityCode: String, widgets: List<WidgetInfo>, widgetIds: IntArray) {
        val widgetManager = AppWidgetManager.getInstance(context)
        val widgetSet = HashMap<Int, WidgetInfo>()
        widgets.forEach {
            widgetSet[it.widgetId] = it
        }
        val realWidgets = mutableListOf<Int>()
        // Example: records for 5 and launcher ids 5,9 give realWidgets = [9].
        widgetIds.forEach {
            if (widgetSet[it] == null) {
                realWidgets.add(it)
            }
        }

        AnalyticsTracker.log(
            logTag,
            StringDecoderFacade.decodeString("") + entityCode + StringDecoderFacade.decodeString(
                ""
            ) + realWidgets.asSequence().map { it }
                .joinToString(StringDecoderFacade.decodeString(""))
        )

        val widget = WidgetEntity(category = entityCode)
        val now = System.currentTimeMillis()
        realWidgets.forEach {
            // This WidgetInfo is never inserted; it only carries the id and the timestamp into the
            // adapter's refresh.
            val bill = WidgetInfo(it, widget.id, now)

            listenDesktopAppWidget(context, widgetManager, bill.widgetId)

            val handler = FallbackWidgetAdapter(it, widget)
            handler.start()
            handler.refresh(context, widgetManager, bill, widget)
            handler.stop()
        }
    }

    /**
     * Re-renders only widgets whose code is in the list below and that already have a live
     * handler. Widgets not yet set up are left to initialize and the observers.
     */
    fun refreshWidget(context: Context, entityCode: String, widgetId: Int, entityId: Int) {
        val needRefreshSelfViews = listOf(
            WidgetType.Creativity_Fan1_22.code,
            WidgetType.Creativity_Fan2_22.code,
            WidgetType.Creativity_Fan3_22.code,
            WidgetType.Creativity_Record1_22.code,
            WidgetType.XPanel_Dial_Macaron.code,
            WidgetType.XPanel_Dial_Taikongren.code,
            WidgetType.Picture_Shake_Avatar_22.code,
            WidgetType.Picture_Scroll_42.code,
            WidgetType.XPanel_Dial_Vintage.code,
            WidgetType.XPanel_Dial_Broken_Screen.code,
        )
        if (!needRefreshSelfViews.contains(entityCode)) {
            return
        }
        if (widgetHandlers[widgetId] == null) {
            return
        }
        val widgetManager = AppWidgetManager.getInstance(context)
        updateWidget(context, widgetManager, widgetId)
    }

    /**
     * The row lookup runs on the IO pool. onSuccess then refreshes only results that already have
     * a cached handler, while cancel and failure do nothing.
     */
    fun refreshAllWidgetsAsync(context: Context) {
        ThreadUtils.executeByIo(object : ThreadUtils.Task<List<WidgetInfo>>() {
            override fun doInBackground(): List<WidgetInfo> {
                val entityTypes = listOf(
                    WidgetType.Super_QuasiObject_46.code, WidgetType.Super_Gossip_46.code
                )
                val superEntityIds = AppWidgetDatabase.instance.getWidgetConfigDao().findByCodes(entityTypes)
                val entityIds = superEntityIds.map { it.id }
                return AppWidgetDatabase.instance.getWidgetDao().findByWidgetIds(entityIds)
            }

            override fun onSuccess(result: List<WidgetInfo>?) {
                if (result == null) return
                val widgetManager = AppWidgetManager.getInstance(context)
                result.forEach {
                    widgetHandlers[it.widgetId] ?: return@forEach
                    updateWidget(context, widgetManager, it.widgetId)
                }
            }

            override fun onCancel() {
            }

            override fun onFail(t: Throwable?) {
            }
        })
    }

    /**
     * Also starts the step service. A failing startService, such as the IllegalStateException
     * Android 8 and later throw for background starts, is caught and printed so the caller
     * continues.
     */
    private fun startWidgetService(context: Context) {
        try {
            context.startService(Intent(context, WidgetService::class.java))
            startStepService(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Has its own catch, so the step service is still attempted when initialize calls this
     * directly.
     */
    private fun startStepService(context: Context) {
        try {
            context.startService(Intent(context, StepService::class.java))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
