/*
 * A centered popup shown after a payment, which reports an analytics event when it appears and
 * when the user taps its finish text or its close icon. Both taps report through EventTracker,
 * then call callBack with 0 and dismiss the popup. The event name and activity type start as
 * decoded strings, and init replaces each with eventHelper's value when that value is non-empty.
 * The show event carries the product's display name, the helper's exec id, pay mode code, pay
 * scene info and source page.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import unnamed.Callback3
import unnamed.EventTracker
import unnamed.StringDecoderFacade

class PaySuccessfulDialog(context: Context, var callBack: Callback3<Int>, var vipProductBean: VipProductBean?, var eventHelper: EventHelper?) : BaseCenterPopupView(context) {


    var eventName = StringDecoderFacade.decodeString("")
    var activityType = StringDecoderFacade.decodeString("")

    /**
     * If eventHelper is null or a value is empty, the `?: ""` fallback makes isEmpty true and the
     * decoded default stays.
     */
    init {
        if (!TextUtils.isEmpty(eventHelper?.eventName ?: "")) {
            this.eventName = (eventHelper?.eventName ?: "")
        }
        if (!TextUtils.isEmpty(eventHelper?.activityType ?: "")) {
            this.activityType = (eventHelper?.activityType ?: "")
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_pay_successful

    /**
     * Leaves a 64dp margin in total across the screen; for example, a 1080px-wide screen at
     * density 3 gives 1080 - 192 = 888px.
     */
    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)

    override fun onCreate() {
        super.onCreate()
        contentView.findViewById<TextView>(R.id.tvFinish).setOnClickListener {
            // The finish event reports the helper's pay mode code, or 1 when the helper or its pay
            // mode is null.
            EventTracker.trackEvent(
                eventName,
                EventTracker.buildEvent(activityType, StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), null, null, eventHelper?.payMode?.code ?: 1, null, eventHelper?.fromPage ?: "", null, null, 0L, null)
            )
            callBack.call(0)
            dismiss()
        }
        contentView.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            // The close event always reports pay mode 0, but the callback gets the same 0 as
            // finish, so the caller cannot tell the two exits apart.
            EventTracker.trackEvent(
                eventName,
                EventTracker.buildEvent(activityType, StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), null, null, 0, null, eventHelper?.fromPage ?: "", null, null, 0L, null)
            )
            callBack.call(0)
            dismiss()
        }
    }

    override fun onShow() {
        super.onShow()
        EventTracker.trackEvent(
            eventName,
            EventTracker.buildEvent(activityType, StringDecoderFacade.decodeString(""), null, StringDecoderFacade.decodeString(""), vipProductBean?.showGoodsName ?: "", eventHelper?.bean?.execId ?: "", eventHelper?.payMode?.code ?: 1, eventHelper?.payScene?.info ?: "", eventHelper?.fromPage ?: "", null, null, 0L, null)
        )
    }

}
