/*
 * Keeps weather requests keyed by integer id and refreshes them on one shared timer that fires at
 * once and then every 30 minutes. submitRequest stores or replaces an entry and then either starts
 * the timer or fetches that id right away. cancelRequest drops the entry and its cached result,
 * and stops the timer once no entries remain. Each fetch marks its id in skippedIds, gets a
 * location from LocationFetcher when the entry has none, asks WeatherFetcher for the weather,
 * caches the result, posts the callback on the UI thread and clears the mark.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils.weather

import androidx.annotation.IntRange
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.LazyThreadSafetyMode
import kotlin.Result
import unnamed.AnalyticsTracker
import unnamed.StringDecoderFacade
import com.blankj.utilcode.util.ThreadUtils

/**
 * 网络天气请求管理
 */
class WeatherQueryManager private constructor() {

    /**
     * A null location means the device position is looked up on each fetch; retryCount is passed
     * unchanged to WeatherFetcher.
     */
    data class PendingRequest(
        val requestId: Int,
        var location: LocationBean?,
        val retryCount: Int = 1,
        val callback: WeatherCallback
    )

    /**
     * The timer, the fetch chain and the UI callback all re-read this map, so removing an id stops
     * the later steps for it.
     */
    private val pendingRequests = ConcurrentHashMap<Int, PendingRequest>()

    /* 计时任务 */
    private var refreshTimer: Timer? = null


    /* 正在请求中的任务ID，防止有卡件请求未加载回调，导致重叠调用 */
    private val skippedIds = CopyOnWriteArraySet<Int>()

    /* 请求到的数据结果 */
    private val fetchResults = ConcurrentHashMap<Int, WeatherFetcher.LocationWeather>()

    companion object {
        @JvmField
        val logTag = StringDecoderFacade.decode("")
        // SYNCHRONIZED mode builds only one manager even when the first calls to getInstance race.
        private val instanceHolder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            WeatherQueryManager()
        }

        fun getInstance(): WeatherQueryManager = instanceHolder

        // 刷新间隔，30分钟
        const val refreshIntervalMs = 30 * 60 * 1000L
    }

    /**
     * The 1..15 range on retryCount is an annotation only; this method does not check it.
     */
    fun submitRequest(
        requestId: Int,
        location: LocationBean?,
        @IntRange(from = 1, to = 15) retryCount: Int = 1,
        callback: WeatherCallback
    ) {

        // An id already registered with an equal location keeps its old entry, so this call's
        // callback and retryCount are ignored. A different location, including a change to or from
        // null, replaces the entry.
        pendingRequests[requestId]?.let {
            if (it.location == location) {
                //常规刷新
                AnalyticsTracker.log(logTag, StringDecoderFacade.decode("") + requestId)
            } else {
                //区划变更的情况
                AnalyticsTracker.log(logTag, StringDecoderFacade.decode("") + requestId + StringDecoderFacade.decode("") + (location==null) + StringDecoderFacade.decode("") + retryCount + StringDecoderFacade.decode("") + location)
                val request = PendingRequest(
                    requestId = requestId,
                    location = location,
                    retryCount = retryCount,
                    callback = callback
                )
                pendingRequests[requestId] = request
            }
        } ?: run {
            AnalyticsTracker.log(logTag, StringDecoderFacade.decode("") + requestId + StringDecoderFacade.decode("") + (location==null) + StringDecoderFacade.decode("") + retryCount + StringDecoderFacade.decode("") + location)
            val request = PendingRequest(
                requestId = requestId,
                location = location,
                retryCount = retryCount,
                callback = callback
            )
            pendingRequests[requestId] = request
        }

        // The first request starts the timer, and its first tick runs with zero delay. When the
        // timer is already running, this id is fetched at once instead of waiting up to 30
        // minutes.
        if (pendingRequests.isNotEmpty() && !isTimerRunning()) {
            startTimer()
        } else {
            skipAndRetry(requestId)
        }
    }

    /**
     * skippedIds is left unchanged. A fetch that is still running clears its mark when it
     * finishes, and it delivers no callback because the entry is gone.
     */
    fun cancelRequest(requestId: Int) {
        AnalyticsTracker.log(logTag, StringDecoderFacade.decode("") + requestId)
        pendingRequests.remove(requestId)
        fetchResults.remove(requestId)
        if (pendingRequests.isEmpty() && isTimerRunning()) {
            stopTimer()
        }

    }

    /* 计时任务运行中 */
    fun isTimerRunning(): Boolean {
        return refreshTimer != null
    }

    /**
     * 开启计时任务
     */
    private fun startTimer() {
        // Cancelling the previous timer first keeps a single schedule, so no id is dispatched
        // twice in one interval.
        if (refreshTimer != null) {
            stopTimer()
        }
        // java.util.Timer runs its task on its own background thread, so the fetches start off the
        // main thread.
        refreshTimer = Timer().apply {
            // The period is 30 * 60 * 1000 = 1,800,000 ms.
            schedule(object : TimerTask() {
                override fun run() {
                    this@WeatherQueryManager.dispatchPending()
                }
            }, 0L, refreshIntervalMs)
        }
        AnalyticsTracker.log(logTag, StringDecoderFacade.decode(""))
    }

    /**
     * 停止计时任务
     */
    private fun stopTimer() {
        refreshTimer?.cancel()
        refreshTimer = null
        AnalyticsTracker.log(logTag, StringDecoderFacade.decode(""))
    }


    /**
     * Ids listed in skippedIds still have a fetch in flight, so they are passed over until that
     * fetch reports back.
     */
    private fun dispatchPending() {
        //分发，避免重复上次调用未回调
        pendingRequests.keys().iterator().forEach {
            if (skippedIds.contains(it)) {
                return@forEach
            }
            // An id can be cancelled between reading the keys and this lookup, because
            // ConcurrentHashMap iteration is weakly consistent.
            if (pendingRequests[it] == null) {
                return@forEach
            } else {
                skipAndRetry(it)
            }
        }
    }

    private fun skipAndRetry(requestId: Int) {
        AnalyticsTracker.log(logTag, StringDecoderFacade.decode("") + requestId + StringDecoderFacade.decode(""))
        // The early return comes before the id is marked, so a cancelled id never stays flagged.
        val request = pendingRequests[requestId] ?: return
        skippedIds.add(requestId)
        request.location?.let {
            fetchWeather(requestId, null)
        } ?: run { startLocationFetch(requestId) }
    }

    /**
     * Every end of the fetch chain, whether it succeeds or fails, arrives here, which lets the
     * next tick fetch this id again.
     */
    private fun unskip(requestId: Int) {
        skippedIds.remove(requestId)
    }

    private fun startLocationFetch(requestId: Int) {
        AnalyticsTracker.log(logTag, StringDecoderFacade.decode("") + requestId + StringDecoderFacade.decode(""))
        if (pendingRequests[requestId] == null) {
            return unskip(requestId)
        }
        val applicationContext =
            MainApplication.instance.applicationContext
        // The resolved position goes to fetchWeather but is not stored in the entry, so a
        // null-location request is located again on every tick.
        LocationFetcher(applicationContext).requestLocation { locationResult ->
            onLocationResolved(requestId, locationResult)
        }
    }

    private fun onLocationResolved(requestId: Int, locationResult: Result<LocationBean?>) {
        locationResult.getOrNull()?.let {
            AnalyticsTracker.log(logTag, StringDecoderFacade.decode("") + requestId + StringDecoderFacade.decode("") + it)
            fetchWeather(requestId, it)
        } ?: run {
            AnalyticsTracker.log(logTag, StringDecoderFacade.decode("") + requestId + StringDecoderFacade.decode(""))
            unskip(requestId)
        }
    }
    private fun fetchWeather(requestId: Int, location: LocationBean? = null) {
        AnalyticsTracker.log(logTag, StringDecoderFacade.decode("") + requestId + StringDecoderFacade.decode(""))
        // The entry is read again because the id may have been cancelled while the location lookup
        // ran.
        val request = pendingRequests[requestId] ?: return unskip(requestId)
        val applicationContext =
            MainApplication.instance.applicationContext
        // A location passed in takes priority over the stored one; when both are null, the chain
        // ends without a request.
        val fetcher = WeatherFetcher(applicationContext)
        (location ?: request.location)?.let {
            fetcher.fetchWeather(it, request.retryCount) { weatherResult ->
                onWeatherFetched(requestId, request, weatherResult)
            }
        } ?: run {
            AnalyticsTracker.log(logTag, StringDecoderFacade.decode("") + requestId + StringDecoderFacade.decode(""))
            unskip(requestId)
        }
    }

    private fun onWeatherFetched(
        requestId: Int,
        request: PendingRequest,
        weatherResult: Result<WeatherFetcher.LocationWeather?>
    ) {
        weatherResult.getOrNull()?.let {
            AnalyticsTracker.log(logTag, StringDecoderFacade.decode("") + requestId + StringDecoderFacade.decode("") + it)
            // After a failed fetch the old cached value stays, so getFetchResult returns the last
            // good weather.
            fetchResults[requestId] = it
            ThreadUtils.runOnUiThread {
                // The entry is looked up on the UI thread, so an id cancelled before the post runs
                // gets no callback.
                pendingRequests[requestId]?.callback?.onResult(requestId, it)
            }
        } ?: run {
            AnalyticsTracker.log(logTag, StringDecoderFacade.decode("") + request.requestId + StringDecoderFacade.decode(""))
        }
        // The mark is cleared on both branches, so a failed fetch is retried at the next tick.
        unskip(requestId)
    }

    fun getFetchResult(requestId: Int): WeatherFetcher.LocationWeather? {
        return fetchResults[requestId]
    }

    interface WeatherCallback {
        fun onResult(requestId: Int, locationWeather: WeatherFetcher.LocationWeather)
    }
}
