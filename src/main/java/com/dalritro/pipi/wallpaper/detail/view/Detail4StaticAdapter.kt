/*
 * Shows one static-wallpaper page in the detail pager: it binds the author, collect, tag and title
 * views, loads the full image as a bitmap, and wires the buttons. bindViewHolder runs on each
 * bind: bindPlayerContent, then the click listeners, then the points entry, and finally it stores
 * the holder and item in dataStore.holderMap under the layout position. The root view's tag
 * records whether the floating controls are showing. showFloat, hideFloat and the root click
 * listener all read or write that tag. onPlayProgress later finds a page by position in that map
 * and rebinds its text and counts.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.author.AuthorUserInfoActivity
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import de.hdodenhof.circleimageview.CircleImageView
import unnamed.BoundItem
import com.bumptech.glide.request.target.CustomTarget
import unnamed.ImageLoader4
import com.bumptech.glide.request.transition.Transition
import unnamed.IntegralEntranceHelper
import unnamed.MainConfigHelper
import unnamed.StringDecoderFacade
import unnamed.VideoWallpaperController

/**
 * 静态壁纸详情适配器
 */
class Detail4StaticAdapter(
    activity: AppCompatActivity,
    source: String?,
    dataStore: VideoWallpaperController
) : BaseDetailAdapter(activity, 1, source, R.layout.layout_wallpaper_detail_4_static) {
    /**
     * This is shared with the caller. Its holderMap is the only link between bindViewHolder and
     * onPlayProgress.
     */
    var dataStore: VideoWallpaperController = dataStore

    /**
     * 绑定item内容信息
     */
    private fun bindContent(holder: BaseViewHolder, item: WallPaperBean) {
        // A static image has no playback, so the progress row is hidden each time content is
        // bound.
        holder.itemView.findViewById<RelativeLayout>(R.id.rlProgress).visibility =View.GONE

        loadAvatar(getAdapterContext(),
            holder.itemView.findViewById<CircleImageView>(R.id.imgAuthor),
            item.author?.headUrl
        )

        setCollectIcon(
            holder.itemView.findViewById<ImageView>(R.id.ivCollect),
            item.collectStatus
        )
        setViewCountText(
            holder.itemView.findViewById<TextView>(R.id.tvCollect),
            item.collectNum
        )
        // The designer name is appended after the decoded prefix.
        holder.itemView.findViewById<TextView>(R.id.tv_author).text =
            StringDecoderFacade.decodeString("") + item.designer
        setTagList(
            holder.itemView.findViewById<RecyclerView>(R.id.rcvDetailTag),
            item.tags
        )
        holder.itemView.findViewById<TextView>(R.id.tvDesc).text =
            item.wallpaperName
    }

    /**
     * 显示悬浮按钮、顶部标题部分
     */
    private fun showFloat(holder: BaseViewHolder, item: WallPaperBean) {
        // The tag marks the floating controls as visible. The root click listener reads it to
        // decide between hiding and showing.
        holder.itemView.tag = true
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.VISIBLE
        // Only vipFeatures == 1 shows the VIP tag. Any other value hides it, so a recycled view
        // does not keep a stale tag.
        if (item.vipFeatures == 1) {
            holder.itemView.findViewById<TextView>(R.id.tvVipTag4Wallpaper)
                .visibility = View.VISIBLE
            // Outside IAA mode, or when there is no pending product, the tag keeps whatever text
            // it already has.
            if (MainConfigHelper.isIaaMode()) {
                // 设置VIP标签的显示文案
                val pendingProduct: VipProductBean? =
                    PayManager.getPendingProduct()
                if (pendingProduct != null) {
                    var config: String? = StringDecoderFacade.decodeString("")
                    config += pendingProduct.showAmount
                    holder.itemView.findViewById<TextView>(R.id.tvVipTag4Wallpaper)
                        .setText(config)
                }
            }
        } else {
            holder.itemView.findViewById<TextView>(R.id.tvVipTag4Wallpaper).visibility =
                View.GONE
        }
    }

    /**
     * 隐藏悬浮按钮、顶部标题部分
     */
    private fun hideFloat(holder: BaseViewHolder, item: WallPaperBean) {
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.GONE
        // The tag is reset after the controls are hidden, so the next root click calls showFloat.
        holder.itemView.tag = false
    }

    /**
     * 绑定事件监听
     */
    private fun bindClickListeners(
        holder: BaseViewHolder,
        item: WallPaperBean
    ) {
        holder.itemView.findViewById<CircleImageView>(R.id.imgAuthor)
            .setOnClickListener {
                // A wallpaper with no author makes the avatar click do nothing, which keeps the !!
                // on the next line from running on null.
                if (item.author == null) return@setOnClickListener
                AuthorUserInfoActivity.start(activity, item.author!!)
            }

        // Set wallpaper, download and collect each ignore a repeat click on the same view within
        // 1000 ms. Share has no such check.
        holder.itemView.findViewById<BoomTextView>(R.id.tvSetWallpaper)
            .setOnClickListener { v ->
                if (!DebouncingUtils.isValid(v, 1000L)) return@setOnClickListener
                setWallpaper(holder, item)
            }

        holder.itemView.findViewById<ImageView>(R.id.ivDownload)
            .setOnClickListener {
                if (!DebouncingUtils.isValid(holder.itemView.findViewById<ImageView>(R.id.ivDownload), 1000L)) {
                    return@setOnClickListener
                }
                onDownloadClick(holder, item)
            }

        holder.itemView.findViewById<ImageView>(R.id.ivShare)
            .setOnClickListener {
                onShareClick(holder, item)
            }

        // A tap anywhere on the page toggles the floating controls, using the tag set by showFloat
        // and hideFloat.
        holder.itemView.findViewById<FrameLayout>(R.id.flRoot)
            .setOnClickListener {
                if (holder.itemView.tag == true) {
                    hideFloat(holder, item)
                } else {
                    showFloat(holder, item)
                }
            }

        holder.itemView.findViewById<ImageView>(R.id.ivCollect)
            .setOnClickListener {
                if (!DebouncingUtils.isValid(
                        holder.itemView.findViewById<ImageView>(
                            R.id.ivCollect
                        ),
                        1000L
                    )
                ) {
                    return@setOnClickListener
                }
                onCollectClick(item)
            }
    }

    /**
     * 展示静态图item的内容
     */
    private fun bindPlayerContent(
        holder: BaseViewHolder,
        item: WallPaperBean
    ) {
        // Each bind starts with the controls shown, so the tag is true even on a recycled holder.
        showFloat(holder, item)
        bindContent(holder, item)
        // The player view is set to zoom with no controller. This adapter never attaches a player
        // to it here.
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView)
            .setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).setUseController(false)

        holder.itemView.findViewById<ImageView>(R.id.ivDetail)
            .visibility = View.VISIBLE
        // The bitmap loads asynchronously. The holder captured here may already be rebound to
        // another item by the time onResourceReady runs.
        ImageLoader4.with(getAdapterContext())
            .asBitmap()
            .load(item.wallpaperImg)
            .into(
                object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        holder.itemView.findViewById<ImageView>(R.id.ivDetail)
                            .setImageBitmap(resource)
                        val imageView = holder.itemView.findViewById<ImageView>(R.id.ivDetail)

                        // The size and scale are set only after the bitmap is in place, through
                        // the base adapter's adjustDetailImage.
                        adjustDetailImage(imageView, item)
                    }

                    // Nothing is cleared here, so the ImageView keeps the last bitmap after the
                    // request is released.
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                }
            )


    }

    override fun bindViewHolder(holder: BaseViewHolder, item: WallPaperBean) {
        bindPlayerContent(holder, item)

        bindClickListeners(holder, item)

        // The points entry is refreshed on each bind.
        bindIntegralEntrance(holder)

        // 将holder、item存入dataStore中
        dataStore.holderMap[holder.layoutPosition] = BoundItem(holder, item)
    }

    /**
     * 绑定积分悬浮View
     */
    private fun bindIntegralEntrance(holder: BaseViewHolder) {
        // Showing and placing the movable points icon is handed off to IntegralEntranceHelper.
        IntegralEntranceHelper.show(holder.itemView.findViewById<ImageView>(R.id.moveIntegralEntrance))
    }

    /**
     * Called with a pager position. It re-runs bindContent for that page, which refreshes the
     * collect state, counts, author, tags and title.
     */
    override fun onPlayProgress(position: Int) {
        try {
            // If no holder was stored at this position, the !! throws. The empty catch then makes
            // the call a no-op, and it also swallows any failure inside bindContent.
            val boundItem: BoundItem = dataStore.holderMap[position]!!
            bindContent(boundItem.holder, boundItem.item)
        } catch (ignore: Exception) {
        }
    }
}
