/*
 * Shows WallPaperBean items as preview cards in the text lock screen list, loading each
 * wallpaperImg into previewMinImage, with LoadMoreModule adding load-more paging to the list.
 */
package com.dalritro.pipi.wallpaper.lock.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.ImageLoader4
import com.chad.library.adapter.base.module.LoadMoreModule

/**
 * 文字锁屏适配器
 *
 */

class TextLockMainAdapter : BaseMultiItemQuickAdapter<WallPaperBean, BaseViewHolder>(), LoadMoreModule {

    /**
     * Only item type 0 is registered, so every bean must report itemType 0 to get this layout.
     */
    init {
        addItemType(0, R.layout.item_text_lock_main_list)
    }

    override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
        ImageLoader4.with(context).load(item.wallpaperImg)
            .into(holder.itemView.findViewById<ImageView>(R.id.previewMinImage))
    }
}
