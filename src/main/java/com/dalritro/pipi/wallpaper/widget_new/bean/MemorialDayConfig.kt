/*
 * Supplies the default settings for memorial-day widgets: custom text, a memorial date setting
 * with a cycle value, a background, a text color and an alpha. createConfig picks the preset by
 * exact widget code, and each preset overrides only the constructor defaults that differ. The two
 * rabbit presets compute their date at call time as the current week's Saturday through
 * getWeekendTimeMillis, while the other presets keep the fixed default timestamp.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import unnamed.StringDecoderFacade
import java.util.Calendar

/**
 * Every property has a default, which lets presets pass only what differs. backgroundColor,
 * textColor and alpha are var and can be reassigned after creation, while text and memorialSetting
 * stay bound to the objects given here.
 */
@Keep
class MemorialDayConfig(
    /** 自定义文字配置 */
    val text: EditConfig.CustomText = EditConfig.CustomText(
        StringDecoderFacade.decodeString(""),
        StringDecoderFacade.decodeString(""),
        maximum = 0x0A
    ),
    /** 纪念日设置 */
    val memorialSetting: EditConfig.MemorialDaySetting = EditConfig.MemorialDaySetting(
        cycleTime = 0,
        time = 1684565598000
    ),
    var backgroundColor: BackgroundColorChoose = BackgroundColorChoose.fromColor(StringDecoderFacade.decodeString(""))
    ,
    /** 文字颜色 */
    var textColor: ColorBean = ColorBean.fromColor(0xFF000000.toInt())
    ,
    /** 透明度 */
    var alpha: Int = 100
) {
    companion object {
        /**
         * @return 本周周六的时间戳
         */
        private fun getWeekendTimeMillis(): Long {
            // The calendar starts at the current moment, so only the date is moved and the
            // returned millis keep the current time of day.
            val calendar = Calendar.getInstance()

            // 获取当前是星期几
            when (calendar.get(Calendar.DAY_OF_WEEK)) {
                // 如果当前是周日
                Calendar.SUNDAY -> {
                    // 取前一天，即周六
                    calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - 1)
                }
                else -> {
                    // 如果不是周日，那就是周一 -> 周六，需要先将时间调整到周六的时间（当前周）
                    calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
                    // Setting DAY_OF_WEEK to MONDAY moves to Monday of the current week, then
                    // adding five days lands on Saturday; for example Wednesday goes back to
                    // Monday, then forward to Saturday. A Monday near month end, such as the 28th,
                    // gives a day of 33, which the default lenient Calendar rolls into the next
                    // month. Sunday takes its own branch so that it always gets the previous day,
                    // whatever the locale's first day of week.
                    calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 5)
                }
            }
            return calendar.timeInMillis
        }

        /**
         * 根据code创建对应的纪念日配置
         */
        fun createConfig(code: String): MemorialDayConfig {
            // Codes are compared as exact strings. Any unmatched code, including an empty one,
            // gets the plain constructor defaults.
            return when (code) {
                // Unlike the default, this preset uses cycleTime 3 and a Saturday date computed
                // when the config is built, so two calls in different weeks produce different
                // dates.
                WidgetType.Memorial_Cute_Rabbit_22.code -> MemorialDayConfig(
                    text = EditConfig.CustomText(
                        StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString(""),
                        maximum = 0x0A
                    ),
                    memorialSetting = EditConfig.MemorialDaySetting(
                        cycleTime = 3,
                        time = getWeekendTimeMillis()
                    ),
                    backgroundColor = BackgroundColorChoose.fromImage(R.mipmap.img_widget_memorial_day_cuterabbit_22_1)
                )
                // Same text and memorial setting as the 22 rabbit preset; only the background
                // image differs.
                WidgetType.Memorial_Cute_Rabbit_42.code -> MemorialDayConfig(
                    text = EditConfig.CustomText(
                        StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString(""),
                        maximum = 0x0A
                    ),
                    memorialSetting = EditConfig.MemorialDaySetting(
                        cycleTime = 3,
                        time = getWeekendTimeMillis()
                    ),
                    backgroundColor = BackgroundColorChoose.fromImage(R.mipmap.img_widget_memorial_day_cuterabbit_42_1)
                )
                // Keeps the default text, memorial setting (cycleTime 0 with the fixed timestamp),
                // text color and alpha, and changes only the background image.
                WidgetType.Memorial_Love_22.code -> MemorialDayConfig(
                    backgroundColor = BackgroundColorChoose.fromImage(R.mipmap.img_widget_memorial_love_22_1),
                )
                WidgetType.Memorial_Love_42.code -> MemorialDayConfig(
                    backgroundColor = BackgroundColorChoose.fromImage(R.mipmap.img_widget_memorial_love_42_1),
                )
                // Overrides text and background but keeps the default memorial setting, so its
                // date is the fixed timestamp, not a computed Saturday.
                WidgetType.Memorial_Birthday_42.code -> MemorialDayConfig(
                    text = EditConfig.CustomText(
                        StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString(""),
                        maximum = 0x0A
                    ),
                    backgroundColor = BackgroundColorChoose.fromImage(R.mipmap.img_widget_memorial_birthday_42_1),
                )
                else -> MemorialDayConfig()
            }
        }
    }
}
