/*
 * Shows the part of the current year still left as a whole percentage, in a progress bar and in a
 * label; inflateContent adds two layouts, then reads both day counts from the inherited helper.
 */
package com.dalritro.pipi.wallpaper.widget.custom.detail

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import unnamed.StringDecoderFacade

class CaihuiDetailView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = -1
) : SuperWidgetDetailView(context, attr, defStyleAttr) {

    override fun inflateContent() {
        addLayoutView(R.layout.view_super_widget_caihui_46_1)
        addLayoutView(R.layout.layout_super_widget_caihui_46_1)

        val daysLeftInYear = helper.getDaysLeftInYear()
        val daysInYear = helper.getDaysInYear()

        val daysLeftInYear2 = daysLeftInYear.toFloat()
        val daysInYear2 = daysInYear.toFloat()
        // Float division keeps the fraction before scaling; e.g. 100 days left of 365 gives 27.39,
        // which toInt truncates to 27.
        val percent = (daysLeftInYear2 / daysInYear2 * 100).toInt()

        val progressBar = findViewById<ProgressBar>(com.rensaria.xydtzm.R.id.tvProgress)
        val progressBarText = findViewById<TextView>(R.id.tvProgressText)
        progressBarText.text = StringDecoderFacade.decodeString("") + percent + "%"
        progressBar.progress = percent
    }
}
