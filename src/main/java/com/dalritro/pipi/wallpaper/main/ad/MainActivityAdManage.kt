/*
 * Decides, each time the main activity starts, whether to load and auto-show a forced ad, and
 * keeps usage times in app preferences. The class observes the activity's lifecycle. On start it
 * stores today's usage time first and then runs the checks. On destroy it stores the usage time
 * again. The checks compare stored daily usage and the last ad time against limits from the ad
 * config, and a loaded ad writes the new ad time.
 */
package com.dalritro.pipi.wallpaper.main.ad

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.ad.bean.InnerAdConfigBean
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.main.MainActivity

import unnamed.AdEventListener
import unnamed.AdSlot2
import unnamed.AdSlotState
import unnamed.AppPrefs
import unnamed.CalendarState
import unnamed.MainConfigHelper
import unnamed.StringDecoderFacade

class MainActivityAdManage(activity: MainActivity) : LifecycleObserver {
    var activity: MainActivity

    /**
     * Registering here is what makes onStart and onDestroy run; without it no time is saved and no
     * ad is checked.
     */
    init {
        this.activity = activity
        // 注册当前类感知activity生命周期
        activity.lifecycle.addObserver(this)
    }

    /**
     * 获取上次激活app时间和累计时间时间
     */
    private fun getSavedTime(timeType: TimeType): Long {
        // The ad start time has one fixed key, but daily usage is read under a key built from
        // today's month and day, so each new day starts at 0.
        return if (TimeType.adStartTime == timeType) {
            AppPrefs.getPrefs().getLong(timeType.typeName, 0L);
        } else {
            // 需要每天置为0
            AppPrefs.getPrefs().getLong(getTodayTimeKey(), 0L);
        }
    }

    // 按当天月、日区分的累计时间存储键
    private fun getTodayTimeKey(): String {
        CalendarState.refresh()
        return "${TimeType.todayTime}_${CalendarState.getMonth()}_${CalendarState.getDay()}"
    }

    private fun saveTime(timeType: TimeType) {
        if (timeType == TimeType.todayTime) {
            // Elapsed milliseconds since lastResumeTime; if updateLastResumeTime was never called
            // that field is still 0 and the diff equals the current epoch time.
            var diff = System.currentTimeMillis() - lastResumeTime;
            AppPrefs.getPrefs().put(getTodayTimeKey(), diff)
            lastResumeTime = System.currentTimeMillis();
        } else {
            AppPrefs.getPrefs().put(timeType.typeName, System.currentTimeMillis());
        }
    }

    /**
     * 设置是否禁止展示广告
     */
    companion object {
        // 是否允许展示广告
        private var allowAD = true;
        // 当前Activity重新获取焦点后时间
        private var lastResumeTime = 0L;

        fun setAllowAD(allowAD: Boolean) {
            this.allowAD = allowAD
        }

        /**
         * 获取是否展示广告开关状态
         */
        fun getAllowAD(): Boolean {
            return allowAD;
        }

        fun updateLastResumeTime() {
            lastResumeTime = System.currentTimeMillis()
        }

    }


    /**
     * 判断时间是否满足展示广告的条件
     */
    private fun checkTimeAllow() {

        Tag.logAndToast(StringDecoderFacade.decode(""))

        // A false flag skips only this one check and is set back to true, so setAllowAD(false)
        // suppresses a single start.
        if (!allowAD) {
            allowAD = true;
            return;
        }

        if (MainConfigHelper.isVipTypeOne() || activity.isFinishing) {
            return;
        }

        val innerAdConfigBean: InnerAdConfigBean? = AdManager.adConfig

        val todayTime = getSavedTime(TimeType.todayTime);
        val userActiveDuration: Int? = if (innerAdConfigBean == null) null else if (AdManager.isInSpecialChannel()) innerAdConfigBean.specialUserActiveDuration else innerAdConfigBean.userActiveDuration;
        // Config values are seconds; with no config or no value the limit is 30 * 1000 = 30000 ms,
        // so 20000 ms of usage today shows no ad.
        val userActiveDurationWithDefault = (userActiveDuration ?: 30) * 1000
        if (todayTime < userActiveDurationWithDefault) {
            return;
        }

        val adStartTime = getSavedTime(TimeType.adStartTime);

        val mainActivtyAdInterval: Int? = if (innerAdConfigBean == null) null else if (AdManager.isInSpecialChannel()) innerAdConfigBean.specialMainActivtyAdInterval else innerAdConfigBean.mainActivtyAdInterval;
        val mainActivtyAdIntervalWithDefault = (mainActivtyAdInterval ?: 30) * 1000

        // A stored 0 means no ad time was recorded yet, so the interval is not applied; with
        // interval 60, an ad loaded 45 s ago gives 45000 < 60000 and returns.
        if (System.currentTimeMillis() - adStartTime < mainActivtyAdIntervalWithDefault && adStartTime != 0L) {
            return;
        }

        AdSlot2.Builder(AdTag.AD_22016)
            .setForced()
            .setAutoShow()
            .setContainer(AdSlotState())
            .setListener(object : AdEventListener() {
                override fun onAdLoaded(adSlot: AdSlot2) {
                    // Only a loaded ad starts a new interval; a failed load leaves the old time.
                    saveTime(TimeType.adStartTime);
                }
            })
            .build()
            .loadAd(activity)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        Tag.log(StringDecoderFacade.decode(""))
        saveTime(TimeType.todayTime);
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart(owner: LifecycleOwner) {
        Tag.log(StringDecoderFacade.decode(""))
        // Saving before the check lets checkTimeAllow read the usage just recorded.
        saveTime(TimeType.todayTime)
        checkTimeAllow()
    }


}
