/*
 * Binds MagicBean items into a list that supports load-more. Each preview comes from a cached file
 * named by the bean id when that file exists, and from previewImage otherwise. The label image is
 * chosen by vipFeatures.
 */
package com.dalritro.pipi.wallpaper.magic.interact

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import java.io.File
import com.chad.library.adapter.base.module.LoadMoreModule
import unnamed.ImageLoader4
import unnamed.StringDecoderFacade

class MagicHeadAdapter : BaseQuickAdapter<MagicBean, BaseViewHolder>(R.layout.item_magic_head_list),
    LoadMoreModule {

    /**
     * Directory is read once, at construction.
     */
    private var imageDir = WallPaperModuleHelper.getAppCacheSubDirC()

    override fun convert(holder: BaseViewHolder, bean: MagicBean) {
        // 预览图
        val sbImage = StringBuffer(imageDir).append(bean.id).append(StringDecoderFacade.sd(""))
        val fileImage = File(sbImage.toString())
        if (fileImage.exists()) {
            ImageLoader4.with(context).load(fileImage).into(holder.itemView.findViewById<ImageView>(R.id.magicHeadPreviewImage))
        } else {
            ImageLoader4.with(context).load(bean.previewImage).into(holder.itemView.findViewById<ImageView>(R.id.magicHeadPreviewImage))
        }

        // 标签
        if (bean.vipFeatures == 1) {
            ImageLoader4.with(context).load(R.mipmap.ic_list_item_vip_tag2).into(holder.itemView.findViewById<ImageView>(R.id.magictypeLabel))
        } else {
            ImageLoader4.with(context).load(R.mipmap.bg_magic).into(holder.itemView.findViewById<ImageView>(R.id.magictypeLabel))
        }
    }

}
