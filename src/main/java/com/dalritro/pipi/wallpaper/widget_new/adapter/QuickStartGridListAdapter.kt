/*
 * Binds QuickStartAppBean icons into square grid cells. Each cell's side comes from
 * QuickStartWidgetHelper.getWidgetSize, given the host context, the widget and its type code. Each
 * cell gets fixed padding and a scaled corner radius. In selection mode, only the cell at
 * selectedPosition is marked selected. loadIcon takes the first available icon source: file URL,
 * then bitmap, then resource id, then the installed app icon.
 */
package com.dalritro.pipi.wallpaper.widget_new.adapter

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.CornerLayout
import com.dalritro.pipi.wallpaper.widget_new.utils.QuickStartWidgetHelper
import unnamed.WidgetEntity
import unnamed.WidgetHelper

class QuickStartGridListAdapter(
    context : Context,
    fn: WidgetEntity,
) : BaseQuickAdapter<QuickStartAppBean, BaseViewHolder>(
    R.layout.item_widget_quick_start_grid_list
) {

    /**
     * 是否为单选模式
     */
    var selectionMode = false

    /**
     * 单选模式下的选中位置
     */
    var selectedPosition = 0



    /**
     * Multiplied by 5 when applied, so a value of 4 gives a radius of 20.
     */
    var cornerRadius = 0

    /**
     * Used for sizing the cells, while the app-icon fallback in loadIcon uses the adapter's own
     * context.
     */
    var hostContext : Context = context
    var widgetInfo: WidgetEntity
    /**
     * Computed once from fn at construction, so changing widgetInfo later does not update it.
     */
    var itemSize: Int = QuickStartWidgetHelper.getWidgetTypeCode(fn)
    /**
     * Applied in pixels to all four sides of every cell.
     */
    var padding = 20

    init {
        widgetInfo = fn
    }

    override fun convert(holder: BaseViewHolder, item: QuickStartAppBean) {

        // The same value is used for every cell's width and height, so all cells are equal
        // squares.
        val itemDimension = QuickStartWidgetHelper.getWidgetSize(hostContext, widgetInfo, itemSize)

        val flRootView = holder.itemView.findViewById<RelativeLayout>(R.id.rlRootView)
        val params = flRootView.layoutParams
        // This cast requires the rlRootView's parent to give it RelativeLayout params.
        val layoutParams: RelativeLayout.LayoutParams = params as RelativeLayout.LayoutParams

        holder.itemView.findViewById<RelativeLayout>(R.id.rlRootView).setPadding(padding,padding,padding,padding)

        layoutParams.height = itemDimension
        layoutParams.width = itemDimension
        holder.itemView.findViewById<RelativeLayout>(R.id.rlRootView).layoutParams = layoutParams;
        val imgIcon = holder.itemView.findViewById<ImageView>(R.id.imgIcon)

        loadIcon(imgIcon, item)

        // Outside selection mode the flag is cleared, so a recycled cell does not keep an earlier
        // selection.
        if (selectionMode) {
            holder.itemView.findViewById<CornerLayout>(R.id.cornerView).isSelected = holder.layoutPosition == selectedPosition
        } else {
            holder.itemView.findViewById<CornerLayout>(R.id.cornerView).isSelected = false
        }

        holder.itemView.findViewById<CornerLayout>(R.id.cornerView).setRadius(cornerRadius * 5)
    }

    private fun loadIcon(imageView: ImageView, bean: QuickStartAppBean) {
        // A non-empty fileUrl wins even when a bitmap or resId is also set.
        if (!TextUtils.isEmpty(bean.fileUrl)){
            WidgetHelper.loadImageInto(bean.fileUrl,imageView)
        }else if (bean.bitmap != null) {
            imageView.setImageBitmap(bean.bitmap)
        } else if (bean.resId != 0) {
            imageView.setImageResource(bean.resId)
        } else {
            val icon: Bitmap? = WidgetHelper.loadAppIcon(context, bean)
            // When no icon is found, the view is left unchanged and keeps whatever image it
            // already had.
            if (icon != null) {
                imageView.setImageBitmap(icon)
            }
        }
    }

}
