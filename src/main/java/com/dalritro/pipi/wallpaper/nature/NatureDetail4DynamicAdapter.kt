/*
 * Binds each full-screen detail page of a dynamic wallpaper. A bind sets up the preview image, a
 * player view for zoomed playback without controls, a floating overlay and click handlers for
 * applying the wallpaper and decorating. Every bind stores the holder and item in
 * dataProvider.holderMap under the layout position, and onPlayProgress reads that map to reach the
 * page for a given position. The overlay's shown state lives in itemView.tag: true means shown,
 * false means hidden. setDataProvider swaps the controller, and later binds and lookups use the
 * new one.
 */
package com.dalritro.pipi.wallpaper.nature

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.utils.permission.PermissionHelper
import com.dalritro.pipi.wallpaper.detail.view.BaseDetailAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.BoundItem
import unnamed.ImageLoader4
import unnamed.MainConfigHelper
import unnamed.StringDecoderFacade
import unnamed.VideoWallpaperController

class NatureDetail4DynamicAdapter(
    activity: AppCompatActivity,
    type: String?,
    private var dataProvider: VideoWallpaperController
) : BaseDetailAdapter(
    activity,
    0,
    type,
    R.layout.layout_wallpaper_detail_4_dynamic_nature
) {

    override fun bindViewHolder(holder: BaseViewHolder, item: WallPaperBean) {
        setUIState(holder, item)
        bindEvent(holder, item)
        // Runs after the UI and events are set. It overwrites any earlier entry for this position,
        // so a lookup returns the most recently bound holder.
        dataProvider.holderMap[holder.layoutPosition] = BoundItem(holder, item)
    }

    fun getDataProvider(): VideoWallpaperController = dataProvider

    fun setDataProvider(dataProvider: VideoWallpaperController) {
        this.dataProvider = dataProvider
    }

    private fun setUIState(holder: BaseViewHolder, item: WallPaperBean) {
        // 悬浮窗状态
        expandFloat(holder, item)

        bindPlaceholder(holder, item)

        // 设置 surfaceView
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).resizeMode =
            AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).useController = false
        // Forces the preview visible on every bind before item.wallpaperImg is loaded into it.
        holder.itemView.findViewById<ImageView>(R.id.ivDetail).visibility = View.VISIBLE
        val options = activity
        ImageLoader4.with(options)
            .load(item.wallpaperImg)
            .intoView(holder.itemView.findViewById<ImageView>(R.id.ivDetail))
    }

    private fun bindEvent(holder: BaseViewHolder, item: WallPaperBean) {
        // 设置壁纸
        holder.itemView.findViewById<LinearLayout>(R.id.setWallpaper).setOnClickListener {
            // When canUseTypeFlag is false, the wallpaper is applied at once. Otherwise it is
            // applied only after storage permission is granted, and a denial shows a toast.
            if (!MainConfigHelper.canUseTypeFlag()) {
                applyWallpaper(holder, item)
                return@setOnClickListener
            }
            // 申请权限后设置壁纸
            PermissionHelper.requestStoragePermission(
                activity,
                object : PermissionHelper.PermissionCallback {
                    override fun onGranted() {
                        applyWallpaper(holder, item)
                    }

                    override fun onDenied() {
                        ToastUtils.showShort(StringDecoderFacade.decodeString(""))
                    }
                }
            )
        }
        // 点击根布局切换悬浮层
        holder.itemView.findViewById<FrameLayout>(R.id.flRoot).setOnClickListener {
            // Compares with true, so a tag that is null or false both lead to expanding.
            if (holder.itemView.tag == true) {
                collapseFloat(holder, item)
            } else {
                expandFloat(holder, item)
            }
        }
        // 去装扮
        holder.itemView.findViewById<TextView>(R.id.tvApplySkin).setOnClickListener {
            openDecorateDetail(holder, item)
        }
    }

    private fun expandFloat(holder: BaseViewHolder, item: WallPaperBean) {
        holder.itemView.tag = true
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.VISIBLE
    }

    private fun collapseFloat(holder: BaseViewHolder, item: WallPaperBean) {
        holder.itemView.tag = false
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.GONE
    }

    private fun bindPlaceholder(holder: BaseViewHolder, item: WallPaperBean) {
    }

    override fun onPlayProgress(position: Int) {
        try {
            // A position with no bound entry returns early. Any exception here is swallowed, so a
            // progress callback cannot crash playback.
            val boundItem = dataProvider.holderMap[position] ?: return
            bindPlaceholder(boundItem.getHolder(), boundItem.getBean())
        } catch (e: Exception) {
        }
    }

}
