/*
 * Shows the area used for a custom-area weather config and keeps it in step with the device
 * location. bindWeather stores the config, then either reuses an earlier fix or asks
 * WidgetDetailLocationHelper for one. A fix decides whether the config's saved area is replaced.
 * Tapping the row logs an event and opens an area picker. Each applied area is written into the
 * config, shown as city and district, and reported to listener.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.utils.WidgetDetailLocationHelper
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import com.dalritro.pipi.wallpaper.widget_new.dialog.CustomAreaSelectDialog
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import unnamed.AppHelper
import unnamed.DialogHelper
import unnamed.EventTracker
import unnamed.StringDecoderFacade

class CustomAreaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    private val widgetDetailLocationHelper by lazy {
        WidgetDetailLocationHelper(context)
    }

    /**
     * The picker is created once on first use and reused for every click. Areas picked there are
     * applied with needLocationSource true, while located or restored areas pass false.
     */
    private val selectDialog by lazy {
        CustomAreaSelectDialog(context).apply {
            setListener(object : CustomAreaSelectDialog.OnLocationPickListener {
                override fun onLocationPicked(locationBean: LocationBean) {
                    applyLocation(locationBean, true)
                }
            })
        }
    }

    // 用定位的区域信息
    private var location: LocationBean? = null
    /**
     * This is the config being edited; applyLocation writes the chosen area into it. It is cleared
     * when the view goes GONE, so later results stop changing it.
     */
    private var weather: EditConfig.CustomAreaWeather? = null

    var listener: OnLocationSelectedListener? = null

    init {
        LayoutInflater.from(context).inflate(
            R.layout.widget_detail_custom_area,
            this
        )

        setOnClickListener {
            val act = context as? Activity ?: return@setOnClickListener
            EventTracker.trackEvent(
                StringDecoderFacade.decode(""),
                EventTracker.buildEvent(
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    unlockWay = WidgetDetailAct.currentState?.unlockWay ?: "",
                    unlockContent = WidgetDetailAct.currentState?.actRef?.get()?.getUnlockContent() ?: "",
                    widgetCode = WidgetDetailAct.currentState?.widgetCode ?: ""
                )
            )
            showLocationDialog(act)
        }
    }

    private fun applyLocation(location: LocationBean, needLocationSource: Boolean = false) {
        weather?.locationBean = location
        findViewById<TextView>(R.id.tvName).text = location.cityAndDistrict()
        listener?.onLocationSelected(location, needLocationSource)
    }

    private fun showLocationDialog(activity: Activity) {
        DialogHelper.DialogBuilder(activity)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setDimEnabled(false)
            .setAutoDismiss(false)
            .setFullScreen(false)
            .setContent(selectDialog)
            .show()
    }

    /**
     * Without location permission no request is made. The row then keeps whatever was last shown.
     */
    private fun observeLocation() {
        // 调定位
        if (!AppHelper.isLocPermissionGranted()) {
            return
        }
        widgetDetailLocationHelper.requestLocation(::onLocationLoaded, ::onLocationError)
    }

    private fun onLocationLoaded(location: LocationBean) {
        this.location = location
        updateLocation(location)
    }

    private fun onLocationError(errorCode: Int?) {
        updateLocation(null)
    }

    /**
     * A failed lookup re-applies the config's saved area as it is, so the row and the listener
     * still get a value.
     */
    private fun updateLocation(location: LocationBean?) {
        if (location == null) {
            this.weather?.locationBean?.let { applyLocation(it) }
            return
        }

        // The picker is given every successful fix, even when the row itself is not changed.
        selectDialog.setLocation(location)

        // For example, a saved area with source 0 is replaced by the located one, while any other
        // source keeps the saved area. Nothing is applied when weather or its area is null.
        this.weather?.locationBean?.let {
            if (it.source == 0) {
                applyLocation(location)
            } else {
                applyLocation(it)
            }
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == GONE) {
            weather = null
        }
    }

    /**
     * The first bind starts a location request. Later binds reuse the stored fix through
     * updateLocation without asking again.
     */
    fun bindWeather(weather: EditConfig.CustomAreaWeather) {
        this.weather = weather
        location?.also { updateLocation(it) }
            ?: run { observeLocation() }
    }

    interface OnLocationSelectedListener {
        fun onLocationSelected(locationBean: LocationBean, needLocationSource: Boolean)
    }

}
