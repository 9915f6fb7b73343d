/*
 * Builds the interval list when the pop-up is created: one centred row per enum constant, in
 * declaration order. A tap reports the constant through the constructor callback and then
 * dismisses. Intervals run from 3000 to 300000 milliseconds.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView

/** Bottom pop-up listing the photo carousel's polling intervals; picking one hands it to [onSelected] and closes. */
@SuppressLint("ViewConstructor")
class PicturePollingIntervalDialog(
    context: Context,
    private val onSelected: (PollingIntervalEnum) -> Unit
) : BaseBottomPopupView(context) {

    /** The intervals offered: [time] in milliseconds, [enumName] as the list shows it. */
    enum class PollingIntervalEnum(val time: Long, val enumName: String) {
        /**
         * Declaration order is display order, so a constant added here appears at that place in
         * the list.
         */
        ThreeSecond(3000L, "3s"),
        FiveSecond(5000L, "5s"),
        TenSecond(10000L, "10s"),
        ThirtySecond(30000L, "30s"),
        OneMinute(60000L, "1min"),
        FiveMinute(300000L, "5min");
    }

    override fun onCreate() {
        super.onCreate()
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        PollingIntervalEnum.values().forEach { item ->
            list.addView(TextView(context).apply {
                text = item.enumName
                gravity = Gravity.CENTER
                setPadding(0, 32, 0, 32)
                setOnClickListener {
                    // The callback runs before dismiss, so it sees the choice while the pop-up is
                    // still attached.
                    onSelected(item)
                    dismiss()
                }
            })
        }
        addView(list, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
    }
}
