/*
 * Shows a centered popup after a widget is saved, with a two-coloured message and close, message
 * and check buttons. Each tap records a tracking event tagged with the WidgetSourceInfo's source
 * and widgetCode. Tapping the message opens the app detail page, and tapping check opens
 * MyAppWidgetAct and dismisses the popup. The companion GuideState keeps one flag for all
 * instances, set on show and cleared on dismiss, so other code can ask whether the guide is
 * currently showing.
 */
package com.dalritro.pipi.wallpaper.widget_new.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.widget_new.act.MyAppWidgetAct
import kotlinx.android.synthetic.main.dialog_save_widget_success_and_guide.view.*
import unnamed.AppNavigator
import unnamed.EventTracker
import unnamed.StringDecoderFacade
import unnamed.WidgetSourceInfo

@SuppressLint("ViewConstructor")
class SaveWidgetSuccessAndGuideDialog(
    context: Context,
    private val info: WidgetSourceInfo
) : BaseCenterPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.dialog_save_widget_success_and_guide

    /**
     * Caps the width at screen width minus 48dp; for example, a 1080px screen at density 3 gives
     * 1080 - 144 = 936px.
     */
    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(48f)

    override fun onCreate() {
        super.onCreate()
        // Builds the message from two appended segments, each coloured by the setForegroundColor
        // call after it, and applies the result to tvMessage.
        SpanUtils.with(tvMessage)
            .append(StringDecoderFacade.decode(""))
            .setForegroundColor(Color.parseColor(StringDecoderFacade.decode("")))
            .append(StringDecoderFacade.decode(""))
            .setForegroundColor(Color.parseColor(StringDecoderFacade.decode("")))
            .create()
        tvClose.setOnClickListener {
            EventTracker.track(StringDecoderFacade.decode(""), EventTracker.buildEvent(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                widgetCode = info.source,
                widgetId = info.widgetCode
            ))
            dismiss()
        }
        // Unlike close and check, this tap leaves the dialog open.
        tvMessage.setOnClickListener {
            EventTracker.track(StringDecoderFacade.decode(""), EventTracker.buildEvent(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                widgetCode = info.source,
                widgetId = info.widgetCode
            ))
            AppNavigator.jump2AppDetail(context)
        }
        tvCheck.setOnClickListener {
            EventTracker.track(StringDecoderFacade.decode(""), EventTracker.buildEvent(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                widgetCode = info.source,
                widgetId = info.widgetCode
            ))
            MyAppWidgetAct.start(context)
            dismiss()
        }
    }

    companion object GuideState {
        /**
         * Lives in the companion, so it is shared by the whole process rather than held per
         * dialog, and setShown can change it from outside.
         */
        private var shown = false

        fun isShown(): Boolean = shown
        fun setShown(shown: Boolean) {
            GuideState.shown = shown
        }
    }

    override fun onShow() {
        super.onShow()
        shown = true
    }

    override fun onDismiss() {
        super.onDismiss()
        shown = false
    }
}
