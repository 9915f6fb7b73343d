package com.dalritro.pipi.wallpaper.widget_new.dialog

import android.content.Context
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.ResultCallback

/**
 * Explains why the widget needs the location permission after it was refused: the user goes to the app's
 * settings ([callback] gets 1) or declines (0). Either choice closes the dialog.
 */
class AreaLocationRationaleDialog(context: Context, private val callback: ResultCallback<Int>) :
    BaseCenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_area_location_rationale

    override fun bindListeners() {
        findViewById<TextView>(R.id.tvLocationRationaleSettings).setOnClickListener {
            dismiss()
            callback.call(1)
        }
        findViewById<TextView>(R.id.tvLocationRationaleCancel).setOnClickListener {
            dismiss()
            callback.call(0)
        }
    }
}
