/*
 * Binds one static-wallpaper detail item. convert loads the image, expands the float overlay,
 * fills in the collect state and name, attaches the click handlers and then stores the holder with
 * its data in the controller's holderMap. The overlay's expanded state lives in itemView.tag as a
 * Boolean. expandFloat and collapseFloat write it, and the root click handler reads it to decide
 * which way to toggle. The player view is set to zoom with no controller, and the still image view
 * is made visible on every bind.
 */
package com.dalritro.pipi.wallpaper.nature

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.detail.view.BaseDetailAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.BoundItem
import com.bumptech.glide.request.target.CustomTarget
import unnamed.ImageLoader4
import com.bumptech.glide.request.transition.Transition
import unnamed.VideoWallpaperController

/**
 * Describe:静态壁纸详情页
 */
class FingerTipDetail4StaticAdapter(
    activity: AppCompatActivity,
    tagSource: String?,
    controller: VideoWallpaperController
) :
    BaseDetailAdapter(activity, 1, tagSource, R.layout.fingertip_layout_wallpaper_detail_4_static) {
    override fun convert(holder: BaseViewHolder, data: WallPaperBean) {
      //绑定内容与点击事件，并记录绑定对象
        bindMedia(holder, data)
        bindClickListeners(holder, data)
        // The key is the layout position at bind time, so the controller finds items by where they
        // sit in the list, not by their data.
        dataProvider.holderMap.put(holder.layoutPosition, BoundItem(holder, data))
    }

    /**
     * Because this is a var, reassigning it sends the holderMap entries of later convert calls to
     * the new controller.
     */
    var dataProvider: VideoWallpaperController = controller
    /**
     * 绑定媒体内容
     */
    private fun bindMedia(holder: BaseViewHolder, data: WallPaperBean) {
        // Every bind starts expanded, so a recycled holder that was left collapsed is reset.
        expandFloat(holder, data)
        bindCollectState(holder, data)
        // Zoom fills the view by cropping instead of letterboxing.
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).resizeMode =
            AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).setUseController(false)
        holder.itemView.findViewById<ImageView>(R.id.ivDetail).visibility = View.VISIBLE
       //加载图片
        ImageLoader4.with(context).asBitmap().load(data.wallpaperImg)
            .into(object : CustomTarget<Bitmap>() {
                // Glide delivers this on the main thread after decoding. The bitmap is shown
                // first, then loadFirstImage receives the same image view and data.
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    holder.itemView.findViewById<ImageView>(R.id.ivDetail).setImageBitmap(resource)
                    loadFirstImage(holder.itemView.findViewById<ImageView>(R.id.ivDetail), data)
                }

                override fun onLoadCleared(placeholder: Drawable?) {

                }
            })
    }
    /**
     * 绑定收藏状态
     */
    private fun bindCollectState(holder: BaseViewHolder, data: WallPaperBean) {
        setCollectIcon(holder.itemView.findViewById<ImageView>(R.id.ivCollect), data.collectStatus)
        setViewCountText(holder.itemView.findViewById<TextView>(R.id.tvCollect), data.collectNum)
        holder.itemView.findViewById<TextView>(R.id.tvDesc).text = data.wallpaperName
    }

    /**
     * 展开悬浮层。
     */
    private fun expandFloat(holder: BaseViewHolder, data: WallPaperBean) {
        // A tag of true marks the overlay as expanded for the flRoot click handler.
        holder.itemView.tag = true
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.VISIBLE

    }
    /**
     * 折叠悬浮层。
     */
    private fun collapseFloat(holder: BaseViewHolder, data: WallPaperBean) {
        // GONE also frees the overlay's layout space, and the false tag makes the next root click
        // expand it again.
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.GONE
        holder.itemView.tag = false
    }
    /**
     * 绑定点击事件。
     */
    private fun bindClickListeners(holder: BaseViewHolder, data: WallPaperBean) {
        holder.itemView.findViewById<BoomTextView>(R.id.tvSetWallpaper).setOnClickListener {
            // isValid returns false for a repeat click on this view within 1000 ms, so a double
            // tap calls setWallpaper once.
            if (!DebouncingUtils.isValid(it, 1000))
                return@setOnClickListener
            setWallpaper(holder, data)
        }
        holder.itemView.findViewById<ImageView>(R.id.ivDownload).setOnClickListener {
            // The debounce is keyed on the ivDownload view, so each button has its own 1000 ms
            // window.
            if (!DebouncingUtils.isValid(holder.itemView.findViewById<ImageView>(R.id.ivDownload), 1000))
                return@setOnClickListener
            handleDownloadAction(holder, data)
        }
        holder.itemView.findViewById<FrameLayout>(R.id.flRoot).setOnClickListener {
            // Any tag other than true, null included, counts as collapsed, so that click expands.
            if (holder.itemView.tag == true)
                collapseFloat(holder, data)
            else
                expandFloat(holder, data)
        }
        holder.itemView.findViewById<ImageView>(R.id.ivCollect).setOnClickListener {
            // The collect toggle is debounced the same way, so a quick double tap cannot flip the
            // state twice.
            if (!DebouncingUtils.isValid(holder.itemView.findViewById<ImageView>(R.id.ivCollect), 1000))
                return@setOnClickListener
            toggleCollect(data)
        }
    }

    /**
     * Left empty, so this adapter does nothing with progress updates.
     */
    override fun onPlayProgress(progress: Int) {

    }
}
