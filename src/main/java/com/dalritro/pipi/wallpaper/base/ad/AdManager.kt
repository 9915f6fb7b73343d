/*
 * Keeps a global ad on/off switch that is refreshed from a remote config request on a repeating
 * main-looper timer, and posts a MessageEvent on EventBus each time the switch is set from the
 * response. It also fetches platform info to decide whether the override channel is a special
 * promotion channel. It overlays an ad view on the top activity, and tracks a per-day chance
 * counter stored in SPUtils. The config, platform info and counter are shared state of the
 * singleton, read by callers at any time.
 */
package com.dalritro.pipi.wallpaper.base.ad

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.bean.AdBean
import com.dalritro.pipi.wallpaper.base.ad.bean.InnerAdConfigBean
import com.dalritro.pipi.wallpaper.base.constants.Tag

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

import unnamed.AdSlot2
import unnamed.JsonRequests
import unnamed.AppHelper
import unnamed.EventReporter
import unnamed.MainConfigHelper
import unnamed.MessageEvent
import unnamed.StringDecoderFacade

object AdManager {
    /**
     * Starts true, so canShowAd returns true before any config response arrives.
     */
    var adEnabled = true
    /**
     * The JvmName renames keep the generated property accessors from clashing on the JVM with the
     * explicit getAdConfig and setAdConfig functions below.
     */
    @get:JvmName("adConfigValue")
    @set:JvmName("adConfigValue")
    var adConfig: InnerAdConfigBean? = null

    // The ad config under the accessor names most screens call.
    fun getAdConfig(): InnerAdConfigBean? = adConfig

    fun setAdConfig(config: InnerAdConfigBean?) {
        adConfig = config
    }

    /** Reloads the ad switch now and on the refresh timer. */
    fun refreshAdSwitch() = startRefreshTimer()
    var adListener: AdSlot2? = null
    const val REFRESH_WHAT = 0x1000
    /**
     * One hour in milliseconds: 60 * 60 * 1000 = 3,600,000.
     */
    var refreshInterval = 60 * 60 * 1000L
    /**
     * Stays null until fetchPlatformInfo succeeds, and isInSpecialChannel returns false while it
     * is null.
     */
    var platformInfo: PlatformInfo? = null
    @Keep
    data class PlatformInfo(
        var specialChannelPromotionPlatform: String,
    )

    /**
     * Each REFRESH_WHAT message reloads the config and re-arms itself, forming a repeating timer.
     * Removing pending messages first leaves only one scheduled at a time.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            loadAdConfig()
            removeMessages(REFRESH_WHAT)
            sendEmptyMessageDelayed(REFRESH_WHAT, refreshInterval)
        }
    }

    fun enableAds() {
        adEnabled = true
    }
    fun disableAds() {
        adEnabled = false
    }

    fun loadAdConfig() {
        EventReporter().requestAdConfig(object : JsonRequests.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                val adBean = json?.run { GsonUtils.fromJson(optString(StringDecoderFacade.decode("")), AdBean::class.java)}
                // A missing body or field defaults to 1, so ads stay enabled. Any value other than
                // 0 or 1 leaves adEnabled unchanged and posts no event.
                val adOpenState = adBean?.adOpenState ?: 1
                Tag.logDefault(StringDecoderFacade.decode("") + adOpenState)
                if (adOpenState == 1) {
                    enableAds()
                    EventBus.getDefault().post(MessageEvent(true))
                } else if (adOpenState == 0) {
                    disableAds()
                    EventBus.getDefault().post(MessageEvent(false))
                }
            }

            // Failure only logs. adEnabled keeps its last value, and the timer still fires at the
            // next interval.
            override fun onFailure(json: JSONObject?) {
                Tag.logDefault(StringDecoderFacade.decode(""))
            }
        })

    }

    fun canShowAd(): Boolean {
        return adEnabled && isAdAvailable()
    }

    private fun isAdAvailable(): Boolean {
        return true
    }

    /**
     * The callback runs on both success and failure so callers can continue either way. On success
     * platformInfo is replaced, becoming null if the body is null.
     */
    fun fetchPlatformInfo(function: () -> Unit) {
        EventReporter().requestPlatformInfo(object : JsonRequests.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                Tag.logAndToastWithDefaults(StringDecoderFacade.decode("") + json?.toString())
                val info = json?.run { GsonUtils.fromJson(optString(StringDecoderFacade.decode("")), PlatformInfo::class.java) }
                platformInfo = info
                function.invoke()
            }

            override fun onFailure(json: JSONObject?) {
                function.invoke()
            }
        })
    }

    fun isInSpecialChannel () : Boolean {
        val channel = AppHelper.getOverrideChannel()
        val specialChannelPromotionPlatform = if (platformInfo == null) {
            null
        } else platformInfo!!.specialChannelPromotionPlatform
        if (channel == null) return false
        if (specialChannelPromotionPlatform == null) return false
        if (TextUtils.isEmpty(channel) || TextUtils.isEmpty(specialChannelPromotionPlatform)) return false
        // The platform string is split into channel names, and the override channel must equal one
        // of them exactly.
        val split = specialChannelPromotionPlatform.split(StringDecoderFacade.decode(""))
        val index = split.indexOf(channel)
        return index >= 0
    }

    fun startRefreshTimer() {
        // Clearing first means repeated calls restart the countdown instead of stacking timers.
        // The first reload runs one refreshInterval after this call.
        handler.removeMessages(REFRESH_WHAT)
        handler.sendEmptyMessageDelayed(REFRESH_WHAT, refreshInterval)
        Tag.logDefault(StringDecoderFacade.decode("") + refreshInterval + StringDecoderFacade.decode(""))
    }

    fun showAdView() {
        // Does nothing when there is no top activity.
        val topActivity = ActivityUtils.getTopActivity() ?: return
        val decorView = topActivity.window.decorView as ViewGroup
        // Any progress overlay is removed from the decor view before the ad view is added on top.
        val progressView = decorView.findViewById<ViewGroup>(R.id.clProgressRoot)
        if (progressView != null) {
            decorView.removeView(progressView)
        }
        val adView = LayoutInflater.from(topActivity).inflate(R.layout.layout_ad_view, null)
        adView.findViewById<ConstraintLayout>(R.id.adVipEntry).apply {
            setOnClickListener { onAdViewClicked(it) }
        }
        decorView.addView(adView)
    }

    private fun onAdViewClicked(view: View) {
    }

    // Not available on the first day; afterwards consumes one stored chance per new day.
    fun checkAndConsumeChance(): Boolean {
        // Trace: with no stored record it saves 2 and returns true. On the next day a record of 2
        // returns true and saves 1, then 1 returns true and saves 0, then 0 returns false and
        // saves 0. A record from the same day returns false and is left unchanged. A null user
        // info also returns false.
        var hasChance = false
        val userInfo = MainConfigHelper.getUserInfo()
        userInfo?.run {
            Tag.logAndToastWithDefaults(StringDecoderFacade.decode("") + firstDay + " ")
            if (firstDay) {
                return@run
            }
            val data = SPUtils.getInstance().getString(StringDecoderFacade.decode(""))
            if (!TextUtils.isEmpty(data)) {
                val chanceInfo = GsonUtils.fromJson(data, ChanceRecord::class.java)
                val curDate = getTodayDate()
                // Dates compare as formatted strings, so at most one chance is consumed per
                // calendar day.
                if (chanceInfo.curDate == curDate) {
                    Tag.logAndToastWithDefaults(StringDecoderFacade.decode(""))
                } else {
                    val currentChance = chanceInfo.chanceNum
                    Tag.logAndToastWithDefaults(StringDecoderFacade.decode("") + currentChance)
                    if (currentChance > 0) {
                        hasChance = true
                    }
                    val newChance = currentChance - 1
                    // Clamped at zero so the stored count never goes negative.
                    saveChance(if (newChance > 0) newChance else 0)
                }
            } else {
                Tag.logAndToastWithDefaults(StringDecoderFacade.decode(""))
                saveChance(2)
                hasChance = true
            }
        }
        return hasChance
    }

    private fun getTodayDate (): String {
        // The date is formatted in the device's default time zone.
        val sdf = SimpleDateFormat(StringDecoderFacade.decode(""), Locale.CHINA)
        val date = Date()
        return sdf.format(date)
    }

    private fun saveChance(chanceNum: Int) {
        // Each save stamps the record with today's date, so saving also marks today as already
        // used.
        val todayDate = getTodayDate()
        val chanceRecord = ChanceRecord(chanceNum, todayDate)
        SPUtils.getInstance().put(StringDecoderFacade.decode(""), GsonUtils.toJson(chanceRecord))
    }

    data class ChanceRecord(
        var chanceNum: Int = 0,
        var curDate: String = ""
    )
}
