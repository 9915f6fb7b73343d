/*
 * Binds a mixed list of wallpaper beans into one item layout and opens the matching preview screen
 * when an item is chosen. For each item, convert loads the preview image, runs the list show
 * effect, sets the VIP or type badge and then loads an optional cover ad into the item's ad
 * container. Cover ads load only when attachedActivity is set. openPreview logs a tap event. It
 * then sends gravity and landing items to their preview pages together with every item of the same
 * type in the adapter's data, so those pages can move between them.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.base.ListShowEffectHelper
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.gravity.core3.GravityBeanList
import com.dalritro.pipi.wallpaper.gravity.core3.GravityPreviewActivity
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.landing.data.LandingBeanList
import com.dalritro.pipi.wallpaper.landing.preview.LandingPreviewActivity
import com.dalritro.pipi.wallpaper.magic.MagicPreviewActicity
import com.chad.library.adapter.base.module.LoadMoreModule
import unnamed.AdEventListener
import unnamed.AdLimiter
import unnamed.AdSlot2
import unnamed.EventTracker
import unnamed.ImageLoader4
import unnamed.StringDecoderFacade

class InteractSelectionListAdapter(
    var attachedActivity: Activity? = null
) :
    BaseQuickAdapter<BaseBean, BaseViewHolder>(R.layout.item_interact_selection_list_adapter),
    LoadMoreModule {

    /**
     * Returns -1 when there is no badge, which is what plain wallpapers and any other type get.
     */
    private fun getWallpaperTypeIcon(bean: BaseBean): Int {
        return when (bean) {
            is GravityBean -> R.mipmap.icon_wallpaper_type_3d
            is LandingBean -> R.mipmap.icon_wallpaper_type_landing
            is MagicBean -> R.mipmap.icon_wallpaper_type_magic
            else -> -1
        }
    }

    /**
     * Unknown types yield an empty string, which convert treats the same as having no image.
     */
    private fun getPreviewImageUrl(bean: BaseBean): String? {
        return when (bean) {
            is WallPaperBean -> bean.reSizeImg
            is GravityBean -> bean.previewImage
            is LandingBean -> bean.previewImage
            is MagicBean -> bean.previewImage
            else -> ""
        }
    }

    private fun loadCoverAd(bean: BaseBean, holder: BaseViewHolder) {
        // Items without a cover ad hide the container, so a reused holder does not keep showing an
        // earlier ad.
        if (bean.coverAdType == ListDataHelper.ListAdType.NULL) {
            holder.itemView.findViewById<FrameLayout>(R.id.flAd).visibility = View.GONE
            return
        }
        attachedActivity?.let { activity ->
            holder.itemView.findViewById<FrameLayout>(R.id.flAd).visibility = View.VISIBLE
            // Clears views left by an ad that was bound to this holder for another item.
            holder.itemView.findViewById<FrameLayout>(R.id.flAd).removeAllViews()
            // Only FIXED_AD and N21_AD map to an ad slot, and any other type loads nothing.
            val adTag: AdTag? = when (bean.coverAdType) {
                ListDataHelper.ListAdType.FIXED_AD -> AdTag.AD_33037
                ListDataHelper.ListAdType.N21_AD -> AdTag.AD_33038
                else -> null
            }
            if (adTag != null) {
                // Stores the holder's position at bind time as the slot's extra, so the callback
                // can check whether the holder still shows this item.
                val adSlot = AdSlot2.AdSlotBuilder(adTag).setExtra(holder.layoutPosition)
                    .setContainer(
                        AdLimiter.wrap(
                            holder.itemView.findViewById<FrameLayout>(R.id.flAd)
                        )
                    ).setListener(object : AdEventListener() {
                        override fun onAdRequested(adSlot: AdSlot2) {
                            // Loading finishes later, and if the holder has been reused at another
                            // position by then, the ad is not shown in it.
                            if (holder.layoutPosition == adSlot.extraData) {
                                adSlot.show(activity)
                            }
                        }
                    }).build()
                adSlot.loadAd(activity)
            }
        }
    }

    private fun bindTypeIcons(holder: BaseViewHolder, bean: BaseBean) {
        val typeImage = holder.itemView.findViewById<ImageView>(R.id.imgWallpaperType)
        val vipImage = holder.itemView.findViewById<ImageView>(R.id.imgVipTag)
        // Both badges are reset first because holders are reused. The VIP badge takes precedence,
        // so an item never shows both.
        typeImage.visibility = View.GONE
        vipImage.visibility = View.GONE
        if (bean.execVipFeatures == 1) {
            vipImage.visibility = View.VISIBLE
        } else {
            val iconRes = getWallpaperTypeIcon(bean)
            if (iconRes != -1) {
                typeImage.visibility = View.VISIBLE
                typeImage.setImageResource(iconRes)
            }
        }
    }

    override fun convert(holder: BaseViewHolder, bean: BaseBean) {
        // A null or empty URL skips image loading.
        getPreviewImageUrl(bean)?.let { preUrl ->
            if (!TextUtils.isEmpty(preUrl)) {
                ImageLoader4.with(context)
                    .load(preUrl)
                    .into(holder.itemView.findViewById<ImageView>(R.id.imgPreView))
            }
        }
        ListShowEffectHelper.showEffect(
            holder.itemView.findViewById<LottieAnimationView>(R.id.lottieAnimView),
            bean
        )
        bindTypeIcons(holder, bean)
        loadCoverAd(bean, holder)
    }

    /**
     * 获取当前列表中类型为T的item
     */
    inline fun <reified T> getItemsCopy(): ArrayList<T> {
        // Returns a new list with the items of data that are T, in adapter order. An empty adapter
        // gives an empty list.
        return ArrayList<T>().apply {
            data.forEach {
                if (it is T) {
                    add(it)
                }
            }
        }
    }

    /**
     * Returns the index of the first element equal to t by ==, or 0 when none matches.
     */
    fun <T> indexOfItem(t: T, list: ArrayList<T>): Int {
        list.forEachIndexed { index, t1 ->
            if (t1 == t) return index
        }
        return 0
    }

    /** Where [bean] stands in [list] (the preview pages open at it). */
    private fun indexOfItem(bean: Any, list: List<Any>): Int = list.indexOf(bean)

    fun openPreview(position: Int) {
        // position indexes data directly.
        val bean = data[position]
        EventTracker.track(
            StringDecoderFacade.decodeString(""),
            EventTracker.buildEvent(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                coverId = try {
                    // If converting execId fails, coverId is -1 and the event is still sent.
                    bean.execId.toInt()
                } catch (e: Exception) {
                    -1
                }
            )
        )
        // Beans of other types, such as plain wallpapers, are tracked but open no screen.
        when (bean) {
            is GravityBean -> {
                // Only gravity items are passed on, in adapter order, and bean always appears in
                // this list because it comes from data and passes the same check. For example,
                // with data [gravity A, magic M, gravity B], tapping position 2 sends [A, B] with
                // position 1.
                val gravityBeanList = ArrayList<GravityBean>().apply {
                    data.forEach {
                        if (it is GravityBean) {
                            add(it)
                        }
                    }
                }
                GravityPreviewActivity.start(
                    context,
                    GravityBeanList().apply {
                        this.position = indexOfItem(bean, gravityBeanList)
                        listData = gravityBeanList
                    },
                    PageTag.INTERACT_SELECTION
                )
            }

            is LandingBean -> {
                // Applies the same filtering as the gravity branch, this time to landing items.
                val landingBeanList = ArrayList<LandingBean>().apply {
                    data.forEach {
                        if (it is LandingBean) {
                            add(it)
                        }
                    }
                }
                LandingPreviewActivity.launch(
                    context,
                    LandingBeanList().apply {
                        this.position = indexOfItem(bean, landingBeanList)
                        listData = landingBeanList
                    },
                    pageTag = PageTag.INTERACT_SELECTION
                )
            }

            is MagicBean -> {
                // Magic previews receive only the tapped bean, not a list.
                MagicPreviewActicity.launch(context, bean, pageTag = PageTag.INTERACT_SELECTION)

            }
        }
    }
}
