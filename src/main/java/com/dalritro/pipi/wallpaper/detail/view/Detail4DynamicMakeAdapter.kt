/*
 * Binds each page of a dynamic wallpaper detail list. On every bind it shows the overlay panel,
 * sets up the video surface and loads the still image. It also wires taps to the base adapter's
 * decorate, charge and set-wallpaper handlers. A tap on the root toggles the overlay, and the item
 * view's tag records whether the overlay is shown. Each bound holder and item is stored in the
 * controller's holderMap under its layout position, and onPlayProgress reads that map back to
 * rebind a page.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.BoundItem
import unnamed.ImageLoader4
import unnamed.VideoWallpaperController

class Detail4DynamicMakeAdapter(activity: AppCompatActivity, fromPage: String?, detailStore: VideoWallpaperController) : BaseDetailAdapter(activity, 0, fromPage, R.layout.layout_wallpaper_detail_4_dynamic_make) {
    /**
     * Holds holderMap, which maps a layout position to the holder and item last bound there.
     */
    var detailStore: VideoWallpaperController

    init {
        this.detailStore = detailStore
    }

    override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
        bindContent(holder, item = item)
        bindClickListeners(holder, item = item)
        // Keyed by layoutPosition, so binding the same position again replaces its entry;
        // onPlayProgress looks entries up by this key.
        detailStore.holderMap[holder.layoutPosition] = BoundItem(holder = holder, item)
    }

    private fun bindClickListeners(holder: BaseViewHolder, item: WallPaperBean) {
        holder.itemView.findViewById<ConstraintLayout>(R.id.clDecorate)
            .setOnClickListener { openDecorateDetail(holder, item) }
        holder.itemView.findViewById<ConstraintLayout>(R.id.clCharge)
            .setOnClickListener { handleWallpaperAction(holder, item) }
        holder.itemView.findViewById<BoomTextView>(R.id.setWallpaper)
            .setOnClickListener { handleWallpaperClick(holder, item) }
        holder.itemView.findViewById<FrameLayout>(R.id.flRoot)
            .setOnClickListener {
                // showFloat sets the tag to true and hideFloat sets it to false, so each tap flips
                // the overlay; bindContent always sets the tag before any tap can happen.
                if (holder.itemView.tag == true) {
                    hideFloat(holder, item)
                } else {
                    showFloat(holder, item)
                }
            }
    }

    private fun bindContent(holder: BaseViewHolder, item: WallPaperBean) {
        // Runs on every bind, so a recycled view whose tag was left false by an earlier hide
        // starts again with the overlay shown.
        showFloat(holder, item)
        bindPlaceholder(holder, item)
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).apply {
            // ZOOM fills the view by cropping the video rather than letterboxing it, and turning
            // the controller off hides the playback controls.
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            useController = false
        }
        holder.itemView.findViewById<ImageView>(R.id.ivDetail).apply {
            // Forced visible on every bind, so the still image for this item shows even in a
            // recycled view.
            visibility = View.VISIBLE
            ImageLoader4.with(this@Detail4DynamicMakeAdapter.context)
                .load(item.wallpaperImg)
                .into(this)
        }
    }

    private fun showFloat(holder: BaseViewHolder, item: WallPaperBean) {
        holder.itemView.tag = true
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.VISIBLE
    }

    private fun hideFloat(holder: BaseViewHolder, item: WallPaperBean) {
        holder.itemView.tag = false
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.GONE
    }

    override fun onPlayProgress(position: Int) {
        try {
            // The position is used directly as a holderMap key, so it has to match a layout
            // position recorded by convert; a missing entry throws at the !! and the catch absorbs
            // it.
            val viewItem = detailStore.holderMap[position]
            bindPlaceholder(viewItem!!.holder, viewItem.item)
        } catch (e: Exception) {
        }
    }

    private fun bindPlaceholder(holder: BaseViewHolder, item: WallPaperBean) {

    }
}
