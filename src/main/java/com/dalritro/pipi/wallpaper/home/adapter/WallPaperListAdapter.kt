/*
 * Binds WallPaperBean items into a load-more adapter with two view types chosen by itemType. Ad
 * items get their own layout and load an ad into their container; all other items show a preview
 * image and an optional VIP badge. Each ad item picks one of two ad slots by its type, and nothing
 * loads when isShowAd is false or that slot is unset.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.AdSlot2
import unnamed.AdSlotState
import unnamed.ImageLoader4

/**
 * 壁纸列表（两列网格）：壁纸项显示预览图和会员标记，广告项（type 9、10）在该位置加载信息流广告
 */
class WallPaperListAdapter(
    val hostActivity: Activity,
    list: MutableList<WallPaperBean>,
    val isShowAd: Boolean = true,
    val listPageTag: Int = 0,
    val isTopic: Boolean = false,
    val type: Int = 0
) : BaseQuickAdapter<WallPaperBean, BaseViewHolder>(R.layout.item_wall_paper_list, list), LoadMoreModule {

    /** 列表的用途，决定点击后去向 */
    enum class AdapterMode { NORMAL, TEXT_LOCK, DECORATE }

    var mode = AdapterMode.NORMAL
        private set

    /** 列表中上方、下方两种广告位 */
    var adSlot: AdTag? = null
    /**
     * Serves type 10 ad items; adSlot serves type 9.
     */
    var secondAdSlot: AdTag? = null

    /** 广告样式：1 为横幅样式 */
    private var adType = 0

    private var hostFragment: Fragment? = null

    fun setMode(mode: AdapterMode) {
        this.mode = mode
    }

    fun setAdapterMode(mode: AdapterMode) = setMode(mode)

    fun setAdTag(tag: AdTag) {
        adSlot = tag
    }

    fun setAdTag2(tag: AdTag) {
        secondAdSlot = tag
    }

    /**
     * In these aliases, the top setters set adSlot and the bottom setters set secondAdSlot.
     */
    fun setTopAdTag(tag: AdTag) = setAdTag(tag)

    fun setBottomAdTag(tag: AdTag) = setAdTag2(tag)

    fun setAdTagTop(tag: AdTag) = setAdTag(tag)

    fun setAdTagBottom(tag: AdTag) = setAdTag2(tag)

    fun getAdType(): Int = adType

    fun setHostFragment(fragment: Fragment) {
        hostFragment = fragment
    }

    /**
     * Items with itemType 9 or 10 map to view type 1, the ad layout; any other item maps to 0.
     */
    override fun getDefItemViewType(position: Int): Int =
        if (isAdItem(data[position])) VIEW_TYPE_AD else VIEW_TYPE_WALLPAPER

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        if (viewType == VIEW_TYPE_AD) {
            return createBaseViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_wall_paper_list_for_ad, parent, false)
            )
        }
        // Wallpaper items use the layout passed to the constructor.
        return super.onCreateDefViewHolder(parent, viewType)
    }

    override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
        if (isAdItem(item)) {
            bindAd(holder, item)
            return
        }
        // Falls back to wallpaperImg only when reSizeImg is empty.
        val url = item.reSizeImg.takeIf { it.isNotEmpty() } ?: item.wallpaperImg
        ImageLoader4.with(context).load(url).into(holder.itemView.findViewById(R.id.imgHomeTabListItem))
        val imgType = holder.itemView.findViewById<ImageView>(R.id.imgWallpaperType)
        // Visibility is set in both branches because holders are reused, so a recycled holder
        // cannot keep a stale badge.
        if (item.vipFeatures == 1) {
            imgType.visibility = View.VISIBLE
            imgType.setImageResource(R.mipmap.ic_home_list_item_vip_tag)
        } else {
            imgType.visibility = View.GONE
        }
    }

    private fun bindAd(holder: BaseViewHolder, item: WallPaperBean) {
        val container = holder.itemView.findViewById<FrameLayout>(R.id.flAd)
        // Cleared first so a reused holder does not keep an earlier ad.
        container.removeAllViews()
        val tag = if (item.itemType == TYPE_BANNER_FIXED_AD) adSlot else secondAdSlot
        // With ads off or the slot unset, the ad cell stays empty but still takes up its position.
        if (!isShowAd || tag == null) return
        // The extra is the item's position within data; layout position 5 with one header gives 4.
        AdSlot2.AdSlotBuilder(tag)
            .setExtra(holder.layoutPosition - headerLayoutCount)
            .setContainer(AdSlotState().apply { this.container = container })
            .setListener(WallPaperAdListener(holder, this))
            .build()
            .loadAd(hostActivity)
    }

    private fun isAdItem(item: WallPaperBean) =
        item.itemType == TYPE_BANNER_FIXED_AD || item.itemType == TYPE_BANNER_N21_AD

    companion object {
        private const val VIEW_TYPE_WALLPAPER = 0
        private const val VIEW_TYPE_AD = 1

        /** 列表中固定位置、每隔 N 个插入的广告项 */
        const val TYPE_BANNER_FIXED_AD = 9
        const val TYPE_BANNER_N21_AD = 10
    }
}
