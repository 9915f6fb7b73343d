/*
 * Loads each preview image of a theme into a cover view, showing a placeholder while it loads; an
 * item whose url is null gets no image request.
 */
package com.dalritro.pipi.wallpaper.theme

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R

import unnamed.ImageLoader4

class ThemeDetailHeaderListAdapter : BaseQuickAdapter<PreImgBean, BaseViewHolder>(
    R.layout.item_theme_detail_header_list,
    null
) {
    override fun convert(holder: BaseViewHolder, item: PreImgBean) {
        item.url?.let {
            ImageLoader4.with(context).load(it).placeholder(R.drawable.place_holder_c12)
                .into(holder.itemView.findViewById<ImageView>(R.id.imgCover))
        }
    }
}
