package com.dalritro.pipi.wallpaper.home.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.ImageLoader4

/**
 * The wallpapers of one hot subject, in a row under its title (HotSubjectAdapter): a wallpaper item (type 0)
 * shows its picture; the "more" item (type 4) ends the row and opens the subject's list.
 */
class HotItemListAdapter : BaseMultiItemQuickAdapter<WallPaperBean, BaseViewHolder>() {

    init {
        addItemType(0, R.layout.item_hot_tag_item_list)
        addItemType(4, R.layout.item_hot_tag_item_list_more)
    }

    override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
        if (item.itemType != 0) return
        val url = item.reSizeImg.takeIf { it.isNotEmpty() } ?: item.wallpaperImg
        ImageLoader4.with(context).load(url).into(holder.itemView.findViewById<ImageView>(R.id.imgHotTagItem))
    }
}
