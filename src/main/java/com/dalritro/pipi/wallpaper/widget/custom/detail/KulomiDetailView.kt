/*
 * Adds one layout for this detail view, then passes the view to
 * WidgetStatusBinder.bindStepAndBattery.
 */
package com.dalritro.pipi.wallpaper.widget.custom.detail

import android.content.Context
import android.util.AttributeSet
import com.dalritro.pipi.wallpaper.R
import unnamed.WidgetStatusBinder

class KulomiDetailView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = -1
) : SuperWidgetDetailView(context, attr, defStyleAttr) {

    override fun inflateContent() {
        val binder = WidgetStatusBinder()
        addLayoutView(R.layout.view_super_widget_kulomi_46_1)
        // Called after the layout is added, so the binder works on the inflated content.
        binder.bindStepAndBattery(this)
    }
}
