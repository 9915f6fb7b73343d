/*
 * RecyclerView adapter with load-more support that renders MagicBean items by their type: type 0
 * is a plain preview cell, and types 1 and 2 draw the same preview and then load an ad into the
 * cell's container, each under its own AdTag. Each preview loads a cached local file named from
 * the item id when that file exists, otherwise the item's remote previewImage. It also sets a
 * background colour that cycles every four layout positions and a label image chosen by
 * vipFeatures.
 */
package com.dalritro.pipi.wallpaper.magic

import android.app.Activity
import android.graphics.Color
import android.widget.FrameLayout
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ListShowEffectHelper
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import java.io.File
import unnamed.AdLimiter
import unnamed.AdSlot2
import com.chad.library.adapter.base.module.LoadMoreModule
import unnamed.ImageLoader4
import unnamed.StringDecoderFacade

class MagicAdapter : BaseMultiItemQuickAdapter<MagicBean, BaseViewHolder>(),
    LoadMoreModule {

    /**
     * Path prefix; file paths are built by appending the id and a suffix with no separator added
     * between them.
     */
    private var cacheDir = WallPaperModuleHelper.getAppCacheSubDirC()

    /**
     * Types 1 and 2 share one layout and differ only in the ad tag chosen in bindAdItem.
     */
    init {
        addItemType(0, R.layout.item_magic_list)
        addItemType(1, R.layout.item_magic_list_for_ad)
        addItemType(2, R.layout.item_magic_list_for_ad)
    }

    override fun convert(holder: BaseViewHolder, item: MagicBean) {
        // Types other than 0, 1 and 2 fall through and bind nothing here.
        when (item.type) {
            1 -> {
                bindAdItem(1, holder, item)
            }

            0 -> {
                bindImage(holder, item)
            }

            2 -> {
                bindAdItem(2, holder, item)
            }
        }
    }

    private fun bindImage(holder: BaseViewHolder, item: MagicBean) {

        ListShowEffectHelper.showEffect(holder.itemView.findViewById<LottieAnimationView>(R.id.lottieAnimView),item)

        // Colour is picked from the holder's layout position, so it follows the row's place in the
        // list rather than the item.
        holder.itemView.findViewById<ImageView>(R.id.magicPreviewImage)
            .setBackgroundColor(getBackgroundColor(holder.layoutPosition))

        val file = File(
            StringBuffer(cacheDir).append(item.id).append(StringDecoderFacade.decodeString("")).toString()
        )

        // A cached local copy takes priority; only when it is missing is the remote preview URL
        // loaded.
        if (file.exists()) {
            ImageLoader4.with(context)
                .loadFile(file)
                .into(holder.itemView.findViewById(R.id.magicPreviewImage))

        } else {
            ImageLoader4.with(context)
                .load(item.previewImage)
                .into(
                    holder.itemView.findViewById(R.id.magicPreviewImage)
                )
        }

        // Only the value 1 gets the VIP tag; every other value gets the bg_magic label.
        if (item.vipFeatures == 1) {
            //vip的
            ImageLoader4.with(context)
                .loadResource(R.mipmap.ic_list_item_vip_tag2)
                .into(holder.itemView.findViewById(R.id.magictypeLabel))
        } else {
            ImageLoader4.with(context)
                .loadResource(R.mipmap.bg_magic)
                .into(holder.itemView.findViewById(R.id.magictypeLabel))
        }
    }

    /**
     * The position parameter carries the item type (1 or 2), not an adapter position.
     */
    private fun bindAdItem(position: Int, holder: BaseViewHolder, item: MagicBean) {
        bindImage(holder, item)

        // Clearing first matters because a recycled holder can still contain the previous item's
        // ad view.
        holder.itemView.findViewById<FrameLayout>(
            R.id.flAd
        ).removeAllViews()

        val tag = when (position) {
            1 -> {
                AdTag.AD_33026
            }

            2 -> {
                AdTag.AD_33019
            }

            else -> {
                // Any other value yields no tag, so no ad is loaded.
                null
            }
        }

        tag?.run {
            // The layout position is passed as the slot's extra, and the container goes through
            // AdLimiter.wrapContainer before the slot gets it.
            val adSlot =
                AdSlot2.AdSlotBuilder(this)
                    .setExtra(holder.layoutPosition)
                    .setContainer(AdLimiter.wrapContainer(
                        holder.itemView.findViewById<FrameLayout>(
                            R.id.flAd
                        )
                    ))
                    .setAutoShow()
                    .build()

            // Uses the lazily cast activity, which fails if the adapter's context is not an
            // Activity.
            adSlot.loadAd(activity)
        }

    }

    /**
     * The cast runs on first access only and throws ClassCastException if context is not an
     * Activity.
     */
    private val activity: Activity by lazy { context as Activity }

    private fun getBackgroundColor(position: Int): Int {
        // For non-negative positions the remainder is 0 to 3, e.g. position 5 gives 1; the else
        // branch is reached only for negative positions such as -1, whose remainder is -1.
        when (position % 4) {
            0 -> {
                return Color.parseColor(StringDecoderFacade.decodeString(""))
            }

            1 -> {
                return Color.parseColor(StringDecoderFacade.decodeString(""))
            }

            2 -> {
                return Color.parseColor(StringDecoderFacade.decodeString(""))
            }

            3 -> {
                return Color.parseColor(StringDecoderFacade.decodeString(""))
            }

            else -> {
                return Color.parseColor(StringDecoderFacade.decodeString(""))
            }
        }
    }
}
