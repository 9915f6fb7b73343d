/*
 * Bottom popup dialog that lists the sub-widgets of one widget and reports user actions through
 * EventTracker. onCreate runs initData, initView, initListener and the empty onPostInit in that
 * order. initData sends one tracking call when the dialog is created. initView attaches the shared
 * adapter and fills it from widgetInfoBean.subWidgets. initListener wires the close icon to
 * closeDialog and the guide text to AppNavigator.openGuide, each sending its own tracking call
 * first.
 */
package com.dalritro.pipi.wallpaper.widget

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean

import unnamed.AppNavigator
import unnamed.DialogLifecycle
import unnamed.EventTracker
import unnamed.StringDecoderFacade

/**
 * The constructor requires widgetInfoBean, so there is no (Context, AttributeSet) constructor and
 * the view can only be built in code.
 */
@SuppressLint("ViewConstructor")
class SuperWidgetSetWidgetDialog(context: Context, val widgetInfoBean: WidgetInfoBean) : BaseBottomPopupView(context),
    DialogLifecycle {

    /**
     * Created at construction from the same bean; initView later attaches it to rvWidget and
     * supplies its rows.
     */
    val adapter = WidgetListAdapter(widgetInfo = widgetInfoBean)

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_super_widget_set_widget
    }

    override fun onPostInit() {}

    /**
     * super.onCreate runs first, and the tracking call in initData happens before the list is
     * filled.
     */
    override fun onCreate() {
        super.onCreate()
        initData()
        initView()
        initListener()
        onPostInit()
    }

    override fun initListener() {
        // A null widgetCode is sent as an empty string, and tracking happens before the dialog
        // closes.
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            EventTracker.track(
                StringDecoderFacade.decodeString(""),
                EventTracker.buildParams(
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    widget_code = widgetInfoBean.widgetCode.orEmpty(),
                )
            )
            closeDialog()
        }
        // Opening the guide leaves this dialog open.
        findViewById<TextView>(R.id.tvGuide).setOnClickListener {
            EventTracker.track(
                StringDecoderFacade.decodeString(""),
                EventTracker.buildParams(
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    widget_code = widgetInfoBean.widgetCode.orEmpty(),
                )
            )
            AppNavigator.openGuide(context)
        }
    }

    /**
     * A null subWidgets gives an empty value, and null codes become empty entries; for codes A,
     * null, B the joined value is A, separator, empty, separator, B.
     */
    override fun initData() {
        EventTracker.track(
            StringDecoderFacade.decodeString(""),
            EventTracker.buildParams(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                arrays_el_types_per = widgetInfoBean.subWidgets?.joinToString(StringDecoderFacade.decodeString("")) { it.widgetCode.orEmpty() }.orEmpty(),
                widget_code = widgetInfoBean.widgetCode.orEmpty(),
            )
        )
    }

    override fun initView() {
        findViewById<RecyclerView>(R.id.rvWidget).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rvWidget).adapter = adapter

        // 添加数据
        adapter.setList(widgetInfoBean.subWidgets?.map { it.toWidgetBean() }?.toMutableList() ?: ArrayList())

        // Replaces the tvGuide text from the layout with a single underlined span.
        SpanUtils.with(findViewById<TextView>(R.id.tvGuide))
            .append(StringDecoderFacade.decodeString("")).setUnderline()
            .create()
    }

}
