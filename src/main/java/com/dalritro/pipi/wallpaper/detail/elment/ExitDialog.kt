/*
 * Shows a centered exit-confirmation popup with an optional FLOW-type ad. The close and cancel
 * controls only dismiss it. The exit button calls ActivityUtils.finishAllActivities and does not
 * dismiss first. When isShowAd is false, no ad is requested and flAd stays empty.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.ad.AdType
import kotlinx.android.synthetic.main.layout_exit_dialog.*
import kotlinx.android.synthetic.main.layout_exit_dialog.view.*
import unnamed.AdSlot2
import unnamed.AdSlotState
import unnamed.StringDecoderFacade

class ExitDialog : BaseCenterPopupView {

    var activity:Activity
    /**
     * Read only in onCreate, so changing it after the popup is created has no effect.
     */
    var isShowAd = true

    constructor( activity: Activity,isShowAd:Boolean = true) : super(activity) {
        this.activity = activity
        this.isShowAd = isShowAd
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_exit_dialog
    }


    /**
     * Same width rule as the other popups: 64 dp less than the screen width.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    override fun onCreate() {
        super.onCreate()
        //事件处理
        contentView.imgClose.setOnClickListener(View.OnClickListener {
            dismiss()
        })

        tvCancel.setOnClickListener(View.OnClickListener {
            dismiss()
        })

        tvExit.setOnClickListener(View.OnClickListener {
            // Finishes every activity tracked by ActivityUtils, which closes this popup's host
            // activity along with the rest.
            ActivityUtils.finishAllActivities()
        })

        if (isShowAd) {
            val s = AdSlotState().apply { this.setContainer(flAd) }
            AdSlot2.AdSlotBuilder(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                AdType.FLOW
            ).setAutoShow().setContainer(s).build().loadAd(activity)
        }

    }

}
