/*
 * Base for full-screen widget detail views: construction fills the parent and calls the subclass's
 * inflateContent, which stacks layouts through addLayoutView. fetchWeather forwards each
 * successful WeatherFetcher result to the overridable onWeatherLoaded hook.
 */
package com.dalritro.pipi.wallpaper.widget.custom.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import unnamed.WidgetDetailHelper

abstract class SuperWidgetDetailView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = -1
) : FrameLayout(context, attr, defStyleAttr) {
    /**
     * Initialized before the init block, so it is already set when inflateContent runs.
     */
    val helper = WidgetDetailHelper()


    init {
        layoutParams = LayoutParams(-1, -1)
        initLayout()
    }


    private fun initLayout() {
        // Runs during base construction, before subclass property initializers, so overrides must
        // not rely on their own fields.
        inflateContent()
    }

    abstract fun inflateContent()

    /**
     * 添加布局 View 的辅助方法
     *
     * @param layoutId 需要添加的布局 ID
     */
    fun addLayoutView(layoutId: Int) {
        // Inflating with this view as parent but unattached applies the XML layout params, and
        // addView then places the child above earlier children.
        val layoutView = LayoutInflater.from(context).inflate(layoutId, this, false)
        addView(layoutView)
    }

     open fun onWeatherLoaded(weatherResult: WeatherFetcher.LocationWeather){
        
    }

    fun fetchWeather(locationBean: LocationBean) {
        WeatherFetcher(context).fetchWeather(locationBean, getUpdateInterval()) {
            it.onWeatherResult(this)
        }
    }

    companion object {
        // A failed fetch is ignored; only a successful result reaches the view
        private fun Result<WeatherFetcher.LocationWeather>.onWeatherResult(view: SuperWidgetDetailView) {
            val data =  getOrNull() ?: return
            view.onWeatherLoaded(data)
        }
    }
    open fun getUpdateInterval() = 4

    /** The views a detail view looked up, kept by id; [clearViewCache] forgets them. */
    open fun clearViewCache() {}

    /**
     * The base version keeps no cache and searches the view tree on every call.
     */
    open fun findCachedView(id: Int): View? = findViewById(id)
}
