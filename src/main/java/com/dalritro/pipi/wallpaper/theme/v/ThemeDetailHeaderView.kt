/*
 * Drives the header of a theme detail screen: a horizontally paged carousel of preview images with
 * a row of index dots, plus a wallpaper area that shows either a looping muted video or a still
 * image. Construction runs the base class's execute(), and the overrides fill both adapters from
 * themeBean.carousels, attach the snap helper and layout managers, and wire the scroll and
 * video-size listeners. The owner calls bindWallpaper for each wallpaper to show and releasePlayer
 * when finished. The player is created lazily and kept for the whole life of this object.
 */
package com.dalritro.pipi.wallpaper.theme.v

import android.graphics.Matrix
import android.net.Uri
import android.view.TextureView
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.Player
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.theme.PreImgBean
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import com.dalritro.pipi.wallpaper.theme.ThemeWallpaperBean
import unnamed.BaseViewDelegate
import unnamed.ImageLoader4
import com.chad.library.adapter.base.module.LoadMoreModule
import unnamed.MediaItem
import unnamed.VideoPlayer
import unnamed.VideoSize

class ThemeDetailHeaderView(var activity: AppCompatActivity, var rootView: View, var themeBean: ThemeBean) : BaseViewDelegate() {

    /**
     * Created on first use and reused by every bindWallpaper call; it repeats the single item
     * forever, starts as soon as it is prepared, and plays with no sound.
     */
    private val exoPlayer: VideoPlayer by lazy {
        VideoPlayer.ExoPlayerBuilder(activity).build().apply {
            // 循环播放
            repeatMode = Player.REPEAT_MODE_ONE
            playWhenReady = true
            volume = 0f
        }
    }

    private val adapter by lazy {
        Adapter()
    }

    private val indexAdapter by lazy {
        IndexAdapter()
    }

    /**
     * The constructor properties are already assigned here, so the base class work started by
     * execute() can read activity, rootView and themeBean.
     */
    init {
        execute()
    }

    override fun loadCarousels() {
        // A null carousel list leaves both adapters empty; both get the same list so dot i matches
        // page i.
        themeBean.carousels?.let {
            adapter.setList(it)
            indexAdapter.setList(it)
        }
    }

    override fun initListeners() {
        // 滑动监听
        rootView.findViewById<RecyclerView>(R.id.rcvThemeDetailHeaderImgList).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The current page is read only once a drag or fling has settled, so the dot does
                // not change mid-scroll. If no item is fully visible, the position is -1 and no
                // dot matches.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val lm = rootView.findViewById<RecyclerView>(R.id.rcvThemeDetailHeaderImgList).layoutManager as LinearLayoutManager
                    val index = lm.findFirstCompletelyVisibleItemPosition()
                    indexAdapter.let {
                        it.selectedPosition = index
                        // Refreshes the whole list so the previously selected dot and the newly
                        // selected dot are both rebound.
                        it.notifyDataSetChanged()
                    }
                }
            }
        })

        exoPlayer.addListener(object : Player.Listener {
            // Recomputes the crop each time the video dimensions become known or change, using the
            // TextureView's current measured size.
            override fun onVideoSizeChanged(videoSize: VideoSize) {
                super.onVideoSizeChanged(videoSize)
                // 长宽比发生改变
                rootView.findViewById<TextureView>(R.id.playerView)?.let {
                    updateTextureTransform(
                        it, it.measuredWidth.toFloat(), it.measuredHeight.toFloat(),
                        videoSize.width.toFloat(),
                        videoSize.height.toFloat()
                    )
                }
            }
        })
    }

    override fun initViews() {
        // 设置 Texture
        exoPlayer.setVideoTextureView(rootView.findViewById(R.id.playerView))
        // 滑动翻页
        val snapHelper: SnapHelper = PagerSnapHelper()
        // PagerSnapHelper makes each swipe stop on exactly one preview image.
        snapHelper.attachToRecyclerView(rootView.findViewById<RecyclerView>(R.id.rcvThemeDetailHeaderImgList))
        // setAdapter
        rootView.findViewById<RecyclerView>(R.id.rcvThemeDetailHeaderImgList).layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        rootView.findViewById<RecyclerView>(R.id.rcvThemeDetailHeaderImgList).adapter = adapter
        // The load-more module fires when 3 items remain before the end of the list.
        adapter.loadMoreModule.preLoadNumber = 3
        // setAdapter
        rootView.findViewById<RecyclerView>(R.id.rcvIndex).layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        rootView.findViewById<RecyclerView>(R.id.rcvIndex).adapter = indexAdapter
    }

    /**
     * 绑定壁纸
     * @param wallpaperBean ThemeWallpaperBean
     * @see ThemeWallpaperBean
     */
    fun bindWallpaper(wallpaperBean: ThemeWallpaperBean) {
        // wpType 0 is treated as video; every other value is shown as a still image.
        if (wallpaperBean.wpType == 0) {
            rootView.findViewById<TextureView>(R.id.playerView).visibility = View.VISIBLE
            rootView.findViewById<ImageView>(R.id.imgStatic).visibility = View.GONE
            val mediaItem = MediaItem.fromUri(wallpaperBean.wpUrl)
            // 设置 Item
            exoPlayer.setMediaItem(mediaItem)
            // 准备视频资源
            exoPlayer.prepare()
            // play() after prepare() starts playback at once, though playWhenReady already
            // requests it.
            exoPlayer.play()
        } else {
            // Pausing keeps the player and its item, so a later video wallpaper can simply replace
            // the item.
            exoPlayer.pause()
            rootView.findViewById<TextureView>(R.id.playerView).visibility = View.GONE
            rootView.findViewById<ImageView>(R.id.imgStatic).visibility = View.VISIBLE
            val url = wallpaperBean.wpUrl
            // 判断是否是自定义壁纸
            if (wallpaperBean.isCustom) {
                ImageLoader4.withActivity(activity).loadUri(Uri.parse(url)).into(rootView.findViewById(R.id.imgStatic))
            } else {
                ImageLoader4.withActivity(activity).load(url).into(rootView.findViewById(R.id.imgStatic))
            }
        }
    }

    fun releasePlayer() {
        // The lazy holder keeps this released instance, so no bindWallpaper call should come after
        // this.
        exoPlayer.release()
    }

    override fun onDetach() {

    }

    /**
     * Builds a center-crop transform. A TextureView stretches the video to its full size, so
     * postScale undoes that stretch, preScale applies the larger of the two fit ratios, and
     * postTranslate centers the overflow. Example: a 1080x1920 view and a 1920x1080 video give
     * widthRatio 0.5625 and heightRatio about 1.778. The video is drawn about 3413 wide and 1920
     * tall and shifted left by about 1166.5, so its middle shows.
     */
    private fun updateTextureTransform(textureView: TextureView, viewWidth: Float, viewHeight: Float, videoWidth: Float, videoHeight: Float) {
        // Any exception in the computation is dropped, and the previous transform stays in place.
        return try {
            val matrix = Matrix()
            val widthRatio = viewWidth / videoWidth
            val heightRatio = viewHeight / videoHeight
            // 等比缩放铺满视图并居中裁剪
            matrix.postScale(videoWidth / viewWidth, videoHeight / viewHeight)
            if (widthRatio < heightRatio) {
                matrix.preScale(heightRatio, heightRatio)
                // 在水平方向偏移
                matrix.postTranslate((viewWidth - videoWidth * heightRatio) / 2, 0f)
            } else {
                matrix.preScale(widthRatio, widthRatio)
                // 在垂直方向偏移
                matrix.postTranslate(0f, (viewHeight - videoHeight * widthRatio) / 2)
            }
            textureView.setTransform(matrix)
            textureView.postInvalidate()
        } catch (e: Exception) {
        }
    }

    inner class Adapter : BaseQuickAdapter<PreImgBean, BaseViewHolder>(R.layout.item_theme_detail_pre_header_list), LoadMoreModule {

        override fun convert(holder: BaseViewHolder, item: PreImgBean) {
            // Each page loads its preview url through the adapter's own context.
            ImageLoader4.withContext(context).load(item.url).into(holder.itemView.findViewById(R.id.imgPreView))
        }
    }

    inner class IndexAdapter: BaseQuickAdapter<PreImgBean, BaseViewHolder>(R.layout.item_theme_detail_header_index) {

        /**
         * Index of the highlighted dot; the scroll listener sets it, and it starts on the first
         * page.
         */
        var selectedPosition = 0

        override fun convert(holder: BaseViewHolder, item: PreImgBean) {
            // The selected page gets bg_ffffff_circle and every other page gets
            // bg_80ffffff_circle. Because every dot is redrawn on each refresh, exactly one dot
            // can match.
            if (selectedPosition == holder.layoutPosition) {
                holder.itemView.findViewById<ImageView>(R.id.imgIndex).setImageResource(R.drawable.bg_ffffff_circle)
            } else {
                holder.itemView.findViewById<ImageView>(R.id.imgIndex).setImageResource(R.drawable.bg_80ffffff_circle)
            }
        }
    }
}
