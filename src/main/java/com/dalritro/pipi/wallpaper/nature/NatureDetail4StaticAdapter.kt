/*
 * Shows one static wallpaper detail page per list item: it loads the bean's image into ivDetail,
 * sets up the surfaceView player view, and wires a set-wallpaper button and a root tap that
 * toggles the floating panel. Each bound holder is stored in the controller's holderMap under its
 * layout position, so onPlayProgress can find it by position later. Whether the panel is shown is
 * kept in itemView.tag, and the toggle reads that tag to choose the next state.
 */
package com.dalritro.pipi.wallpaper.nature

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.view.BaseDetailAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import kotlinx.android.synthetic.main.layout_wallpaper_detail_4_static_nature.view.*
import unnamed.BoundItem
import com.bumptech.glide.request.target.CustomTarget
import unnamed.ImageLoader4
import com.bumptech.glide.request.transition.Transition
import unnamed.VideoWallpaperController

/**
 * @description 单图大图详情
 */
class NatureDetail4StaticAdapter(
    activity: AppCompatActivity,
    id: String?,
    var videoWallpaperController: VideoWallpaperController
) : BaseDetailAdapter(activity,  1,id, R.layout.layout_wallpaper_detail_4_static_nature
) {

    override fun bindViewHolder(holder: BaseViewHolder, bean: WallPaperBean) {
        bindDetailContent(holder, bean)
        bindClickListeners(holder, bean)
        // Keyed by layoutPosition, so a later bind at the same position replaces the earlier
        // entry.
        videoWallpaperController.holderMap.put(
            holder.layoutPosition,
            BoundItem(holder, bean)
        )
    }

    override fun onPlayProgress(position: Int) {
        // If no entry exists for the position, !! throws and the empty catch swallows it, so an
        // unknown position does nothing.
        try {
            videoWallpaperController.holderMap.get(position)!!.let {
                bindEmptyState(it.holder, it.getBean())
            }
        } catch (e: Exception) {
        }
    }

    private fun bindDetailContent(holder: BaseViewHolder, bean: WallPaperBean) {
        showFloatPanel(holder, bean)
        bindEmptyState(holder, bean)
        // Zoom mode fills the frame and crops while keeping the aspect ratio; with the controller
        // off, no playback controls appear on tap.
        holder.itemView.surfaceView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        holder.itemView.surfaceView.setUseController(false)
        holder.itemView.ivDetail.visibility = View.VISIBLE

        // The image is loaded into a custom target rather than straight into the view, so
        // loadFirstImage runs only after the bitmap has been set.
        ImageLoader4.with(context)
            .asBitmap()
            .load(bean.wallpaperImg)
            .into(object : CustomTarget<Bitmap>() {
                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    holder.itemView.ivDetail.setImageBitmap(resource)
                    loadFirstImage(holder.itemView.ivDetail, bean)
                }
            })
    }

    private fun bindClickListeners(holder: BaseViewHolder, bean: WallPaperBean) {
        holder.itemView.setWallpaper.setOnClickListener {
            onSetWallpaperClick(this, holder, bean, it)
        }
        holder.itemView.flRoot.setOnClickListener {
            toggleFloatOnClick(holder, this, bean)
        }
    }

    /**
     * 展示弹起的操作按钮
     */
    private fun showFloatPanel(holder: BaseViewHolder, bean: WallPaperBean) {
        // true means the panel is shown, and every bind resets the panel to shown.
        holder.itemView.tag = true
        holder.itemView.clFloat.visibility = View.VISIBLE
    }

    /**
     * 隐藏弹起的操作按钮
     */
    private fun hideFloatPanel(holder: BaseViewHolder, bean: WallPaperBean) {
        holder.itemView.clFloat.visibility = View.GONE
        holder.itemView.tag = false
    }

    private fun bindEmptyState(holder: BaseViewHolder, bean: WallPaperBean) {
    }

    companion object{
        @JvmStatic
        private fun onSetWallpaperClick(
            adapter: NatureDetail4StaticAdapter,
            holder: BaseViewHolder,
            bean: WallPaperBean,
            view: View
        ) {
            // A second click on the same view within 1000 ms is dropped, so applyWallpaper runs at
            // most once per second for that view.
            if (!DebouncingUtils.isValid(view, 1000L)) {
                return
            }
            adapter.applyWallpaper(holder, bean)
        }

        // 点击切换操作按钮的显示状态
        @JvmStatic
        private fun toggleFloatOnClick(holder: BaseViewHolder, adapter: NatureDetail4StaticAdapter, bean: WallPaperBean) {
            // A null or non-Boolean tag counts as hidden, so a tap shows the panel; a tag of true
            // hides it and sets the tag to false.
            if (holder.itemView.tag == true) {
                adapter.hideFloatPanel(holder, bean)
            } else {
                adapter.showFloatPanel(holder, bean)
            }
        }
    }
}
