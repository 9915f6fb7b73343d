/*
 * Shows a centered popup after a setting succeeds and reports its lifecycle to analytics. When the
 * popup is shown, onShowTrack logs a display event and then passes sceneType and bean to
 * WallPaperModuleHelper.postSetSuccessEvent. bindListeners styles tv2 with three colored spans and
 * wires the close icon and the confirm button; each logs its own event before dismissing. dismiss
 * invokes callback with 200 only while closeState is 0, and this class never assigns closeState.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.graphics.Color
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import kotlinx.android.synthetic.main.dialog_layout_setting_callback_for_decorate.view.*
import unnamed.EventTracker
import unnamed.ExecInfoProvider
import unnamed.StringDecoderFacade

/**
 * 类描述：设置成功之后的dialog
 *
 */

class SettingSuccessful4DecorateDialog(
    var activity: Activity,
    //设置的类型
    var sceneType: SetSuccessScene,
    //执行的信息
    var bean: ExecInfoProvider? = null,
    //关闭的回调
    var callback: ((closeState: Int) -> Unit) = {}
) : BaseCenterPopupView(activity) {

    // Gate for the close callback in dismiss. It is public, so a caller that sets it to any
    // nonzero value stops the 200 callback.
    var closeState = 0

    override fun getPopupWidth(): Int {
        // Leaves a 32dp margin on each side. For example, on a 1080px-wide screen at density 3
        // this is 1080 - 192 = 888px.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_layout_setting_callback_for_decorate

    // Same value as getPopupWidth, so the popup cannot grow wider than its set width.
    override fun getMaxWidth()= ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)

    override fun dismiss() {
        super.dismiss()
        // Both buttons close through dismiss, as does any outside call to dismiss, so every one of
        // these paths reports 200 while the gate is still 0.
        if(closeState==0){
           callback.invoke(200)
        }
    }

    override fun bindListeners() {
        super.bindListeners()

        // Deferred with post so the spans are built after tv2 is ready. Each setForegroundColor
        // colors the text appended just before it.
        tv2.post {
            SpanUtils.with(tv2) .append(StringDecoderFacade.decode(""))
                .setForegroundColor(Color.parseColor(StringDecoderFacade.decode("")))
                .append(StringDecoderFacade.decode(""))
                .setForegroundColor(Color.parseColor(StringDecoderFacade.decode("")))
                .append(StringDecoderFacade.decode(""))
                .setForegroundColor(Color.parseColor(StringDecoderFacade.decode("")))
                .create()
        }

        // Logs the close-icon event before dismissing, so the event is sent even when the callback
        // is suppressed.
        imgSettingClose.setOnClickListener{
            val actionParam = EventTracker.buildEventParams(
                localActionParam = StringDecoderFacade.decode(""),
                contentId = StringDecoderFacade.decode(""),
                pageId = StringDecoderFacade.decode(""),
                source = StringDecoderFacade.decode(""))
            EventTracker.track(StringDecoderFacade.decode(""), actionParam)
            dismiss()
        }

        tvSure.setOnClickListener{
            val actionParam = EventTracker.buildEventParams(
                localActionParam = StringDecoderFacade.decode(""),
                contentId = StringDecoderFacade.decode(""),
                pageId = StringDecoderFacade.decode(""),
                source = StringDecoderFacade.decode(""))
            EventTracker.track(StringDecoderFacade.decode(""), actionParam)
            dismiss()
        }

    }

    override fun onShowTrack() {
        super.onShowTrack()
        val actionParam = EventTracker.buildEventParams(
            localActionParam = StringDecoderFacade.decode(""),
            contentId = StringDecoderFacade.decode(""),
            source = StringDecoderFacade.decode(""))
        // The display event is tracked before the success event is posted to the helper.
        EventTracker.track(StringDecoderFacade.decode(""), actionParam)

        //设置成功之后的dialog显示
        WallPaperModuleHelper.postSetSuccessEvent(activity, sceneType, bean)
    }
}
