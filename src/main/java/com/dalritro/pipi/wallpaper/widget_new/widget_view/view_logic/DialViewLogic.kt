/*
 * Fills the dial-style widget layouts with live data and styling, choosing what each method does
 * from the widget entity's code. updateDialContent writes the date, lunar day, device-status
 * percentages and step count. updateBackground, updateAlpha and updateTextColor apply the user's
 * ClockCustomConfig, and updateTemperature shows weather. Every method looks up views by id inside
 * the passed root view, so the caller must pass a view inflated from the layout that matches the
 * code. The class keeps no state, so the methods can be called in any order and repeated on each
 * refresh.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.ClockCustomConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.progress.SimpleSectorProgressBar
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import java.util.Calendar
import java.util.TimeZone
import unnamed.AlphaApplier
import unnamed.BackgroundColorUpdater
import unnamed.IconResolver
import unnamed.LunarCalendar
import unnamed.StepCountStore
import unnamed.StringDecoderFacade
import unnamed.TextColorApplier
import unnamed.WidgetEntity
import unnamed.WidgetHelper

class DialViewLogic {
    
    /**
     * Dispatches on widgetEntity.code. Three named dial types each fill their own views, while any
     * other code falls into the else branch, which expects pbBattery, tvBattery, pbStorage and
     * tvStorage in the layout. Each call reads the current time and device status afresh.
     */
    fun updateDialContent(view: View, context: Context, widgetEntity: WidgetEntity) {
        when (widgetEntity.code) {
            WidgetType.Clock_Dial_Simple.code -> {
                val currentCalendar = Calendar.getInstance()
                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and each value gets its
                // own decoded label, so the else arm is reached only if the calendar returns
                // something outside that range.
                val weekDay = when (currentCalendar[Calendar.DAY_OF_WEEK]) {
                    Calendar.MONDAY -> StringDecoderFacade.decode("")
                    Calendar.TUESDAY -> StringDecoderFacade.decode("")
                    Calendar.WEDNESDAY -> StringDecoderFacade.decode("")
                    Calendar.THURSDAY -> StringDecoderFacade.decode("")
                    Calendar.FRIDAY -> StringDecoderFacade.decode("")
                    Calendar.SATURDAY -> StringDecoderFacade.decode("")
                    Calendar.SUNDAY -> StringDecoderFacade.decode("")
                    else -> ""
                }
                view.findViewById<TextView>(R.id.tvWeekDay).text = weekDay
                view.findViewById<TextView>(R.id.tvDay).text =
                    currentCalendar[Calendar.DAY_OF_MONTH].toString()
            }
            WidgetType.XPanel_Dial_Vintage.code -> {
                val tvLunar = view.findViewById<TextView>(R.id.tvLunar)
                val tvBattery = view.findViewById<TextView>(com.rensaria.xydtzm.R.id.tvBattery)
                val tvStorage = view.findViewById<TextView>(R.id.tvStorage)
                val tvStep = view.findViewById<TextView>(R.id.tvStep)

                // Battery text is built from the status's mode field and storage text from the
                // SD-card used percentage, each followed by a percent sign, so a mode of 80 shows
                // as 80%.
                val deviceStatus = NewAppWidgetManager.getDeviceStatus()
                tvBattery.text = deviceStatus.mode.toString() + "%"
                tvStorage.text = deviceStatus.sdCardStorage.usedPercentInt.toString() + "%"

                val calendarLunar = Calendar.getInstance()
                // The calendar is set to a decoded time zone before any field is read, so the
                // lunar date follows that zone rather than the device default.
                calendarLunar.timeZone = TimeZone.getTimeZone(StringDecoderFacade.decode(""))
                // Calendar.MONTH is zero-based, hence the +1: on March 5 the call receives (year,
                // 3, 5). The third element of the returned array is turned into day text and
                // appended to a decoded prefix.
                val lunarStr = LunarCalendar.solarToLunar(
                    calendarLunar.get(Calendar.YEAR),
                    calendarLunar.get(Calendar.MONTH) + 1,
                    calendarLunar.get(Calendar.DAY_OF_MONTH)
                )
                tvLunar.text = StringDecoderFacade.decode("") + LunarCalendar.getLunarDayText(lunarStr[2])

                // The step count comes from StepCountStore's stored value for today.
                val num = StepCountStore.getTodayStepCount()
                tvStep.text = num.toString()
            }
            WidgetType.XPanel_Dial_Broken_Screen.code -> {
                val tvBattery = view.findViewById<TextView>(com.rensaria.xydtzm.R.id.tvBattery)
                val tvStorage = view.findViewById<TextView>(R.id.tvStorage)
                val tvStep = view.findViewById<TextView>(R.id.tvStep)

                val tvBrightness = view.findViewById<TextView>(R.id.tvBrightness)
                val pb = view.findViewById<CircularProgressBar>(R.id.pbMemory)
                val tvMemory = view.findViewById<TextView>(R.id.tvMemory)

                // One status snapshot feeds all six views. The circular bar takes the
                // internal-storage usedPercent directly, while tvMemory shows its integer form
                // with a percent sign, and tvBrightness shows the level field.
                val deviceStatus = NewAppWidgetManager.getDeviceStatus()
                tvBattery.text = deviceStatus.mode.toString() + "%"
                tvStorage.text = deviceStatus.sdCardStorage.usedPercentInt.toString() + "%"
                tvStep.text = StepCountStore.getTodayStepCount().toString()
                tvBrightness.text = deviceStatus.level.toString() + "%"
                pb.progress = deviceStatus.internalStorage.usedPercent
                tvMemory.text = deviceStatus.internalStorage.usedPercentInt.toString() + "%"
            }
            else -> {
                val pbBattery = view.findViewById<SimpleSectorProgressBar>(com.rensaria.xydtzm.R.id.pbBattery)
                val twBattery = view.findViewById<TextView>(com.rensaria.xydtzm.R.id.tvBattery)
                val pbStorage = view.findViewById<SimpleSectorProgressBar>(R.id.pbStorage)
                val twStorage = view.findViewById<TextView>(R.id.tvStorage)
                val deviceStatus = NewAppWidgetManager.getDeviceStatus()
                // The sector bar and its label both use mode. Each setFontSize styles the segment
                // appended just before it, so the number is drawn at 10sp and the decoded suffix
                // at 8sp; a mode of 65 gives a larger 65 followed by a smaller suffix.
                pbBattery.progress = deviceStatus.mode
                SpanUtils.with(twBattery)
                    .append(deviceStatus.mode.toString())
                    .setFontSize(10, true)
                    .append(StringDecoderFacade.decode(""))
                    .setFontSize(8, true)
                    .create()

                // The same integer drives both the bar and the label, so the two always show the
                // same storage value.
                val phoneStorageProgressValue = deviceStatus.sdCardStorage.usedPercentInt
                pbStorage.progress = phoneStorageProgressValue
                SpanUtils.with(twStorage)
                    .append(phoneStorageProgressValue.toString())
                    .setFontSize(10, true)
                    .append(StringDecoderFacade.decode(""))
                    .setFontSize(8, true)
                    .create()
            }
        }
    }

    /**
     * Only the three named dial codes are handled; for any other code the background is left
     * untouched. The trailing lambda picks the fallback image: the simple dial gets its mipmap
     * artwork and the other two get a transparent color resource. Whether and when the lambda runs
     * is up to BackgroundColorUpdater.
     */
    fun updateBackground(view: View, context: Context, appWidgetPo: WidgetEntity, config: ClockCustomConfig) {
        when (appWidgetPo.code) {
            WidgetType.Clock_Dial_Simple.code,
            WidgetType.XPanel_Dial_Vintage.code,
            WidgetType.XPanel_Dial_Broken_Screen.code -> {
                val ivBg = view.findViewById<ImageView>(com.rensaria.xydtzm.R.id.ivBg)
                BackgroundColorUpdater.updateBackgroundColor(
                    context, ivBg, config.backgroundColor
                ) {
                    if (appWidgetPo.code == WidgetType.Clock_Dial_Simple.code) {
                        ivBg.setImageResource(R.mipmap.img_widget_dial_simple_22_1)
                    } else {
                        ivBg.setImageResource(R.color.transparent)
                    }
                }
            }
        }
    }

    /**
     * Only the broken-screen and vintage dials show weather. With no weather object the text is a
     * decoded placeholder; otherwise it is the current temperature with a degree sign, falling
     * back to 0 when curWeather is missing, so 23 shows as 23°.
     */
    fun updateTemperature(view: View, context: Context, widgetEntity: WidgetEntity, config: ClockCustomConfig, temperature: WeatherFetcher.LocationWeather?) {
        when (widgetEntity.code) {
            WidgetType.XPanel_Dial_Broken_Screen.code,
            WidgetType.XPanel_Dial_Vintage.code -> {
                val ivBg = view.findViewById<TextView>(com.rensaria.xydtzm.R.id.tvTemperature)
                ivBg.text = if (temperature == null) StringDecoderFacade.decode("") else (temperature.weather.curWeather?.temperature ?: 0).toString() + "°"

                val ivIcon = view.findViewById<ImageView>(R.id.ivTemperature)
                // A missing skycon is passed to IconResolver as an empty label, and the resolver
                // picks the icon resource from it.
                ivIcon.setImageResource(IconResolver.iconForLabel(temperature?.weather?.curWeather?.skycon ?: ""))
            }
            else -> Unit
        }
    }

    /**
     * Transparency is applied only to the ivBg image, so text and other views keep their own
     * alpha.
     */
    fun updateAlpha(view: View, context: Context, widgetEntity: WidgetEntity, config: ClockCustomConfig) {
        when (widgetEntity.code) {
            WidgetType.Clock_Dial_Simple.code,
            WidgetType.XPanel_Dial_Vintage.code,
            WidgetType.XPanel_Dial_Broken_Screen.code -> {
                val ivBg = view.findViewById<ImageView>(com.rensaria.xydtzm.R.id.ivBg)
                AlphaApplier.apply(ivBg, config.alpha)
            }
        }
    }

    /**
     * Only the simple dial is recolored. Every TextView under the root is collected first, then
     * each one goes through TextColorApplier with config.textColor. The lambda gives the hour
     * markers one decoded color and the date views another, and leaves other ids unchanged.
     */
    fun updateTextColor(view: View, context: Context, widgetEntity: WidgetEntity, config: ClockCustomConfig) {
        when (widgetEntity.code) {
            WidgetType.Clock_Dial_Simple.code -> {
                val textViews = ArrayList<TextView>()
                WidgetHelper.collectTextViews(view, textViews)

                when (widgetEntity.code) {
                    WidgetType.Clock_Dial_Simple.code -> {
                        textViews.forEach {
                            TextColorApplier.applyTextColor(it, config.textColor) {
                                when (it.id) {
                                    // Color.parseColor throws IllegalArgumentException if the
                                    // decoded string is not a color it can parse, so both decoded
                                    // values must be valid color strings.
                                    R.id.tv12, com.rensaria.xydtzm.R.id.tv3, R.id.tv6, R.id.tv9 -> it.setTextColor(Color.parseColor(StringDecoderFacade.decode("")))
                                    R.id.tvDay, R.id.tvWeekDay -> it.setTextColor(Color.parseColor(StringDecoderFacade.decode("")))
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
