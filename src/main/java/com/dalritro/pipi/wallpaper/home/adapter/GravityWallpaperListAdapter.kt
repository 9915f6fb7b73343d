/*
 * Binds each GravityBean to an item layout by loading its preview image into the
 * gravityPreviewImage view. Mixing in LoadMoreModule gives the list the base adapter's load-more
 * paging.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import unnamed.ImageLoader4
import com.chad.library.adapter.base.module.LoadMoreModule

class GravityWallpaperListAdapter:
    BaseQuickAdapter<GravityBean, BaseViewHolder>(R.layout.item_gravity_wallpaper_list), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: GravityBean) {

        ImageLoader4.with(context)
            .load(item.previewImage)
            .into(holder.itemView.findViewById<ImageView>(R.id.gravityPreviewImage))
    }

}
