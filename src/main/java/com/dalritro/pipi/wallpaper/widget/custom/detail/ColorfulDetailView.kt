/*
 * Fills the colorful-style detail view: it adds two layouts, then writes the number of days left
 * in the current year into the tvLeftDay label.
 */
package com.dalritro.pipi.wallpaper.widget.custom.detail

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper

class ColorfulDetailView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = -1
) : SuperWidgetDetailView(context, attr, defStyleAttr) {

    @SuppressLint("SetTextI18n")
    override fun inflateContent() {
        addLayoutView(R.layout.view_super_widget_colorful_46_1)
        addLayoutView(R.layout.layout_super_widget_colorful_46_1)

        // Looked up after both layouts are added, as the label comes from them.
        val tvLeftDay = findViewById<TextView>(R.id.tvLeftDay)
        tvLeftDay.text = MyAppWidgetHelper.getDaysLeftInYear().toString() + ""
    }
}
