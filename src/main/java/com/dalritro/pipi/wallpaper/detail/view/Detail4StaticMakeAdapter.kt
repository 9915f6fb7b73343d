/*
 * Binds one page of a static wallpaper detail list, showing the full image, a set-wallpaper button
 * and a tap on the page that toggles that button. convert starts the bitmap load, attaches the
 * click handlers, then records the holder and item in the controller's holderMap. The itemView tag
 * holds whether the button is shown, and the root click handler reads it; in this code only
 * showSetButton and hideSetButton write it.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.BoundItem
import com.bumptech.glide.request.target.CustomTarget
import unnamed.ImageLoader4
import com.bumptech.glide.request.transition.Transition
import unnamed.VideoWallpaperController

class Detail4StaticMakeAdapter constructor(
    activity: AppCompatActivity,
    key: String?,
    var cache: VideoWallpaperController
) : BaseDetailAdapter(
    activity,
    1,
    key,
    R.layout.layout_wallpaper_detail_4_static_make
) {

    private fun showSetButton(holder: BaseViewHolder, entry: WallPaperBean) {
        // Tag true means the button is visible, which the root click handler uses to decide the
        // next toggle.
        holder.itemView.tag = true
        holder.itemView.findViewById<BoomTextView>(R.id.tvSetWallpaper).visibility = View.VISIBLE
    }

    private fun hideSetButton(holder: BaseViewHolder, entry: WallPaperBean) {
        holder.itemView.tag = false
        holder.itemView.findViewById<BoomTextView>(R.id.tvSetWallpaper).visibility = View.GONE
    }

    private fun loadStaticImage(holder: BaseViewHolder, entry: WallPaperBean) {
        // The button is made visible before the image arrives, so every rebind resets it to shown,
        // even if it was hidden before.
        showSetButton(holder, entry)
        holder.itemView.findViewById<ImageView>(R.id.ivDetail).visibility = View.VISIBLE

        ImageLoader4.with(context)
            .asBitmap()
            .load(entry.wallpaperImg)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // The bitmap is set directly on the ImageView, and then the same view and
                    // entry go to loadFirstImage.
                    holder.itemView.findViewById<ImageView>(R.id.ivDetail)
                        .setImageBitmap(resource)
                    loadFirstImage(holder.itemView.findViewById(R.id.ivDetail), entry)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    // 必须实现此方法（即使为空）
                }
            })
    }

    private fun bindClickListeners(holder: BaseViewHolder, entry: WallPaperBean) {
        holder.itemView.findViewById<BoomTextView>(R.id.tvSetWallpaper).setOnClickListener {
            // Taps on the same view within 1000 ms are dropped, so taps at 0 ms and 400 ms give
            // one setWallpaper call.
            if (!DebouncingUtils.isValid(it, 1000)) {
                return@setOnClickListener
            }
            setWallpaper(holder, entry)
        }

        holder.itemView.findViewById<FrameLayout>(R.id.flRoot).setOnClickListener {
            // A tag that is null or not Boolean fails this check, so the first tap on such a view
            // shows the button.
            if (holder.itemView.tag == true) {
                hideSetButton(holder, entry)
            } else {
                showSetButton(holder, entry)
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
        loadStaticImage(holder, item)
        bindClickListeners(holder, item)
        // Keyed by layout position, so binding another item at the same position replaces the
        // earlier entry.
        cache.holderMap[holder.layoutPosition] = BoundItem(holder, item)
    }
}
