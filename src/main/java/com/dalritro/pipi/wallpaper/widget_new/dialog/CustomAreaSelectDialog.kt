/*
 * Shows a vertical list of the located area, if one is set, followed by the latest search results,
 * and rebuilds the whole list on each change. A search runs the geocoder on a new thread when an
 * editor action fires and posts the results back to the UI thread. Every area the search finds is
 * built with source 1, and a tap hands the bean to the listener and dismisses.
 */
package com.dalritro.pipi.wallpaper.widget_new.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.location.Geocoder
import android.view.Gravity
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean

/**
 * Area choice of the weather widget's editor: the located area, and the areas found by name (the system's
 * geocoder). Picking one hands it to the listener (source 1: chosen by the user) and closes.
 */
@SuppressLint("ViewConstructor")
class CustomAreaSelectDialog(context: Context) : BaseBottomPopupView(context) {

    private var listener: OnLocationPickListener? = null
    private var location: LocationBean? = null
    private val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    fun setListener(listener: OnLocationPickListener) {
        this.listener = listener
    }

    /** The located area, offered first. */
    fun setLocation(location: LocationBean) {
        this.location = location
        // Rebuilds at once with no search results, so results from an earlier search are dropped.
        showAreas(emptyList())
    }

    override fun onCreate() {
        super.onCreate()
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val search = EditText(context).apply {
            setSingleLine()
            imeOptions = EditorInfo.IME_ACTION_SEARCH
            // Any editor action starts a search, not only the search key; returning true marks the
            // action as handled.
            setOnEditorActionListener { v, _, _ ->
                val name = v.text.toString()
                // Geocoder lookups are synchronous and may use the network, so the lookup runs off
                // the UI thread, and post returns to the UI thread before views are touched.
                Thread {
                    val found = search(name)
                    this@CustomAreaSelectDialog.post { showAreas(found) }
                }.start()
                true
            }
        }
        root.addView(search)
        root.addView(list)
        addView(root, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        showAreas(emptyList())
    }

    private fun search(name: String): List<LocationBean> = try {
        // Blank input skips the lookup. At most 10 results are asked for, and missing address
        // parts become empty strings.
        if (name.isBlank()) emptyList() else Geocoder(context).getFromLocationName(name, 10).orEmpty().map {
            LocationBean(it.latitude, it.longitude, it.countryName ?: "", it.adminArea ?: "", it.locality ?: "",
                it.subLocality ?: "", 1)
        }
    } catch (e: Exception) {
        // Any exception during the lookup gives an empty result, so the list then shows only the
        // located area.
        emptyList()
    }

    private fun showAreas(found: List<LocationBean>) {
        list.removeAllViews()
        (listOfNotNull(location) + found).forEach { bean ->
            list.addView(TextView(context).apply {
                // The label joins three name parts with spaces and skips the empty ones, so an
                // empty district leaves just the other two.
                text = listOf(bean.province, bean.city, bean.district).filter { it.isNotEmpty() }.joinToString(" ")
                setPadding(32, 24, 32, 24)
                setOnClickListener {
                    listener?.onLocationPicked(bean)
                    dismiss()
                }
            })
        }
    }

    interface OnLocationPickListener {
        fun onLocationPicked(locationBean: LocationBean)
    }
}
