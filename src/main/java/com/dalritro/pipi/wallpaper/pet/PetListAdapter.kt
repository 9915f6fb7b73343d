/*
 * Binds each PetBean in the pet grid to an item_pet_list cell, loading the preview image with
 * Glide and showing wallpaperName as the label. Implementing LoadMoreModule gives the adapter the
 * loadMoreModule that PetFragment uses for paging.
 */
package com.dalritro.pipi.wallpaper.pet

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R

import com.chad.library.adapter.base.module.LoadMoreModule
import unnamed.GlideLoader

class PetListAdapter : BaseQuickAdapter<PetBean, BaseViewHolder>(R.layout.item_pet_list),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: PetBean) {
        val imgPreView = holder.itemView.findViewById<ImageView>(R.id.imgPreView)
        GlideLoader.with(context).load(item.previewImage).into(imgPreView)
        val tvName = holder.itemView.findViewById<TextView>(R.id.tvName)
        tvName.text = item.wallpaperName
    }
}
