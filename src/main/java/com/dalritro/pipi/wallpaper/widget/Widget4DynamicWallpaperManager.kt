/*
 * Keeps one set of remote views per home-screen widget id in memory, backed by two
 * SharedPreferences entries through SPUtils: a JSON list of widget ids stored as strings, and one
 * JSON WidgetBean used as the template for every widget. addWidget builds views from that
 * template, refreshes them and records the id. restoreWidgets rebuilds the map from the stored id
 * list while the map is empty, and updateAllWidgets saves a new template and rebuilds every
 * tracked widget. removeWidget drops an id from both stores. On API 26 and later, on certain ROMs,
 * it can also ask the launcher to pin a new widget.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import androidx.annotation.RequiresApi
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.rv.BaseRemoteViews
import unnamed.AppNavigator
import unnamed.EventTracker
import unnamed.StringDecoderFacade
import unnamed.WidgetRemoteViewsFactory
import java.util.Collections
import java.util.HashMap

object Widget4DynamicWallpaperManager {

    /**
     * Maps widget id to its current remote views; Collections.synchronizedMap synchronizes each
     * single get, put and remove call.
     */
    private val remoteViewsMap = Collections.synchronizedMap(HashMap<Int, BaseRemoteViews>())

    /**
     * Preference key for the JSON form of the shared template WidgetBean.
     */
    @JvmField
    val BEAN_SP_KEY = StringDecoderFacade.decodeString("")

    /**
     * Preference key for a JSON array of widget ids kept as strings, e.g. ["12","15"].
     */
    @JvmField
    val ID_LIST_SP_KEY = StringDecoderFacade.decodeString("")

    /**
     * Safe to call repeatedly, because restoreWidgets does nothing once the map holds any entry.
     */
    fun initWidgets(context: Context) {
        restoreWidgets(context)
    }

    /**
     * Returns an empty string when the id is not tracked or its bean has no name.
     */
    fun getWidgetName(id: Int) = remoteViewsMap[id]?.widgetBean?.name ?: ""

    /**
     * Removes the id from memory first; the stored list is rewritten only if it contains the id,
     * and a missing or empty list leaves storage as it is.
     */
    fun removeWidget(id: Int) {
        remoteViewsMap.remove(id)
        val data = SPUtils.getInstance().getString(ID_LIST_SP_KEY)
        if (!TextUtils.isEmpty(data)) {
            val idList = GsonUtils.fromJson(
                data,
                GsonUtils.getListType(String::class.java)
            ) as ArrayList<String>
            // The list holds text, so the id is matched by its decimal string, e.g. 15 becomes
            // "15".
            val id1 = id.toString()
            if (idList.contains(id1)) {
                idList.remove(id1)
                val ids = GsonUtils.toJson(idList)
                SPUtils.getInstance().put(ID_LIST_SP_KEY, ids)
            }
        }
    }

    /**
     * Returns a new default WidgetBean when nothing is stored or the JSON fails to parse; the
     * failure is only logged and the stored value stays. Each call yields a new object, so callers
     * can change it without affecting other widgets.
     */
    fun loadWidgetBean(): WidgetBean {
        var widgetBean = WidgetBean()
        val data = SPUtils.getInstance().getString(BEAN_SP_KEY)
        if (!TextUtils.isEmpty(data)) {
            try {
                widgetBean = GsonUtils.fromJson(data, WidgetBean::class.java) as WidgetBean
            } catch (e: Exception) {
                Tag.logAndToast(StringDecoderFacade.decodeString(""))
            }
        }
        return widgetBean
    }

    /**
     * Overwrites only the template; it neither changes the id list nor refreshes any widget.
     */
    fun saveWidgetBean(bean: WidgetBean) {
        val data = GsonUtils.toJson(bean)
        SPUtils.getInstance().put(BEAN_SP_KEY, data)
    }

    /**
     * Appends the id only if absent, so repeated adds keep one entry; with no stored list it
     * starts one, e.g. adding 7 stores ["7"].
     */
    private fun saveWidgetId(id: Int) {
        val id1 = id.toString()
        val data = SPUtils.getInstance().getString(ID_LIST_SP_KEY)
        if (!TextUtils.isEmpty(data)) {
            val idList = GsonUtils.fromJson(
                data,
                GsonUtils.getListType(String::class.java)
            ) as ArrayList<String>
            if (!idList.contains(id1)) {
                idList.add(id1)
                val ids = GsonUtils.toJson(idList)
                SPUtils.getInstance().put(ID_LIST_SP_KEY, ids)
            }
        } else {
            ArrayList<String>().let {
                it.add(id1)
                val ids = GsonUtils.toJson(it)
                SPUtils.getInstance().put(ID_LIST_SP_KEY, ids)
            }
        }
    }

    /**
     * Gives each stored id its own freshly loaded template with appWidgetId set to that id; the
     * views are created and put in the map but not refreshed here.
     */
    private fun restoreWidgets(context: Context) {
        if (remoteViewsMap.isEmpty()) {
            val data = SPUtils.getInstance().getString(ID_LIST_SP_KEY)
            Tag.logAndToast(StringDecoderFacade.decodeString("") + data)
            if (!TextUtils.isEmpty(data)) {
                val idList = GsonUtils.fromJson(
                    data, GsonUtils.getListType(String::class.java)) as ArrayList<String>
                for (s in idList) {
                    val id = s.toInt()
                    Tag.logAndToast(StringDecoderFacade.decodeString("") + id)
                    remoteViewsMap[id] = WidgetRemoteViewsFactory
                        .createDynamicRemoteViews(context, loadWidgetBean().apply { appWidgetId = id })
                }
            }
        }
    }

    /**
     * Saves the new template first, so widgets added or restored later use it. Each tracked widget
     * keeps its own bean, which is changed in place to take only customBean from the argument and
     * its id, and then is rebuilt, refreshed and put back under the same id.
     */
    fun updateAllWidgets(context: Context, widgetBean: WidgetBean) {
        Tag.logAndToast(StringDecoderFacade.decodeString(""))
        saveWidgetBean(widgetBean)
        if (remoteViewsMap.isNotEmpty()) {
            for (id in remoteViewsMap.keys) {
                Tag.logAndToast(StringDecoderFacade.decodeString("") + id)
                val remoteViews = remoteViewsMap[id]
                // Skips an id whose entry is gone by the time it is read.
                if (remoteViews == null) {
                    continue
                } else {
                    Tag.logAndToast(StringDecoderFacade.decodeString("") + remoteViews.widgetBean)
                    val refreshRemoteViews = WidgetRemoteViewsFactory
                        .createDynamicRemoteViews(context, remoteViews.widgetBean.apply {
                            appWidgetId = id
                            customBean = widgetBean.customBean
                        })
                    refreshRemoteViews.refreshAll()
                    remoteViewsMap[id] = refreshRemoteViews
                }
            }
        }
    }

    /**
     * A known id is only refreshed, not rebuilt or saved again. A new id gets views from the
     * template with its own appWidgetId; they are refreshed, put in the map and then recorded in
     * the stored id list.
     */
    fun addWidget(context: Context, id: Int) {
        if (remoteViewsMap.containsKey(id)) {
            remoteViewsMap[id]?.refreshAll()
            return
        }
        val widgetBean = loadWidgetBean()
        widgetBean.appWidgetId = id
        Tag.logAndToast(StringDecoderFacade.decodeString("") + widgetBean.appWidgetId)
        val remoteViews = WidgetRemoteViewsFactory
            .createDynamicRemoteViews(context, widgetBean)
        remoteViews.refreshAll()
        remoteViewsMap[id] = remoteViews
        saveWidgetId(id)
    }

    private fun refreshAllWidgets(context: Context) {
        AppNavigator.refreshWidgets(context)
    }

    /**
     * 是否支持直接添加小部件
     */
    private fun requestPinWidget(context: Context,callback: (state: Int) -> Unit) {
        // Pinning needs API 26; on older versions, or when the launcher cannot pin, nothing
        // happens and the callback is never called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val appWidgetManager = context.getSystemService(AppWidgetManager::class.java)
            // The widget provider component the launcher is asked to pin.
            val componentName = ComponentName(context, AppWidgetDynamicWallpaper::class.java)
            if (appWidgetManager.isRequestPinAppWidgetSupported) {
                // The PUSH code is used both as the broadcast extra and as the PendingIntent
                // request code; with FLAG_UPDATE_CURRENT, a PendingIntent that already has this
                // code gets its extras replaced.
                val requestValue = AddWidgetRequestCode.PUSH
                // Broadcast limited to this package, which the system sends once the widget is
                // pinned; it carries the entry code.
                val successCallback = Intent().apply {
                    setPackage(context.packageName)
                    action = StringDecoderFacade.decodeString("")
                    //携带自己所需要的数据（区分入口）
                    putExtra(StringDecoderFacade.decodeString(""), requestValue.code)
                }
                // create the pending intent
                val successPendingIntent = PendingIntent.getBroadcast(
                    context, requestValue.code, successCallback, PendingIntent.FLAG_UPDATE_CURRENT
                )
                // request pin widget here
                appWidgetManager.requestPinAppWidget(componentName, null, successPendingIntent)
                /**-----------------------数据上报-------------------------**/
                EventTracker.track(
                    StringDecoderFacade.decodeString(""),
                    EventTracker.buildParams(
                        id = StringDecoderFacade.decodeString(""),
                        widget = StringDecoderFacade.decodeString(""),
                        custom1 = StringDecoderFacade.decodeString(""),
                        custom2 = requestValue.des
                    )
                )
                // Reports 200 as soon as the request is handed to the system and tracked, not when
                // the user accepts the pin.
                callback.invoke(200)
            }
        }
    }

    /**
     * 华为、OPPO 等机型直接请求添加小部件
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun addWidgetByApp(context: Context,callback: (state: Int) -> Unit = {}) {
        // A pin request is made only on API 26 and later and on the ROMs matched below; other
        // devices get no callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (RomUtils.isHuawei() || RomUtils.isOppo() ||
                StringDecoderFacade.decodeString("") == RomUtils.getRomInfo().name
            ) {
                requestPinWidget(context,callback)
            }
        }
    }

}
