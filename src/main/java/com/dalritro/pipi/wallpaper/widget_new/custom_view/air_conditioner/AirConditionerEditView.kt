/*
 * A vertical column of the effect switch and three text buttons. Each control only forwards to the
 * listener, and the switch reports its new checked state through onPowerChanged. bindConfig sets
 * the switch from the config's effect flag.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view.air_conditioner

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

/**
 * The air-conditioner settings of the widget detail page: the desktop effect switch and the buttons that open the
 * large and the small air conditioner and the effect.
 */
class AirConditionerEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface AirConditionerListener {
        fun onPowerChanged(isOn: Boolean)
        fun onDetailClick()
        fun onSecondaryClick()
        fun onEffectClick()
    }

    private var listener: AirConditionerListener? = null
    private val switch = Switch(context).apply { text = "Effect" }

    init {
        orientation = VERTICAL
        addView(switch)
        addView(button("4x2") { listener?.onDetailClick() })
        addView(button("2x2") { listener?.onSecondaryClick() })
        addView(button("Effect") { listener?.onEffectClick() })
        // Setting isChecked in code also fires this listener when the value changes, so a
        // bindConfig that flips the switch also calls onPowerChanged.
        switch.setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean -> listener?.onPowerChanged(isChecked) }
    }

    /**
     * Plain TextViews act as buttons, showing the label as given.
     */
    private fun button(label: String, onClick: () -> Unit) = TextView(context).apply {
        text = label
        setPadding(24, 16, 24, 16)
        setOnClickListener { onClick() }
    }

    fun bindConfig(config: EditConfig.AirConditioner) {
        switch.isChecked = config.effect
    }

    fun setListener(listener: AirConditionerListener) {
        this.listener = listener
    }
}
