package com.dalritro.pipi.wallpaper.vip.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.PayManager
import unnamed.DialogHelper
import unnamed.PayCallback

/**
 * Offers to buy one locked item alone: shows the single price and, on "pay", hands over to
 * [SinglePayConfirmDialog], which pays. Closing it tells the callback that nothing was bought.
 */
class SinglePayDialog(
    private val activity: Activity,
    private val scene: Scene,
    private val eventHelper: EventHelper,
    private var callback: PayCallback<Int, Int>
) : BaseCenterPopupView(activity) {

    enum class Scene {
        WALLPAPER
    }

    fun setCallback(callback: PayCallback<Int, Int>) {
        this.callback = callback
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_single_pay

    override fun onCreate() {
        super.onCreate()
        PayManager.pendingProduct?.let { findViewById<TextView>(R.id.tvPrice).text = it.showAmount }
        findViewById<View>(R.id.imgClose).setOnClickListener {
            callback.onFailure(0)
            dismiss()
        }
        findViewById<View>(R.id.llPay).setOnClickListener {
            dismiss()
            DialogHelper.DialogBuilder(activity)
                .setCancelable(false)
                .setView(SinglePayConfirmDialog(activity, scene, eventHelper, callback))
                .show()
        }
    }
}
