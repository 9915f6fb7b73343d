package com.dalritro.pipi.wallpaper.mine

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/**
 * The wallpapers the user has set, as covers in the "mine" page's history row
 */
class HasSetListAdapter : BaseQuickAdapter<WallPaperBean, BaseViewHolder>(R.layout.item_has_set_wallpaper_mine_list) {

    override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
        Glide.with(context).load(item.previewImage).into(holder.getView<ImageView>(R.id.imgCover))
    }
}
