/*
 * Fills each grid cell with a touch wallpaper's name and preview image. LoadMoreModule supplies
 * the paging footer that the list screen configures.
 */
package com.dalritro.pipi.wallpaper.touch_wallpaper

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.chad.library.adapter.base.module.LoadMoreModule
import unnamed.ImageLoader4

/**
 * Description:触屏壁纸列表Adapter
 */
class TouchWallpaperListAdapter : BaseQuickAdapter<TouchWallpaperBean, BaseViewHolder>(R.layout.item_touch_wallpaper_list_adapter),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: TouchWallpaperBean) {
        holder.itemView.findViewById<TextView>(R.id.tvWallpaperName).text = item.wallpaperName
        val preViewImg = holder.itemView.findViewById<ImageView>(R.id.imgPreView)
        // The placeholder is set before the load starts, so a reused holder does not start out
        // showing the previous item's image.
        preViewImg.setImageResource(R.drawable.bg_99f5da3e_c15)
        ImageLoader4.with(context).load(item.previewImage).into(preViewImg)
    }
}
