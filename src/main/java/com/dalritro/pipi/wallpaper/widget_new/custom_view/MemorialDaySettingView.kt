/*
 * A compound view that edits a bound MemorialDaySetting: a radio group sets its repeat cycle and a
 * bottom dialog picker sets its time. Both paths write into the shared setting, refresh the time
 * label and then notify the listener. bindSetting must be called first. Until then, edits change
 * only the view, not any stored value.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.TimeUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import java.util.Calendar
import java.util.Date
import unnamed.StringDecoderFacade
import unnamed.TimePickerBuilder

class MemorialDaySettingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    /**
     * Mirrors the checked radio button so the change listener can ignore callbacks that do not
     * change the cycle.
     */
    private var selectedCycleId = R.id.rbNoRepeating
    var listener: OnSettingChangedListener? = null
    private var setting: EditConfig.MemorialDaySetting? = null
    private val rgCycleTime by lazy {
        findViewById<RadioGroup>(R.id.rgCycleTime)
    }
    private val tvTime by lazy {
        findViewById<TextView>(com.rensaria.xydtzm.R.id.tvTime)
    }

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.widget_detail_custom_memorial_day_setting, this)
        // bindSetting sets selectedCycleId before calling check. The resulting callback therefore
        // sees an equal id and returns, so binding never calls onSettingChanged.
        rgCycleTime.setOnCheckedChangeListener { radioGroup, i ->
            val checkedId = radioGroup.checkedRadioButtonId
            // clearCheck reports -1 here. It is skipped so that no cycle value is written for it.
            if (checkedId == -1) {
                return@setOnCheckedChangeListener
            }
            if (checkedId != selectedCycleId) {
                selectedCycleId = checkedId
                setting?.apply {
                    // 1 = yearly, 2 = monthly, 3 = weekly, 0 = no repeating
                    cycleTime = when (checkedId) {
                        R.id.rbPreYear -> 1
                        R.id.rbPreMonth -> 2
                        R.id.rbPreWeek -> 3
                        else -> 0
                    }
                }
                updateTimeText()
                listener?.onSettingChanged()
            }
        }
        findViewById<ConstraintLayout>(R.id.clTime).setOnClickListener {
            // The picker's result callback stores the chosen date's epoch millis in the setting. A
            // null date would throw here.
            val pvCustomTime = TimePickerBuilder(
                context
            ) { date: Date?, view: View? ->
                setting?.time = date!!.time
                updateTimeText()
                listener?.onSettingChanged()
            }
                .setLayoutRes(R.layout.dialog_widget_custom_memorial_day_setting) { _: View -> }
                .setType(
                    when (selectedCycleId) {
                        // Only the yearly cycle drops the first flag. Monthly and weekly reach
                        // else and get the same array as no-repeating.
                        R.id.rbPreYear -> booleanArrayOf(false, true, true, false, false, false)
                        R.id.rbNoRepeating -> booleanArrayOf(true, true, true, false, false, false)
                        else -> booleanArrayOf(true, true, true, false, false, false)
                    }
                )
                .setDate(
                    Calendar.getInstance().apply {
                        // With no bound setting, the picker opens at the current time.
                        timeInMillis = setting?.time ?: System.currentTimeMillis()
                    }
                )
                .isDialog(true)
                .isCenterLabel(true)
                .isCyclic(false)
                .setOutSideCancelable(true)
                .build()
            // The custom layout's confirm button has to call returnData itself, because that is
            // what runs the result callback before dismissing.
            pvCustomTime.findViewById<View>(com.rensaria.xydtzm.R.id.tvConfirm).setOnClickListener {
                pvCustomTime.returnData()
                pvCustomTime.dismiss()
            }
            // The empty listener makes this view clickable, so it takes taps itself.
            pvCustomTime.findViewById<View>(com.rensaria.xydtzm.R.id.bg).setOnClickListener { }
            pvCustomTime.dialog.window?.apply {
                setWindowAnimations(R.style.picker_view_slide_anim)
                setGravity(Gravity.BOTTOM)
                // Stretches the bottom-anchored dialog to the full screen width.
                attributes.width = ScreenUtils.getScreenWidth()
            }
            pvCustomTime.show()
        }
    }

    /**
     * For example, cycleTime 2 selects rbPreMonth. Any value outside 1 to 3 falls back to
     * no-repeating.
     */
    fun bindSetting(memorialDaySetting: EditConfig.MemorialDaySetting) {
        setting = memorialDaySetting
        rgCycleTime.clearCheck()
        when (memorialDaySetting.cycleTime) {
            1 -> selectedCycleId = R.id.rbPreYear
            2 -> selectedCycleId = R.id.rbPreMonth
            3 -> selectedCycleId = R.id.rbPreWeek
            else -> selectedCycleId = R.id.rbNoRepeating
        }
        rgCycleTime.check(selectedCycleId)
        updateTimeText()
    }

    /**
     * The format pattern passed to millis2String is picked by cycleTime, so the label's format
     * follows the current cycle.
     */
    private fun updateTimeText() {
        if (setting == null) {
            return
        }
        tvTime.text = TimeUtils.millis2String(
            setting!!.time, when (setting!!.cycleTime) {
                1 -> StringDecoderFacade.decodeString("")
                2 -> StringDecoderFacade.decodeString("")
                3 -> StringDecoderFacade.decodeString("")
                else -> StringDecoderFacade.decodeString("")
            }
        )
    }

    /**
     * Notified only after an edit made by the user, never by bindSetting.
     */
    interface OnSettingChangedListener {
        fun onSettingChanged()
    }
}
