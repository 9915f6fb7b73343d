/*
 * Binds gravity wallpaper rows for a multi-type list with load-more support. Each GravityBean's
 * type selects the layout and the binding in convert. Type 0 shows images only, while types 1 and
 * 2 share one ad layout and also load an ad into its flAd container. Ads are loaded against the
 * top activity, which is looked up lazily once and then reused.
 */
package com.dalritro.pipi.wallpaper.gravity

import android.widget.FrameLayout
import android.widget.LinearLayout
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import unnamed.AdLimiter
import unnamed.AdSlot2
import com.chad.library.adapter.base.module.LoadMoreModule
import unnamed.DebugInfoFiller
import unnamed.ImageLoader4

class GravityAdapter : BaseMultiItemQuickAdapter<GravityBean, BaseViewHolder>(), LoadMoreModule {
    /**
     * Resolved on the first ad load, then the same activity is used for the adapter's lifetime.
     */
    private val activity by lazy { ActivityUtils.getTopActivity() }

    init {
        addItemType(0, R.layout.item_gravity_list)
        addItemType(1, R.layout.item_gravity_list_for_ad)
        addItemType(2, R.layout.item_gravity_list_for_ad)
    }

    private fun bindImages(helper: BaseViewHolder, item: GravityBean) {
        ImageLoader4.with(context)
            .load(item.previewImage)
            .into(helper.itemView.findViewById(R.id.gravityPreviewImage))
        ImageLoader4.with(context)
            .placeholder(
                if (item.vipFeatures == 1) {
                    R.mipmap.ic_list_item_vip_tag
                } else {
                    R.mipmap.bg_3d
                }
            )
            .into(helper.itemView.findViewById(R.id.imgTag))
        val debugRoot = helper.itemView.findViewById<LinearLayout>(R.id.llDebugRoot)
        DebugInfoFiller.bindDebugInfo(debugRoot, item)
    }

    private fun bindAd(adId: Int, helper: BaseViewHolder, item: GravityBean) {
        bindImages(helper, item)
        val flAd = helper.itemView.findViewById<FrameLayout>(R.id.flAd)
        // Holders are recycled, so clearing the container first keeps an earlier row's ad from
        // remaining under the new one.
        flAd.removeAllViews()
        // An adId of 1 maps to AD_33028 and 2 maps to AD_33021. Any other id gives null, and then
        // no ad is loaded.
        val adTag = when (adId) {
            1 -> {
                AdTag.AD_33028
            }
            2 -> {
                AdTag.AD_33021
            }
            else -> {
                null
            }
        }
        adTag?.let {
            // The row's position at bind time is passed as the extra, and the container is wrapped
            // by AdLimiter before the ad shows itself.
            val adBuilder = AdSlot2.AdSlotBuilder(adTag)
                .setExtra(helper.layoutPosition)
                .setContainer(AdLimiter.limit(helper.itemView.findViewById<FrameLayout>(R.id.flAd)))
                .setAutoShow()
                .build()
            adBuilder.loadAd(activity)
        }
    }

    override fun convert(helper: BaseViewHolder, item: GravityBean) {
        // Types outside 0 to 2 match no branch, so nothing is bound for them.
        when (item.type) {
            0 -> {
                bindImages(helper, item)
            }
            1 -> {
                bindAd(1, helper, item)
            }
            2 -> {
                bindAd(2, helper, item)
            }
        }
    }

}
