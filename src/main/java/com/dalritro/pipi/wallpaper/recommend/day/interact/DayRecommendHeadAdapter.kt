/*
 * Binds each wallpaper to a header cover cell by hiding the type label and loading the resized
 * image into the preview view, while LoadMoreModule adds paging support to the adapter.
 */
package com.dalritro.pipi.wallpaper.recommend.day.interact

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.ImageLoader4
import com.chad.library.adapter.base.module.LoadMoreModule

/**
 * 推荐页头部封面适配器
 */
class DayRecommendHeadAdapter : BaseQuickAdapter<WallPaperBean, BaseViewHolder>(R.layout.item_magic_head_list),
    LoadMoreModule {

    override fun convert(helper: BaseViewHolder, item: WallPaperBean) {
        // The label is hidden again on every bind because recycled cells reuse the same views.
        helper.itemView.findViewById<ImageView>(R.id.magictypeLabel).visibility = View.GONE
        ImageLoader4.with(context).load(item.reSizeImg).into(helper.itemView.findViewById<ImageView>(R.id.magicHeadPreviewImage))
    }
}
