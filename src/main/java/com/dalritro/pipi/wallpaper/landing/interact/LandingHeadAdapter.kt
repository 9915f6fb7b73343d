/*
 * Binds LandingBean items to item_landing_head_list rows, with load-more support from
 * LoadMoreModule. For each row, convert loads the preview image into its image view, then sets the
 * type label from the item's vipFeatures value.
 */
package com.dalritro.pipi.wallpaper.landing.interact

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.LandingBean

import com.chad.library.adapter.base.module.LoadMoreModule
import unnamed.GlideLoader

class LandingHeadAdapter : BaseQuickAdapter<LandingBean, BaseViewHolder>(R.layout.item_landing_head_list),
    LoadMoreModule
{
    override fun convert(helper: BaseViewHolder, item: LandingBean) {
        //预览封面
        GlideLoader.with(context)
            .load(item.previewImage)
            .into(helper.itemView.findViewById<ImageView>(R.id.landingHeadPreviewImage))

        // Only a vipFeatures value of exactly 1 gets the VIP tag drawable. Any other value, such
        // as 0 or 2, gets bg_landing instead.
        if (item.vipFeatures==1){
            GlideLoader.with(context)
                .placeholder(R.mipmap.ic_list_item_vip_tag2)
                .into(helper.itemView.findViewById<ImageView>(R.id.landingTypeLabel))
        }else {
            GlideLoader.with(context)
                .placeholder( R.mipmap.bg_landing)
                .into(helper.itemView.findViewById<ImageView>(R.id.landingTypeLabel))
        }
    }
}
