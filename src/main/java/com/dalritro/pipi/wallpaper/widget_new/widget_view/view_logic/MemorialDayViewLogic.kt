/*
 * Works out the next or past occurrence of a memorial day from its setting, and writes it into an
 * inflated widget item view along with text color, alpha and background. updateTexts is the only
 * caller of computeCountdown shown here. It writes the day count and the formatted date into three
 * TextViews and caches the signed count in daysLeft. The color, alpha and background methods do
 * not depend on each other, and each looks up its own views by id, so they can run in any order.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.rensaria.xydtzm.R
import com.dalritro.pipi.wallpaper.widget_new.bean.MemorialDayConfig
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import java.util.Calendar
import unnamed.AlphaApplier
import unnamed.BackgroundColorUpdater
import unnamed.StringDecoderFacade
import unnamed.TextColorApplier
import unnamed.WidgetHelper

/**
 * 纪念日/倒数日 视图逻辑
 */
class MemorialDayViewLogic {

    /** 缓存当前 daysLeft */
    var daysLeft: Int = 0

    /**
     * 计算倒计时返回 Pair(targetDateString, daysLeft)
     * daysLeft > 0 = 未来倒数；daysLeft == 0 = 今天；daysLeft < 0 = 已过正数
     */
    private fun computeCountdown(setting: EditConfig.MemorialDaySetting): Pair<String, Int> {
        val nowCal = Calendar.getInstance()
        val targetCal: Calendar

        // cycleTime 3 is handled as weekly: the target is the setting's weekday in this week, or
        // in next week once today's weekday number is past it; e.g. with the setting on Monday (2)
        // and today Wednesday (4), the calendar moves a week ahead and then sets Monday.
        if (setting.cycleTime == 3) {
            val settingCal = Calendar.getInstance().apply { timeInMillis = setting.time }
            val settingDay = settingCal.get(Calendar.DAY_OF_WEEK)
            val nowDay = nowCal.get(Calendar.DAY_OF_WEEK)
            targetCal = Calendar.getInstance().also {
                if (nowDay > settingDay) it.add(Calendar.WEEK_OF_YEAR, 1)
                it.set(Calendar.DAY_OF_WEEK, settingDay)
            }
        } else {
            // A cycleTime other than 1, 2 or 3 keeps the stored time as it is, so a date in the
            // past gives a negative count.
            targetCal = Calendar.getInstance().apply {
                timeInMillis = setting.time
                if (setting.cycleTime == 1) {
                    set(Calendar.YEAR, nowCal.get(Calendar.YEAR))
                    // Yearly: the date is moved into the current year, and one year further if
                    // that moment is already earlier than now.
                    if (timeInMillis < nowCal.timeInMillis) add(Calendar.YEAR, 1)
                } else if (setting.cycleTime == 2) {
                    val settingDay = get(Calendar.DAY_OF_MONTH)
                    val nowDay = nowCal.get(Calendar.DAY_OF_MONTH)
                    set(Calendar.YEAR, nowCal.get(Calendar.YEAR))
                    when {
                        // Monthly: the same day in this month while today has not passed it; e.g.
                        // a setting of the 15th with today the 10th gives this month's 15th.
                        nowDay <= settingDay -> set(Calendar.MONTH, nowCal.get(Calendar.MONTH))
                        // If today is past that day and this month has more days than it, next
                        // month is used; Calendar is lenient by default, so December plus one
                        // rolls into January of the next year.
                        nowCal.getActualMaximum(Calendar.DAY_OF_MONTH) > settingDay -> {
                            set(Calendar.MONTH, nowCal.get(Calendar.MONTH) + 1)
                        }
                        else -> {
                            var offset = 1
                            while (getActualMaximum(Calendar.DAY_OF_MONTH) > settingDay) {
                                set(Calendar.MONTH, nowCal.get(Calendar.MONTH) + offset)
                                offset++
                            }
                        }
                    }
                }
            }
        }

        // Both calendars are cut to midnight so the division below counts calendar days rather
        // than elapsed hours; tomorrow at midnight minus today at midnight is 86400000 ms, which
        // gives 1.
        nowCal.set(Calendar.HOUR_OF_DAY, 0)
        nowCal.set(Calendar.MINUTE, 0)
        nowCal.set(Calendar.SECOND, 0)
        nowCal.set(Calendar.MILLISECOND, 0)

        // The target keeps its date but loses its time of day, so a setting saved at 18:00 counts
        // the same as one saved at 09:00.
        targetCal.set(Calendar.HOUR_OF_DAY, 0)
        targetCal.set(Calendar.MINUTE, 0)
        targetCal.set(Calendar.SECOND, 0)
        targetCal.set(Calendar.MILLISECOND, 0)

        // 一天的毫秒数
        val diffDays = (targetCal.timeInMillis - nowCal.timeInMillis) / 86400000L

        // The label is formatted from the truncated target, so it shows the occurrence that was
        // counted, not the stored setting time.
        val dateStr = TimeUtils.millis2String(targetCal.timeInMillis, StringDecoderFacade.decode(""))
        // The Long day count is narrowed to Int for the caller.
        return Pair(dateStr, diffDays.toInt())
    }

    /** 更新文字颜色（多 View） */
    fun updateTextColor(itemView: View, context: Context, config: MemorialDayConfig) {
        // Every TextView under itemView is gathered first, so the color reaches all of them rather
        // than a fixed set of ids.
        val textViews = mutableListOf<TextView>()
        WidgetHelper.collectTextViews(itemView, textViews)
        textViews.forEach {
            // The lambda sets the plain color value directly and is handed to TextColorApplier as
            // its alternative path.
            TextColorApplier.applyTextColor(it, config.textColor) {
                it.setTextColor(config.textColor.color)
            }
        }
    }

    /** 更新透明度 */
    fun updateAlpha(itemView: View, context: Context, config: MemorialDayConfig) {
        // Only the background ImageView is passed to AlphaApplier, so the text views are not
        // touched here.
        val ivBg = itemView.findViewById<ImageView>(R.id.ivBg)
        AlphaApplier.applyAlpha(ivBg, config.alpha)
    }

    /** 更新倒计时文字 */
    fun updateTexts(itemView: View, context: Context, config: MemorialDayConfig) {
        val tvTitle = itemView.findViewById<TextView>(R.id.tvTitle)
        val tvDayNumber = itemView.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvDayNumber)
        val tvMemorialDay = itemView.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvMemorialDay)

        val pair = computeCountdown(config.memorialSetting)
        // A negative count marks a date already passed; e.g. -3 sets isBefore, the number view
        // then shows 3, and the title takes the other suffix.
        val isBefore = pair.second < 0

        val prefixText = StringDecoderFacade.decode(if (isBefore) "" else "")
        tvTitle.text = "${config.text.text}$prefixText"
        tvDayNumber.text = kotlin.math.abs(pair.second).toString()
        tvMemorialDay.text = pair.first
        // The signed count is cached after the views are filled, so daysLeft matches what was last
        // displayed.
        daysLeft = pair.second
    }

    /** 更新背景颜色 */
    fun updateBackground(itemView: View, context: Context, newConfig: MemorialDayConfig, defaultConfig: MemorialDayConfig) {
        val ivBg = itemView.findViewById<ImageView>(R.id.ivBg)
        // When the applier takes the lambda path, the background falls back to the default
        // config's resource, not the new one.
        BackgroundColorUpdater.applyBackgroundColor(context, ivBg, newConfig.backgroundColor) {
            ivBg.setImageResource(defaultConfig.backgroundColor.resId)
        }
    }
}
