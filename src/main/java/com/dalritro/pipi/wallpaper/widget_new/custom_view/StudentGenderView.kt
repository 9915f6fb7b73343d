/*
 * Shows a two-button radio group and reports user choices through listener as 0 for rbBoy and 1
 * for the other button. checkedId holds the last known choice, so setGender can change the group
 * without the listener firing.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.RadioGroup

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

/**
 * 选择学生性别
 */
class StudentGenderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private val radioGroup by lazy { findViewById<RadioGroup>(R.id.radioGroup) }
    /**
     * Defaults to rbBoy until setGender or a tap changes it.
     */
    private var checkedId = R.id.rbBoy

    init {
        inflate(context, R.layout.widget_detail_student_gender_select, this)

        radioGroup.setOnCheckedChangeListener { _, _ ->
            // 确保是用户操作触发的回调
            val newId = radioGroup.checkedRadioButtonId
            // Skips the -1 from clearCheck and any id already stored.
            if (newId != -1 && newId != checkedId) {
                checkedId = newId
                listener?.onGenderSelected(if (newId == R.id.rbBoy) 0 else 1)
            }
        }
    }

    var listener: OnGenderSelectedListener? = null

    interface OnGenderSelectedListener {
        fun onGenderSelected(gender: Int)
    }

    fun setGender(gender: EditConfig.StudentGender) {
        // checkedId is updated before check(), so that callback sees the stored id and stays
        // silent; for example, gender 1 checks rbGril with no onGenderSelected call.
        radioGroup.clearCheck()
        checkedId = if (gender.gender == 0) R.id.rbBoy else R.id.rbGril
        radioGroup.check(checkedId)
    }
}
