/*
 * Binds each widget style of a gallery category to a list row, with its name and its preview
 * picture loaded by Glide.
 */
package com.dalritro.pipi.wallpaper.widget_new.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean

/** The widget gallery's list of one category: each widget style's preview picture and name. */
class WidgetCategoryListAdapter : BaseQuickAdapter<WidgetInfoBean, BaseViewHolder>(R.layout.item_widget_category_list) {
    /**
     * Called for every row as it is bound, including rows that are reused.
     */
    override fun convert(holder: BaseViewHolder, item: WidgetInfoBean) {
        holder.setText(R.id.tvWidgetName, item.name)
        val preview = holder.getView<ImageView>(R.id.ivWidgetPreview)
        // Glide ties the load to the view, and loading into a reused view cancels its earlier
        // request, so a recycled row doesn't show a stale preview.
        Glide.with(preview).load(item.previewUrl).into(preview)
    }
}
