/*
 * Shows a full-screen preview of one wallpaper and the first carousel image of a theme, both read
 * from Serializable intent extras. getIntentData fills wallpaperBean and themeBean, and onInitData
 * reads them, so onInitData has to run after getIntentData. A video wallpaper goes to the muted,
 * looping player in the StyledPlayerView and the still image view is hidden; an image wallpaper
 * does the reverse. bindListeners wires the close button, and onDestroy releases the player.
 */
package com.dalritro.pipi.wallpaper.theme

import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import unnamed.ImageLoader4
import unnamed.MediaItem
import unnamed.StringDecoderFacade
import unnamed.VideoPlayer

/**
 * 壁纸/主题预览
 */
class ThemePreViewAct : BaseActivity() {

    var wallpaperBean: ThemeWallpaperBean? = null
    var themeBean: ThemeBean? = null

    /**
     * Built on first access only; onDestroy calls release on it, so a preview that never showed a
     * video still builds the player there.
     */
    val exoPlayer: VideoPlayer by lazy {
        VideoPlayer.ExoPlayerBuilder(this).build().apply {
            repeatMode = 1//单个视频循环播放
            setVolume(0f)
            volume = 0f
        }
    }


    /**
     * Sets the wallpaper URL as the player's media item and prepares it; onInitData attaches the
     * player to the view before calling this.
     */
    private fun playVideo(bean: ThemeWallpaperBean) {
        val mediaItem = MediaItem.fromUri(bean.wpUrl)
        exoPlayer.setMediaItem(mediaItem)
        exoPlayer.prepare()
    }

    private fun closeOnClick(act: ThemePreViewAct, view: View) {
        act.finish()
    }

    private fun loadImage(bean: ThemeWallpaperBean) {
        // Custom wallpapers go through Uri.parse, while other wallpapers pass the URL string
        // unchanged.
        if (bean.isCustom){
            ImageLoader4.with(this)
                .load(Uri.parse(bean.wpUrl))
                .into(findViewById<ImageView>(R.id.imgThemeBg))
        }else{
            ImageLoader4.with(this)
                .load(bean.wpUrl)
                .into(findViewById<ImageView>(R.id.imgThemeBg))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        exoPlayer.release()
    }

    override fun onInitData() {
        super.onInitData()

        // Only wpType 0 and 1 change the views; any other value, or a null wallpaperBean, leaves
        // the layout's default visibility as it is.
        wallpaperBean?.let { element ->
            if (element.wpType == 0) {
                // wpType 0为视频壁纸
                findViewById<StyledPlayerView>(R.id.playerView)?.apply {
                    setVisibility(View.VISIBLE)
                    setUseController(false)
                    resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                    player = exoPlayer
                }
                findViewById<ImageView>(R.id.imgThemeBg).visibility = View.GONE
                playVideo(element)
            } else if (element.wpType == 1) {
                // wpType == 1是静态图片
                findViewById<ImageView>(R.id.imgThemeBg).visibility = View.VISIBLE
                findViewById<StyledPlayerView>(R.id.playerView)?.apply {
                    setVisibility(View.GONE)
                }
                loadImage(element)

            }
        }
        // Only the first carousel entry is shown; a null or empty list leaves imgThemePre
        // unloaded.
        themeBean?.let { element ->
            element.carousels?.let { bannerList ->
                if (bannerList.size > 0) {
                    ImageLoader4.with(this)
                        .load(bannerList[0].url)
                        .into(findViewById<ImageView>(R.id.imgThemePre))
                }
            }
        }
    }

    override fun bindListeners() {
        super.bindListeners()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener { view -> closeOnClick(this, view) }
    }

    override fun getIntentData() {
        super.getIntentData()
        // Either extra may be missing or of another type; the is check then leaves the field null
        // and onInitData skips that part.
        with(intent.getSerializableExtra(ThemePreViewAct.EXTRA_WALLPAPER)) {
            if (this is ThemeWallpaperBean) {
                wallpaperBean = this
            }
        }
        with(intent.getSerializableExtra(ThemeDetailAct.themeIdKey)) {
            if (this is ThemeBean) {
                themeBean = this
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_theme_pre_view

    companion object {
        @JvmField
        val EXTRA_WALLPAPER = StringDecoderFacade.decode("")
    }
}
