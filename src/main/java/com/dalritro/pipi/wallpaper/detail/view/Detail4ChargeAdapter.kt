/*
 * Binds each wallpaper detail page of a paged list. convert shows the floating overlay and fills
 * in the preview image, author, counts and tags. It then wires the click handlers and stores the
 * holder and its bean in the controller's holderMap, keyed by layout position. onPlayProgress
 * reads that map to refresh a page's detail info. The item view's tag records whether the overlay
 * is showing, and pausedFlag ties the scroll states to pausing and resuming image requests.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.author.AuthorUserInfoActivity
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import de.hdodenhof.circleimageview.CircleImageView

import unnamed.PlayableListener
import unnamed.VideoWallpaperController
import unnamed.BoundItem
import unnamed.StringDecoderFacade
import unnamed.ImageLoader4

/**
 * Passes its layout id to BaseDetailAdapter and implements PlayableListener, whose onPlayProgress
 * receives a position that is looked up in dataProvider's holderMap.
 */
class Detail4ChargeAdapter(
    activity: AppCompatActivity,
    var dataProvider: VideoWallpaperController,
) : BaseDetailAdapter(
    activity, 0, StringDecoderFacade.decodeString(""), R.layout.layout_wallpaper_detail_4_charge,
), PlayableListener {


    /**
     * Set on a drag or settle state and cleared on idle, so an idle state with no scroll before it
     * never triggers a resume call.
     */
    private var pausedFlag: Boolean = false

    private fun showFloat(holder: BaseViewHolder, bean: WallPaperBean) {
        // A tag of true means the overlay is visible; the flRoot click handler reads it to decide
        // whether to hide or show.
        holder.itemView.tag = true
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).isVisible = true
        bindVipTag(holder, bean)
    }

    private fun bindVideo(holder: BaseViewHolder, bean: WallPaperBean) {
        showFloat(holder, bean)
        bindDetailInfo(holder, bean)
        // ZOOM fills the view and crops the video instead of letterboxing it, and with no
        // controller no playback controls are drawn.
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).apply {
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            useController = false
        }
        // The still wallpaperImg is loaded into ivDetail and made visible on every bind.
        holder.itemView.findViewById<ImageView>(R.id.ivDetail).apply {
            isVisible = true
            ImageLoader4.with(this@Detail4ChargeAdapter.context).load(bean.wallpaperImg).into(this)
        }
    }

    private fun bindVipTag(holder: BaseViewHolder, bean: WallPaperBean) {
        holder.itemView.findViewById<ImageView>(R.id.imgVipTag4Wallpaper).apply {
            // Shown only when vipFeatures is exactly 1; any other value, 0 included, hides the
            // badge.
            isVisible = bean.vipFeatures == 1
        }
    }

    /**
     * Called from both convert and onPlayProgress, so it only overwrites view contents; running it
     * twice on the same holder gives the same result.
     */
    private fun bindDetailInfo(holder: BaseViewHolder, bean: WallPaperBean) {
        // 加载作者头像
        loadImage(context, holder.itemView.findViewById<CircleImageView>(R.id.imgAuthor), bean.author?.headUrl)
        holder.itemView.findViewById<ImageView>(R.id.ivCollect).apply {
            setCollectIcon(this, bean.collectStatus)
        }
        holder.itemView.findViewById<TextView>(R.id.tvCollect).apply {
            setViewCountText(this, bean.collectNum)
        }
        holder.itemView.findViewById<ImageView>(R.id.ivLike).apply {
            setLikeIcon(this, bean.likeStatus)
        }
        holder.itemView.findViewById<TextView>(R.id.tv_like_count).apply {
            setCountText(this, bean.likeNum)
        }

        holder.itemView.findViewById<TextView>(R.id.tv_author).apply {
            text = "${StringDecoderFacade.decodeString("")}${bean.designer}"
        }
        holder.itemView.findViewById<RecyclerView>(R.id.rcvDetailTag).apply {
            setTagList(this, bean.tags)
        }

        holder.itemView.findViewById<TextView>(R.id.tvDesc).text = bean.wallpaperName
    }

    private fun bindClickListeners(holder: BaseViewHolder, bean: WallPaperBean) {
        holder.itemView.findViewById<CircleImageView>(R.id.imgAuthor).setOnClickListener {
            bean.author?.let {
                AuthorUserInfoActivity.start(activity, it)
            }
        }
        holder.itemView.findViewById<ImageView>(R.id.ivDownload).setOnClickListener {
            handleDownloadAction(holder, bean)
        }
        holder.itemView.findViewById<ImageView>(R.id.ivShare).setOnClickListener {
            onCollectClick(holder, bean)
        }
        holder.itemView.findViewById<LinearLayout>(R.id.btSetChargeAnim).setOnClickListener {
            handleWallpaperAction(holder, bean)
        }
        holder.itemView.findViewById<LinearLayout>(R.id.btSetWallPaper).setOnClickListener {
            applyWallpaper(holder, bean)
        }
        holder.itemView.findViewById<FrameLayout>(R.id.flRoot).setOnClickListener {
            // convert always calls showFloat first, so the first tap on a freshly bound page hides
            // the overlay and the next tap shows it again.
            if (holder.itemView.tag == true) hideFloat(holder, bean) else showFloat(holder, bean)
        }
        holder.itemView.findViewById<ImageView>(R.id.ivCollect).setOnClickListener {
            // Taps on the same view less than 1000 ms apart are dropped. For example, taps at 0 ms
            // and 600 ms toggle the collect state only once.
            if (!DebouncingUtils.isValid(it, 1000)) {
                return@setOnClickListener
            }
            toggleCollect(bean)
        }
        holder.itemView.findViewById<ImageView>(R.id.ivLike).setOnClickListener {
            if (!DebouncingUtils.isValid(it, 1000)) {
                return@setOnClickListener
            }
            onLikeClick(bean)
        }
    }

    private fun hideFloat(holder: BaseViewHolder, bean: WallPaperBean) {
        holder.itemView.tag = false
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).isVisible = false
    }

    // Pause image loading while the list scrolls, resume once it is idle
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                try {
                    // Resumes only if requests were paused before; pausedFlag is then cleared
                    // either way.
                    if (pausedFlag) {
                        ImageLoader4.with(activity).resumeRequests()
                    }
                    pausedFlag = false
                } catch (e: Exception) {
                }
            }

            RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_SETTLING -> {
                try {
                    pausedFlag = true
                    ImageLoader4.with(activity).pauseRequests()
                } catch (e: Exception) {
                }
            }
        }
    }

    override fun onPlayProgress(position: Int) {
        try {
            // If the position has no entry, the !! throws and the empty catch swallows it, so an
            // unknown position does nothing.
            dataProvider.holderMap[position]!!.let {
                bindDetailInfo(it.holder, it.getBean())
            }
        } catch (e: Exception) {
        }
    }


    override fun convert(holder: BaseViewHolder, bean: WallPaperBean) {
        Tag.i(Tag.this4Cur, "${StringDecoderFacade.decodeString("")}${holder.hashCode()}")
        bindVideo(holder, bean)
        bindClickListeners(holder, bean)
        // The entry is stored after binding so that onPlayProgress can find this holder. Binding
        // again at the same layout position replaces the entry for that key.
        dataProvider.holderMap.put(holder.layoutPosition, BoundItem(holder, bean))
    }
}
