/*
 * Binds landing wallpaper rows of three kinds: plain items of type 0 and ad rows of types 1 and 2.
 * Every row gets a placeholder colour and a preview image, taken from a cached local file when one
 * exists and from previewImage otherwise. It also gets a VIP or normal label and debug info. Ad
 * rows do the same binding, then clear their flAd container and load an ad into it, chosen by
 * type. Item types are registered with their layouts in init.
 */
package com.dalritro.pipi.wallpaper.landing

import android.graphics.Color
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ListShowEffectHelper
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import java.io.File
import unnamed.AdLimiter
import unnamed.AdSlot
import com.chad.library.adapter.base.module.LoadMoreModule
import unnamed.DebugInfoFiller
import unnamed.ImageLoader
import unnamed.StringDecoderFacade

class LandingItemFragmenAdapter : BaseMultiItemQuickAdapter<LandingBean, BaseViewHolder>(), LoadMoreModule {

    /**
     * The top activity is read once, at the first ad load, and reused for every later ad.
     */
    private val activity by lazy { ActivityUtils.getTopActivity() }
    /**
     * The cache directory is read once, when the adapter is built.
     */
    private var cacheDir: String = WallPaperModuleHelper.getWallpaperCacheDir()

    override fun convert(holder: BaseViewHolder, item: LandingBean) {
        // Item types other than 0, 1 and 2 match no branch, so nothing is bound for them.
        when (item.type) {
            2 -> bindAdItem(2, holder, item)
            1 -> bindAdItem(1, holder, item)
            0 -> bindItem(holder, item)
        }
    }

    private fun bindItem(holder: BaseViewHolder, item: LandingBean) {
        val lottieAnimationView = holder.itemView.findViewById<LottieAnimationView>(R.id.lottieAnimView)
        ListShowEffectHelper.applyEffect(lottieAnimationView, item)

        // The colour cycles every four positions. For example, position 6 gives 6 % 4 = 2, the
        // third colour.
        holder.itemView.findViewById<ImageView>(R.id.landingPreviewImage).setBackgroundColor(pickPlaceholderColor(holder.layoutPosition) )
        // Path of the locally cached file for this item
        val localFilePathBuff = StringBuffer(cacheDir)
            .append(item.id)
        if (item.make == true){
            localFilePathBuff.append(StringDecoderFacade.decodeString(""))
        }
            localFilePathBuff.append(StringDecoderFacade.decodeString(""))

        val targetFile = File(localFilePathBuff.toString())
        // A cached file on disk takes priority, and the network previewImage is used only when it
        // is missing.
        if (targetFile.exists() ){
            ImageLoader.with(context)
                .loadFile(targetFile)
                .into(holder.itemView.findViewById( R.id.landingPreviewImage))
        } else {
            ImageLoader.with(context)
                .load(item.previewImage )
                .into(holder.itemView.findViewById( R.id.landingPreviewImage))
        }
        // Only vipFeatures equal to 1 shows the VIP tag. Any other value shows the normal landing
        // label.
        if ( item.vipFeatures == 1 )
            ImageLoader.with(context)
                .placeholder(R.mipmap.ic_list_item_vip_tag2)
                .into(holder.itemView.findViewById(R.id.landingTypeLabel))
        else
            ImageLoader.with(context)
                .placeholder(R.mipmap.bg_landing)
                .into(holder.itemView.findViewById(R.id.landingTypeLabel))
        val llDebugRoot = holder.itemView.findViewById<LinearLayout>(R.id.llDebugRoot)
        DebugInfoFiller.bindDebugInfo(llDebugRoot, item)
    }
    private fun bindAdItem(
        adType: Int,
        holder: BaseViewHolder,
        item:  LandingBean
    ) {
        // Ad rows first get the full item binding. flAd is then emptied so that a reused holder
        // does not keep the previous row's ad.
        bindItem(holder, item)
        holder.itemView.findViewById<FrameLayout>(R.id.flAd).removeAllViews()
        var adTag: AdTag? = null
        // Type 1 maps to AD_33027 and type 2 to AD_33020. Any other value leaves adTag null, and
        // no ad is loaded.
        when (adType) {
            1 -> adTag = AdTag.AD_33027
            2 -> adTag = AdTag.AD_33020
        }


        adTag?.let {
            // The ad is built with the row position as extra and flAd wrapped by AdLimiter as its
            // container. It is set to show itself once loaded against the top activity.
            AdSlot
                .AdSlotBuilder(it)
                .setExtra(holder.layoutPosition)
                .setContainer(AdLimiter.wrapContainer(holder.itemView.findViewById<FrameLayout>(R.id.flAd)))
                .setAutoShow()
                .build()
                .loadAd(activity)
        }
    }

    private fun pickPlaceholderColor(pos: Int): Int {
        // For non-negative positions the remainder is 0 to 3. A negative position such as -1 gives
        // -1 % 4 = -1 in Kotlin, so it reaches else.
        return when (pos % 4) {
            0 -> Color.parseColor(StringDecoderFacade.decodeString(""))
            1 -> Color.parseColor(StringDecoderFacade.decodeString(""))
            2 -> Color.parseColor(StringDecoderFacade.decodeString(""))
            3 -> Color.parseColor(StringDecoderFacade.decodeString(""))
            else -> Color.parseColor(StringDecoderFacade.decodeString(""))
        }
    }

    
    
    init {
        // Types 1 and 2 share the ad layout, which holds flAd. Type 0 uses the plain list layout.
        addItemType(0,             R.layout.item_landing_adapter_list)
        addItemType(1,            R.layout.item_landing_adapter_list_for_ad)
        addItemType(2,         R.layout.item_landing_adapter_list_for_ad)
    }

}
