package com.dalritro.pipi.wallpaper.widget_new.custom_view.air_conditioner

import android.content.Context
import android.util.AttributeSet

/** The large air-conditioner widget: the unit itself, showing the same state as its remote control. */
class AirConditionerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AirConditionerControlView(context, attrs) {

    /** Draws the current state again (after the state, colours or transparency changed). */
    fun refresh() {
        showState()
        invalidate()
    }
}
