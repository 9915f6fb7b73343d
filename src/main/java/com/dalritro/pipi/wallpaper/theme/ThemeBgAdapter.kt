/*
 * Binds theme wallpaper cover tiles for a horizontal list, shows the custom-upload overlay on
 * custom tiles, and draws a border on the single selected row.
 */
package com.dalritro.pipi.wallpaper.theme

import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R

import unnamed.ImageLoader4

class ThemeBgAdapter(type: Int = 0) :
    BaseQuickAdapter<ThemeWallpaperBean, BaseViewHolder>(R.layout.item_theme_bg_list, null) {
    /**
     * -1 means no row is highlighted. The owner changes this value and then calls
     * notifyDataSetChanged, so every visible row re-checks its border against it.
     */
    var selectedPosition = -1

    // 0 动态壁纸  1 静态壁纸
    var type = type

    init {
        // For static wallpapers row 1 starts selected, because the fragment puts the custom tile
        // at row 0 and row 1 is the first real wallpaper.
        if (type == 1) {
            selectedPosition = 1
        }
    }

    override fun convert(holder: BaseViewHolder, item: ThemeWallpaperBean) {
        if (item.isCustom) {
            holder.itemView.findViewById<ConstraintLayout>(R.id.clCustom).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<ConstraintLayout>(R.id.clCustom).visibility = View.GONE
        }
        if (holder.layoutPosition == selectedPosition) {
            holder.itemView.findViewById<ImageView>(R.id.imgSelBorder).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<ImageView>(R.id.imgSelBorder).visibility = View.GONE
        }
        ImageLoader4.with(context).load(item.coverUrl)
            .into(holder.itemView.findViewById<ImageView>(R.id.imgCover))
    }


}
