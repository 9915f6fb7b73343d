/*
 * Binds each WidgetBean row to a name label, a preview image and an add button, and decides what a
 * tap on that button does. The tap first records a tracking event, then takes one of two paths. If
 * targetPosition is set, it inserts the widget through WidgetRepository and reports back through
 * resultCallback. Otherwise it records context events and goes to addWidgetCompat, which either
 * asks the launcher to pin the widget or shows a setup tutorial dialog.
 */
package com.dalritro.pipi.wallpaper.widget

import android.os.Build
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.RomUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import com.dalritro.pipi.wallpaper.theme.tutoria.ThemeSetupTutorialDialog
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import unnamed.ResultCallback
import unnamed.DialogHelper
import unnamed.EventTracker
import unnamed.ImageLoader
import com.chad.library.adapter.base.module.LoadMoreModule
import unnamed.StringDecoderFacade
import unnamed.WidgetRepository

/**
 * The constructor properties are vars read inside the click listener when it fires, not when the
 * row binds, so changing them later changes what taps do; targetPosition of -1 means no insertion
 * slot.
 */
class WidgetListAdapter(
    var targetPosition: Int = -1,
    var resultCallback: ResultCallback<Int>? = null,
    var theme: ThemeBean? = null,
    var widgetInfo: WidgetInfoBean? = null
) : BaseQuickAdapter<WidgetBean, BaseViewHolder>(R.layout.item_widget_list), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: WidgetBean) {
        // A null name falls back to decoded text instead of leaving the label unchanged.
        holder.itemView.findViewById<TextView>(R.id.tvWidgetName).text = item.name ?: StringDecoderFacade.decode("")
        // The image load runs only when previewUrl is non-null.
        item.previewUrl?.let {
            ImageLoader.with(context).load(it).into(holder.itemView.findViewById<ImageView>(R.id.imgWidgetPre))
        }
        holder.itemView.findViewById<TextView>(R.id.tvAddWidget).setOnClickListener {
            EventTracker.track(
                StringDecoderFacade.decode(""), EventTracker.buildEvent(
                    StringDecoderFacade.decode(""), StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""), StringDecoderFacade.decode(""),
                    item = theme?.id?.toString() ?: ""
                )
            )
            // This extra event fires only when neither theme nor widgetInfo is set; its item label
            // is columns by rows, so colNum 2 and rowNum 4 give "2*4".
            if (theme == null && widgetInfo == null) {
                EventTracker.track(
                    StringDecoderFacade.decode(""), EventTracker.buildEvent(
                        StringDecoderFacade.decode(""), StringDecoderFacade.decode(""),
                        StringDecoderFacade.decode(""), StringDecoderFacade.decode(""),
                        item = "${item.colNum}*${item.rowNum}", colWidgetType = item.code ?: ""
                    )
                )
            }
            // The insertion path returns early, so neither the widgetInfo event nor the pin or
            // tutorial step runs when a position is set.
            if (targetPosition != -1) {
                WidgetRepository.insertWidget(context, targetPosition, item)
                // Sends the fixed value 300 to the callback if one is set.
                resultCallback?.call(300)
                return@setOnClickListener
            }
            widgetInfo?.let {
                EventTracker.track(
                    StringDecoderFacade.decode(""), EventTracker.buildEvent(
                        StringDecoderFacade.decode(""), StringDecoderFacade.decode(""),
                        StringDecoderFacade.decode(""), StringDecoderFacade.decode(""),
                        widgetList = it.subWidgets?.joinToString(StringDecoderFacade.decode("")) { it.widgetCode ?: "" } ?: "",
                        item = item.code ?: "", colWidgetType = widgetInfo?.widgetCode ?: ""
                    )
                )
            }
            addWidgetCompat(item)
        }
    }

    private fun addWidgetCompat(item: WidgetBean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Pinning is tried only on API 26 and up, and only for Huawei, Oppo or a ROM whose
            // name matches the decoded string; every other case shows the tutorial.
            if (RomUtils.isHuawei() || RomUtils.isOppo() || StringDecoderFacade.decode("") == RomUtils.getRomInfo().name) {
                pinWidget(item)
            } else {
                showTutorialDialog()
            }
        } else {
            showTutorialDialog()
        }
    }

    /**
     * 显示教程弹窗
     */
    private fun showTutorialDialog() {
        DialogHelper.DialogBuilder(context).setDialog(ThemeSetupTutorialDialog(context)).show()
    }

    private fun pinWidget(item: WidgetBean) {
        // Passes resultCallback on so the repository can report the outcome of the pin request.
        WidgetRepository.pinWidget(context, item, resultCallback)
    }
}
