package com.dalritro.pipi.wallpaper.lock.parameter

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView

/**
 * Picks how long the text lock leaves the user alone after an unlock: one row a choice; a tap hands the choice to
 * [callBack] and closes the pop-up.
 */
class TextLockExemptDisturbTimeDialog(
    context: Context,
    private val callBack: (ExemptDisturbEnum) -> Unit
) : BaseBottomPopupView(context) {

    /** A choice: the text it is shown and saved under, and the time in milliseconds. */
    enum class ExemptDisturbEnum(val enumName: String, val time: Long) {
        IMMEDIATELY("0", 0L),
        ONE_MINUTE("1", 60_000L),
        FIVE_MINUTES("5", 5 * 60_000L),
        FIFTEEN_MINUTES("15", 15 * 60_000L),
        THIRTY_MINUTES("30", 30 * 60_000L)
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_text_lock_exempt_disturb_time

    override fun onCreate() {
        super.onCreate()
        val list = findViewById<LinearLayout>(R.id.llExemptDisturbTimes)
        ExemptDisturbEnum.values().forEach { choice ->
            list.addView(TextView(context).apply {
                text = choice.enumName
                textSize = 16f
                setPadding(48, 32, 48, 32)
                setOnClickListener {
                    callBack(choice)
                    dismiss()
                }
            })
        }
    }
}
