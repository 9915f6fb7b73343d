/*
 * Binds each page of the guest-mode wallpaper detail list. Each bind shows the control group, sets
 * up the video surface without controls and loads the still image. A tap on the root toggles the
 * group, and the item view's tag records whether the group is shown. The set-wallpaper button
 * calls handleWallpaperClick, whose three-argument override here only calls
 * MainConfigHelper.restartToLauncher. Each binding is stored in the controller's holderMap under
 * its layout position.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.BoundItem
import unnamed.ImageLoader4
import unnamed.MainConfigHelper
import unnamed.StringDecoderFacade
import unnamed.VideoWallpaperController

class Detail4GuestAdapter(activity: AppCompatActivity, detailStore: VideoWallpaperController) : BaseDetailAdapter(activity, 0, StringDecoderFacade.decodeString(""), R.layout.layout_wallpaper_detail_4_guest) {
    var detailStore: VideoWallpaperController

    init {
        this.detailStore = detailStore
    }

    /**
     * The holder, the item and isGuest are all ignored.
     */
    override fun handleWallpaperClick(holder: BaseViewHolder, item: WallPaperBean, isGuest: Boolean) {
        MainConfigHelper.restartToLauncher(activity)
    }

    override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
        bindContent(holder, item)
        bindClickListeners(holder, item)
        // Binding the same layout position again replaces the stored holder and item.
        detailStore.holderMap[holder.layoutPosition] = BoundItem(holder = holder, item)
    }

    private fun bindClickListeners(holder: BaseViewHolder, item: WallPaperBean) {
        holder.itemView.findViewById<BoomTextView>(R.id.tvSetWallpaper)
            .setOnClickListener { handleWallpaperClick(holder, item) }
        holder.itemView.findViewById<FrameLayout>(R.id.flRoot)
            .setOnClickListener {
                // A tag of true comes from showGroup and means the group is visible; hideGroup
                // sets it to false.
                if (holder.itemView.tag == true) {
                    hideGroup(holder, item)
                } else {
                    showGroup(holder, item)
                }
            }
    }

    private fun bindContent(holder: BaseViewHolder, item: WallPaperBean) {
        // Reset on each bind, so a recycled view that was hidden earlier starts with the group
        // shown.
        showGroup(holder, item)
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).apply {
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            useController = false
        }
        holder.itemView.findViewById<ImageView>(R.id.ivDetail).apply {
            visibility = View.VISIBLE
            ImageLoader4.with(this@Detail4GuestAdapter.context)
                .load(item.wallpaperImg)
                .into(this)
        }
    }

    private fun showGroup(holder: BaseViewHolder, item: WallPaperBean) {
        holder.itemView.tag = true
        // A ConstraintLayout Group applies its visibility to every view it references, so one
        // assignment shows or hides the whole set.
        holder.itemView.findViewById<Group>(R.id.group).visibility = View.VISIBLE
    }

    private fun hideGroup(holder: BaseViewHolder, item: WallPaperBean) {
        holder.itemView.tag = false
        holder.itemView.findViewById<Group>(R.id.group).visibility = View.GONE
    }
}
