/*
 * Shows a two-option radio choice between manual and automatic tapping and keeps it in step with
 * an EditConfig.WoodenFishTappingMethod. applyMethod selects the button that matches the method's
 * auto flag and then stores the method. After that, each user change writes the new auto value
 * into the stored object and notifies the listener. checkedId holds the last selection seen, so
 * cleared or repeated check events are ignored.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

class WoodenFishTappingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    var viewCache: MutableMap<Int, View> = mutableMapOf()

    private val radioGroup by lazy {
        findViewById<RadioGroup>(R.id.radioGroup)
    }

    var listener : OnAutoChangeListener?= null
    private var checkedId = R.id.rbManual
    private var tappingMethod : EditConfig.WoodenFishTappingMethod?=null

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_custom_woodenfish_tapping_method, this)
        radioGroup.setOnCheckedChangeListener { group, id ->
            val newId = group.checkedRadioButtonId
            // NO_ID arrives when clearCheck runs in applyMethod, and the equality test drops
            // events for a selection already recorded.
            if (newId != RadioGroup.NO_ID && newId != checkedId) {
                checkedId = newId
                tappingMethod?.auto = newId == R.id.rbAuto
                listener?.onAutoChanged(newId == R.id.rbAuto)
            }
        }
    }

    fun applyMethod(tappingMethod: EditConfig.WoodenFishTappingMethod){
        radioGroup.clearCheck()
        // checkedId is set before check(), so the change event that follows matches it and neither
        // writes back nor notifies the listener.
        checkedId = if (tappingMethod.auto) {
            R.id.rbAuto
        } else {
            R.id.rbManual
        }
        radioGroup.check(checkedId)
        // The method is stored after the selection, so only later user changes update this object.
        this.tappingMethod = tappingMethod
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * The map is searched first, and only non-null findViewById results are cached; after
     * clearViewCache, lookups search the layout again.
     */
    fun getCachedView(viewId: Int): View? {
        var view = viewCache[viewId]
        if (view == null) {
            view = findViewById(viewId)
            view?.let { viewCache[viewId] = it }
        }
        return view
    }

    interface OnAutoChangeListener{
        fun onAutoChanged(isAuto: Boolean)
    }
}
