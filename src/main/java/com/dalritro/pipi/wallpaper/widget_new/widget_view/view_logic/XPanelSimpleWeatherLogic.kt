/*
 * Fills the XPanel simple weather widget layouts with location, current conditions and a four-day
 * forecast, and styles their text and background. updateData picks the 2x2 or 4x2 branch by
 * comparing the widget entity's code with two WidgetType codes, and looks up views by id under the
 * given root on every call. The only state is the cached TextView list, so findTextViews must run
 * on a root before updateTextColor, or nothing or stale views get recolored. Background alpha and
 * color both act on the ivBg image and do nothing if the root lacks it.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.WeatherQueryDailyWeather
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import com.dalritro.pipi.wallpaper.R
import unnamed.AlphaApplier
import unnamed.BackgroundColorUpdater
import unnamed.IconResolver
import unnamed.StringDecoder
import unnamed.TextColorApplier
import unnamed.WidgetHelper
import unnamed.WidgetEntity

/**
 * XPanel 简约天气小组件（2x2 与 4x2）的视图逻辑
 */
class XPanelSimpleWeatherLogic {
    
    // 保存所有 TextView 的引用
    private val textViewList = mutableListOf<TextView>()
    
    /** 绑定指定 index 的预报数据（iconView、descView、rangeView 为当天 UI，dayView 仅 index>=2 展示星期） */
    private fun bindDailyWeather(
        dailyWeather: List<WeatherQueryDailyWeather>,
        iconView: ImageView,
        descView: TextView,
        rangeView: TextView,
        dayView: TextView,
        index: Int,
    ) {
        // Indexes the list directly, so the caller must supply more than index entries; updateData
        // checks for at least four before calling with 0 to 3.
        val daily = dailyWeather[index]
        // A missing sky condition or description falls back to an empty key, which is still passed
        // to IconResolver for both the icon and the label.
        val st = daily.skycon ?: ""
        val des = daily.skyconDes ?: ""
        iconView.setImageResource(IconResolver.iconForStatus(st))
        descView.text = IconResolver.normalizeKey(st, des)
        // Missing temperatures show as 0, so an entry without both renders as "0/0"; with min 12
        // and max 20 the range reads "12/20".
        val minT = (daily.temperatureMin ?: 0)
        val maxT = (daily.temperatureMax ?: 0)
        rangeView.text = "${minT}/${maxT}"
        // Only the third and later slots get a weekday label; dayView for indices 0 and 1 keeps
        // whatever text the layout gives it.
        if (index >= 2) {
            val calendar = java.util.Calendar.getInstance()
            // Adding index days to today yields the weekday of that forecast entry, e.g. on a
            // Monday index 2 gives Wednesday and index 3 Thursday; Calendar.add rolls past
            // Saturday into the next week.
            calendar.add(java.util.Calendar.DAY_OF_WEEK, index)
            dayView.text = when (calendar.get(java.util.Calendar.DAY_OF_WEEK)) {
                java.util.Calendar.SUNDAY -> StringDecoder.decodeString("")
                java.util.Calendar.MONDAY -> StringDecoder.decodeString("")
                java.util.Calendar.TUESDAY -> StringDecoder.decodeString("")
                java.util.Calendar.WEDNESDAY -> StringDecoder.decodeString("")
                java.util.Calendar.THURSDAY -> StringDecoder.decodeString("")
                java.util.Calendar.FRIDAY -> StringDecoder.decodeString("")
                java.util.Calendar.SATURDAY -> StringDecoder.decodeString("")
                else -> ""
            }
        }
    }
    
    /**
     * Rebuilds the cache from scratch, so calling it again for a new root replaces the previous
     * views rather than appending to them.
     */
    fun findTextViews(rootView: View) {
        textViewList.clear()
        val textViews = mutableListOf<TextView>()
        WidgetHelper.collectTextViews(rootView, textViews)
        textViewList.addAll(textViews)
    }
    
    /**
     * Iterates the list filled by findTextViews, and widgetInfo is not read here. Each view's
     * fallback lambda sets opaque white (-0x1 is 0xFFFFFFFF), and TextColorApplier decides when to
     * use it.
     */
    fun updateTextColor(colorBean: ColorBean, widgetInfo: WidgetEntity) {
        textViewList.forEach { textView ->
            TextColorApplier.applyTextColor(textView, colorBean) {
                textView.setTextColor(-0x1)
            }
        }
    }
    
    fun updateData(rootView: View, widgetInfo: WidgetEntity, data: WeatherFetcher.LocationWeather?) {
        // A null weather result leaves every view unchanged.
        if (data != null) {
            // A code matching neither layout type falls through without touching any view.
            val widgetType = widgetInfo.code
            
            // 找到长宽比 2 x 2的widget
            if (widgetType == WidgetType.XPanel_Simple_Weather_22.code) {
                // 查找所有需要更新的 View
                val tvLocation = rootView.findViewById<TextView>(R.id.tvLocation)
                val ivTemperature = rootView.findViewById<ImageView>(R.id.ivTemperature)
                val tvTemperature = rootView.findViewById<TextView>(com.rensaria.xydtzm.R.id.tvTemperature)
                val tvMaxMinTemperature = rootView.findViewById<TextView>(R.id.tvMaxMinTemperature)
                val tvApparentTemperature = rootView.findViewById<TextView>(R.id.tvApparentTemperature)
                val tvApparent = rootView.findViewById<TextView>(R.id.tvApparent)
                val locationBean = data.location
                val weatherQueryDto = data.weather
                
                // 更新位置文字  如果市和县相同则显示市，否则显示县
                val cn = if (locationBean.city == locationBean.district) locationBean.city else locationBean.district
                tvLocation.text = cn
                val curWeather = weatherQueryDto.curWeather
                // When curWeather is null every field below takes its default: an empty condition,
                // a "0/0" range, "0°" apparent temperature and empty comfort text.
                val skycon = curWeather?.skycon ?: ""
                val skyconDes = curWeather?.skyconDes ?: ""
                ivTemperature.setImageResource(IconResolver.iconForStatus(skycon))
                tvTemperature.text = IconResolver.normalizeKey(skycon, skyconDes)
                
                val minT = (curWeather?.temperatureMin ?: 0)
                val maxT = (curWeather?.temperatureMax ?: 0)
                tvMaxMinTemperature.text = "${minT}/${maxT}"
                
                val apparent = curWeather?.apparentTemperature ?: 0
                // 更新体感温度
                tvApparentTemperature.text = "${apparent}°"
                // 更新体感温度描述
                tvApparent.text = curWeather?.comfortDes ?: ""
            }
            // 找到长宽比 4 x 2的widget
            else if (widgetType == WidgetType.XPanel_Simple_Weather_42.code) {
                // 查找所有需要更新的 View
                val tvLocation = rootView.findViewById<TextView>(R.id.tvLocation)
                val tvApparentTemperature = rootView.findViewById<TextView>(R.id.tvApparentTemperature)
                val ivApparent = rootView.findViewById<ImageView>(R.id.ivApparent)
                // 更新数据
                val locationBean = data.location
                val weatherQueryDto = data.weather
                
                // 更新位置文字  如果市和县相同则显示市，否则显示县
                val cn = if (locationBean.city == locationBean.district) locationBean.city else locationBean.district
                tvLocation.text = cn
                // The apparent temperature shows as e.g. "25°", or "0°" when current weather is
                // missing.
                val apparent = weatherQueryDto.curWeather?.apparentTemperature ?: 0
                // 更新体感温度
                tvApparentTemperature.text = "${apparent}°"
                // 更新ivApparent图标
                val comfortKey = weatherQueryDto.curWeather?.comfortLevel ?: StringDecoder.decodeString("")
                // The 4x2 layout shows comfort as an icon looked up by the comfort level code,
                // where the 2x2 layout shows the comfort description as text.
                ivApparent.setImageResource(IconResolver.iconForCode(comfortKey))
                
                val dailyWeather = weatherQueryDto.dailyWeather ?: emptyList()
                // The location, apparent temperature and comfort icon are already written, so with
                // fewer than four daily entries only the forecast row is left unchanged.
                if (dailyWeather.size < 4) {
                    return
                }
                // Each call binds one forecast slot. The first slot reuses the ids that the 2x2
                // layout uses for current weather, and only slots 2 and 3 get weekday labels.
                bindDailyWeather(dailyWeather, rootView.findViewById(R.id.ivTemperature), rootView.findViewById(com.rensaria.xydtzm.R.id.tvTemperature), rootView.findViewById(R.id.tvMaxMinTemperature), rootView.findViewById(R.id.tvDay), 0)
                bindDailyWeather(dailyWeather, rootView.findViewById(R.id.ivTemperature2), rootView.findViewById(com.rensaria.xydtzm.R.id.tvTemperature2), rootView.findViewById(R.id.tvMaxMinTemperature2), rootView.findViewById(R.id.tvDay2), 1)
                bindDailyWeather(dailyWeather, rootView.findViewById(R.id.ivTemperature3), rootView.findViewById(R.id.tvTemperature3), rootView.findViewById(R.id.tvMaxMinTemperature3), rootView.findViewById(R.id.tvDay3), 2)
                bindDailyWeather(dailyWeather, rootView.findViewById(R.id.ivTemperature4), rootView.findViewById(R.id.tvTemperature4), rootView.findViewById(R.id.tvMaxMinTemperature4), rootView.findViewById(R.id.tvDay4), 3)
            }
        }
    }
    
    /**
     * The result is handled as nullable, so a layout without ivBg is skipped quietly; how alpha
     * maps to opacity is left to AlphaApplier.
     */
    fun setBackgroundAlpha(rootView: View, alpha: Int) {
        // 查找 ivBg ImageView
        val ivBg = rootView.findViewById<ImageView>(com.rensaria.xydtzm.R.id.ivBg)
        
        // 设置 ImageView 的透明度
        ivBg?.let { AlphaApplier.applyAlpha(it, alpha) }
    }
    
    fun updateBackgroundColor(rootView: View, backgroundColorChoose: BackgroundColorChoose, widgetInfo: WidgetEntity) {
        val context = rootView.context
        // Returns before any color logic runs when the layout has no ivBg; widgetInfo is not read
        // in this method.
        val ivBg = rootView.findViewById<ImageView>(com.rensaria.xydtzm.R.id.ivBg) ?: return
        
        // The defaultColor lambda paints a fixed parsed color onto ivBg, and
        // BackgroundColorUpdater decides from the chosen config whether to invoke it.
        BackgroundColorUpdater.updateBackground(
            context = context,
            imageView = ivBg,
            config = backgroundColorChoose,
            defaultColor = { ivBg.setBackgroundColor(Color.parseColor(StringDecoder.decodeString(""))) }
        )
    }
}
