/*
 * Shows a radio group for choosing a 12-hour or 24-hour clock and reports the choice to listener
 * as a Boolean. checkedId remembers the last known selection, so the listener fires only when the
 * checked button differs from it. setTimeFormat stores the new id before checking the button, so
 * formats set from code reach no listener.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RadioGroup
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import kotlin.jvm.JvmOverloads

class ClockTimeFormatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val radioGroup: RadioGroup by lazy { findViewById(R.id.radioGroup) }
    private var checkedId = R.id.rb24
    var listener: FormatListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_time_format_select, this)
        setupRadioGroup()
    }

    private fun setupRadioGroup() {
        radioGroup.setOnCheckedChangeListener { group, _ ->
            val id = group.checkedRadioButtonId
            // An id of -1 means nothing is checked, as after clearCheck. That case is ignored.
            if (id != -1) {
                if (id != this.checkedId) {
                    this.checkedId = id
                    listener?.onHourFormatChanged(id == R.id.rb24)
                }
            }
        }
    }

    fun setTimeFormat(timeFormat: EditConfig.TimeFormat) {
        // clearCheck fires the change callback with -1, which is skipped, before the real
        // selection is checked below.
        radioGroup.clearCheck()
        checkedId = if (timeFormat.is24HourFormat) R.id.rb24 else R.id.rb12
        radioGroup.check(checkedId)
    }

    interface FormatListener {
        fun onHourFormatChanged(is24HourFormat: Boolean)
    }
}
