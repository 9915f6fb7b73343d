/*
 * A centered popup that shows a four-step guide, colouring parts of each step's text with spans,
 * and offers two buttons. Close records a tracking event and dismisses; check records an event,
 * navigates through AppNavigator and then dismisses. Every view lookup goes through
 * findViewById21, which remembers found views by id in viewCache, and clearViewCache empties that
 * map. The constructor's recordSource and widgetCode go into both tracking events as sourcePage
 * and widgetCode.
 */
package com.dalritro.pipi.wallpaper.widget_new.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.AppNavigator
import unnamed.EventTracker
import unnamed.StringDecoderFacade

/**
 * Lint warns about views without the standard constructors; this popup needs extra arguments, so
 * it is built in code rather than inflated.
 */
@SuppressLint("ViewConstructor")
class SuperWidgetGuideDialog(
    context: Context,
    private val recordSource: String,
    private val widgetCode: String) : BaseCenterPopupView(context) {

    /**
     * Views are kept here after their first successful lookup and stay until clearViewCache is
     * called.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * For example, a 1080px screen at density 3 gives dp2px(48) = 144, so the popup is at most
     * 936px wide.
     */
    override fun getMaxWidth(): Int {
        //左右间隔为24dp
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(24f * 2)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_super_widget_guide
    }

    override fun onCreate() {
        super.onCreate()
        // The !! throws a NullPointerException if the layout lacks this id.
        findViewById21<TextView>(R.id.tvStep1)!!.text = StringDecoderFacade.decodeString("")

        // Each setForegroundColor colours the segment appended just before it, so the segments
        // alternate between the parsed colour and black.
        SpanUtils.with(findViewById21<TextView>(R.id.tvStep2)!!)
            .append(StringDecoderFacade.decodeString("")).setForegroundColor(Color.parseColor(StringDecoderFacade.decodeString("")))
            .append(StringDecoderFacade.decodeString("")).setForegroundColor(Color.BLACK)
            .create()

        SpanUtils.with(findViewById21<TextView>(R.id.tvStep3)!!)
            .append(StringDecoderFacade.decodeString("")).setForegroundColor(Color.parseColor(StringDecoderFacade.decodeString("")))
            .append("" + context.getString(R.string.app_name) + "").setForegroundColor(Color.BLACK)
            .create()

        SpanUtils.with(findViewById21<TextView>(R.id.tvStep4)!!)
            .append(StringDecoderFacade.decodeString("")).setForegroundColor(Color.parseColor(StringDecoderFacade.decodeString("")))
            .append(StringDecoderFacade.decodeString("")).setForegroundColor(Color.BLACK)
            .append(StringDecoderFacade.decodeString("")).setForegroundColor(Color.parseColor(StringDecoderFacade.decodeString("")))
            .create()

        findViewById21<TextView>(R.id.tvClose)!!.setOnClickListener {
            // The event is recorded before dismiss, while the popup's fields are still in use.
            EventTracker.track(StringDecoderFacade.decodeString(""),
                EventTracker.buildParams(StringDecoderFacade.decodeString(""),
                    widgetName = StringDecoderFacade.decodeString(""),
                    buttonName = StringDecoderFacade.decodeString(""),
                    buttonParameter = StringDecoderFacade.decodeString(""),
                    sourcePage = recordSource, widgetCode = widgetCode))
            dismiss()
        }

        findViewById21<TextView>(R.id.tvCheck)!!.setOnClickListener {
            EventTracker.track(StringDecoderFacade.decodeString(""),
                EventTracker.buildParams(StringDecoderFacade.decodeString(""),
                    widgetName = StringDecoderFacade.decodeString(""),
                    buttonName = StringDecoderFacade.decodeString(""),
                    buttonParameter = StringDecoderFacade.decodeString(""),
                    sourcePage = recordSource, widgetCode = widgetCode))
            // Navigation starts from the popup's context before the popup is dismissed.
            AppNavigator.navigate(context)
            dismiss()
        }
    }

    /**
     * Call this after the views are replaced, so old references are not returned.
     */
    fun clearViewCache() {
        viewCache.clear()
    }

    fun <T : View> findViewById21(id: Int): T? {
        var view = viewCache[id] as? T
        if (view == null) {
            // An id that is not found is not stored, so every later call for that id searches
            // again.
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

}
