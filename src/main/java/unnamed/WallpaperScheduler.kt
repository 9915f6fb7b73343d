/*
 * Polls four kinds of server content on alarms. refreshAll asks shouldSchedule per type, and each
 * request posts to the server, caches the parsed reply and passes it to a dispatcher or the
 * launcher navigator. Success stores the current time in lastRunTimes and failure stores 0. Both
 * outcomes re-arm an alarm aimed at NotificationWidgetsBroadcast, so polling continues after
 * errors.
 */
package unnamed

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.timing.operation.NotificationWidgetsBroadcast
import com.dalritro.pipi.wallpaper.timing.operation.OperationType
import com.dalritro.pipi.wallpaper.timing.operation.bean.BrandNewWallpapersInfo
import com.dalritro.pipi.wallpaper.timing.operation.bean.TimeWidgetsInfo
import org.json.JSONObject

object WallpaperScheduler {
    /**
     * Last outcome per type: a millisecond timestamp after success, or 0 after failure, which
     * forces shouldSchedule to allow a retry.
     */
    private val lastRunTimes = LinkedHashMap<OperationType, Long>()
    /**
     * Cached replies stay null until a request succeeds and parses; a null cache lets
     * shouldSchedule allow that type.
     */
    private var iconTimeWidgetsInfo: TimeWidgetsInfo? = null
    private var brandNewWallpapersInfo: BrandNewWallpapersInfo? = null
    private var timeWidgetsInfo: TimeWidgetsInfo? = null
    private var dailyRecommendationInfo: BrandNewWallpapersInfo? = null

    /**
     * Arms a one-shot wakeup alarm for the type and replaces any earlier one.
     */
    fun scheduleAlarm(operationType: OperationType) {
        val alarmManager =
            AppHelper.getApplication().getSystemService(StringDecoderFacade.decodeString(""))
                ?: throw NullPointerException(StringDecoderFacade.decodeString(""))
        val mAlarmManager = alarmManager as AlarmManager
        val intent = createPendingIntent(operationType)
        // This is an absolute trigger time: an interval of 3,600,000 ms fires one hour from now.
        val interval = System.currentTimeMillis() + operationType.interval
        // Cancelling first leaves at most one pending alarm per type.
        mAlarmManager.cancel(intent)
        // From M onward delivery is exact and also fires in Doze idle mode.
        when {
            android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M -> mAlarmManager.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP, interval, intent
            )
            android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT -> mAlarmManager.setExact(
                AlarmManager.RTC_WAKEUP, interval, intent
            )
            else -> mAlarmManager.set(AlarmManager.RTC_WAKEUP, interval, intent)
        }
    }

    /**
     * Builds an explicit broadcast carrying the type id; the type's requestCode keeps each type's
     * PendingIntent distinct.
     */
    private fun createPendingIntent(operationType: OperationType): PendingIntent {
        val intent = Intent()
        intent.action =
            AppHelper.getApplication().packageName +StringDecoderFacade.decodeString("")
        intent.putExtra(StringDecoderFacade.decodeString(""), operationType.id)
        intent.setClass(AppHelper.getContext(), NotificationWidgetsBroadcast::class.java)
        // FLAG_UPDATE_CURRENT reuses a matching PendingIntent and replaces its extras.
        return PendingIntent.getBroadcast(
            AppHelper.getContext(), operationType.requestCode, intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Replies arrive asynchronously, so this returns before any cache is filled.
     */
    fun refreshAll() {
        if (shouldSchedule(OperationType.brandNewWallpapers))
            requestBrandNewWallpapers()

        if (shouldSchedule(OperationType.timeWidgets))
            requestTimeWidgets()

        if (shouldSchedule(OperationType.iconTimeWidgets))
            requestIconTimeWidgets()

        if (shouldSchedule(OperationType.dailyRecommendation)) {
            requestDailyRecommendation()
        }
    }

    /**
     * Nothing is due while DeviceRegistrar reports registration. Otherwise a type is due when its
     * reply is uncached or its last attempt failed, and any other type is always due.
     */
    private fun shouldSchedule(operationType: OperationType): Boolean {
        if (DeviceRegistrar.isRegistered())
            return false
        val lastRunTime = lastRunTimes[operationType]
        return when (operationType) {
            OperationType.brandNewWallpapers -> {
                // Example: after a failure the map holds 0, so this is true even with an older
                // cached reply. After a success it holds a timestamp and stays false while the
                // cache is set.
                brandNewWallpapersInfo == null || lastRunTime != null && lastRunTime == 0L
            }
            OperationType.timeWidgets -> {
                timeWidgetsInfo == null || lastRunTime != null && lastRunTime == 0L
            }
            OperationType.dailyRecommendation -> {
                dailyRecommendationInfo == null || lastRunTime != null && lastRunTime == 0L
            }
            OperationType.iconTimeWidgets -> {
                iconTimeWidgetsInfo == null || lastRunTime != null && lastRunTime == 0L
            }
            else -> true
        }
    }

    /*
* 请求新人专属壁纸
* */
    fun requestBrandNewWallpapers() {
        val jsonRequest = JSONObject()
        // The widget requests send 1 and 2 under the same key.
        jsonRequest.put(StringDecoderFacade.decodeString(""), 0)
        EventReporter().postBrandNewWallpapers(jsonRequest, object : JsonRequests.JsonCallback {
            override fun onSuccess(response: JSONObject?) {
                // The time is recorded before parsing, so a reply that parses to null still counts
                // as a run. Its null cache then lets shouldSchedule request again.
                lastRunTimes[OperationType.brandNewWallpapers] = System.currentTimeMillis()
                scheduleAlarm(OperationType.brandNewWallpapers)
                brandNewWallpapersInfo = response?.let {
                    GsonUtils.fromJson(
                        it.optString(StringDecoderFacade.decodeString("")),
                        BrandNewWallpapersInfo::class.java
                    )
                }
                val wallpapers = brandNewWallpapersInfo
                // Only a parsed reply is shown; a missing background URL or color falls back to
                // empty text.
                if (wallpapers != null) {
                    val news: ArrayList<WallpaperItem> = ArrayList()
                    news.addAll(wallpapers.wps)
                    Tag.error(StringDecoderFacade.decodeString(""))
                    val model=LauncherNavigator
                    model.show(news, wallpapers.bgUrl ?: "", wallpapers.bgColor ?: "")
                }
            }

            override fun onFailure(response: JSONObject?) {
                // Storing 0 makes the next refreshAll retry, and the alarm is still re-armed.
                lastRunTimes[OperationType.brandNewWallpapers] = 0L
                scheduleAlarm(OperationType.brandNewWallpapers)
                Tag.error(StringDecoderFacade.decodeString(""))
            }

        })
    }

    /*
     * 请求时间插件转应用图标
     * */
    fun requestIconTimeWidgets() {
        val jsonRequest = JSONObject()
        jsonRequest.put(StringDecoderFacade.decodeString(""), 2)
        EventReporter().postWidgets(jsonRequest, object : JsonRequests.JsonCallback {
            override fun onSuccess(response: JSONObject?) {
                // The alarm is re-armed before parsing, so it keeps running even when the reply is
                // empty.
                scheduleAlarm(OperationType.iconTimeWidgets)
                iconTimeWidgetsInfo = response?.let {
                    GsonUtils.fromJson(
                        it.optString(StringDecoderFacade.decodeString("")),
                        TimeWidgetsInfo::class.java
                    )
                }

                // The same field is parsed a second time. Only a non-null result records the run
                // time and updates the dispatcher, so a null result leaves lastRunTimes unchanged.
                response?.run {
                    val widgetsInfo=GsonUtils.fromJson(
                        response.optString(StringDecoderFacade.decodeString("")),
                        TimeWidgetsInfo::class.java
                    )
                    widgetsInfo?.run {
                        lastRunTimes[OperationType.iconTimeWidgets] = System.currentTimeMillis()
                        TimeWidgetsDispatcher.update(this)
                    }
                }
            }

            // Failure re-arms the alarm and stores 0 so the next refresh retries.
            override fun onFailure(response: JSONObject?) {
                scheduleAlarm(OperationType.iconTimeWidgets)
                lastRunTimes[OperationType.iconTimeWidgets] = 0L
            }

        })
    }
    /*
    * 请求时间插件接口
    * */

    fun requestTimeWidgets() {
        val jsonRequest = JSONObject()
        jsonRequest.put(StringDecoderFacade.decodeString(""), 1)
        EventReporter().postWidgets(jsonRequest, object : JsonRequests.JsonCallback {
            override fun onSuccess(response: JSONObject?) {
                // The flow matches requestIconTimeWidgets: alarm first, then the cache, then a
                // second parse that alone sets the run time and dispatches.
                scheduleAlarm(OperationType.timeWidgets)
                timeWidgetsInfo = response?.let {
                    GsonUtils.fromJson(
                        it.optString(StringDecoderFacade.decodeString("")),
                        TimeWidgetsInfo::class.java
                    )
                }
                response?.run {
                    val widgetsInfo=GsonUtils.fromJson(
                        response.optString(StringDecoderFacade.decodeString("")),
                        TimeWidgetsInfo::class.java
                    )
                    widgetsInfo?.run {
                        lastRunTimes[OperationType.timeWidgets] = System.currentTimeMillis()
                        IconTimeWidgetsDispatcher.update(this)
                    }
                }
            }

            override fun onFailure(response: JSONObject?) {
                scheduleAlarm(OperationType.timeWidgets)
                lastRunTimes[OperationType.timeWidgets] = 0L
            }

        })
    }

    /*
    * 请求每日推荐接口
    * */
    fun requestDailyRecommendation() {
        // Unlike the other three requests, this one sends no request body.
        EventReporter().postDailyRecommendation(object : JsonRequests.JsonCallback {
            override fun onSuccess(response: JSONObject?) {
                lastRunTimes[OperationType.dailyRecommendation] = System.currentTimeMillis()
                scheduleAlarm(OperationType.dailyRecommendation)
                dailyRecommendationInfo = response?.let {
                    GsonUtils.fromJson(
                        it.optString(StringDecoderFacade.decodeString("")),
                        BrandNewWallpapersInfo::class.java
                    )
                }
                // The reply's wallpapers are copied into a new list before BrandNewDispatcher
                // receives them.
                val wallpapers: MutableList<WallpaperItem> =ArrayList()
                wallpapers.addAll(dailyRecommendationInfo!!.wps)
                BrandNewDispatcher.update(wallpapers)
            }

            override fun onFailure(response: JSONObject?) {
                scheduleAlarm(OperationType.dailyRecommendation)
                lastRunTimes[OperationType.dailyRecommendation] = 0L
            }

        })
    }

}
