/*
 * Shows one wallpaper's video full-screen and lets the user add that wallpaper. Intent extras are
 * parsed into a bean and a post type code, which the player setup, the add button and the
 * analytics events all read. When a bean is present, the view gets a lazily built player without
 * on-screen controls and playback starts. Adding posts the bean on EventBus, shows a progress bar
 * and closes the page after a delay. The player is released in onDestroy.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.greenrobot.eventbus.EventBus
import unnamed.EventTracker
import unnamed.MainConfigHelper
import unnamed.MediaItem
import unnamed.StringDecoderFacade
import unnamed.VideoPlayer
import unnamed.WallPaperList

class MultiWallpaperDetailAct : BaseActivity() {
    var wallpaperBean: WallPaperBean? = null
    /**
     * Falls back to the COL code when the extra is absent or parsing fails before reaching the
     * next line.
     */
    var postTypeCode = MulticlassWallpaperListAct.PostType.COL.code
    companion object {
        /**
         * Intent key under which callers pass the wallpaper as a JSON string.
         */
        var extraKey = StringDecoderFacade.decodeString("")
    }
    override fun getLayoutId() = R.layout.activity_multi_wallpaper_detail

    override fun parseIntentExtras() {
        super.parseIntentExtras()
        try {
            // If the JSON conversion throws, the catch skips the post type read, so postTypeCode
            // keeps its default.
            wallpaperBean = GsonUtils.fromJson(intent.getStringExtra(extraKey), WallPaperBean::class.java)
            postTypeCode = intent.getIntExtra(MulticlassWallpaperListAct.extraKey, MulticlassWallpaperListAct.PostType.COL.code)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun startPlayerView() {
        super.startPlayerView()
        // Needs the bean parsed first; with a null bean nothing is attached and nothing plays.
        wallpaperBean?.let {
            findViewById<StyledPlayerView>(R.id.playerView)?.run {
                useController = false
                // Zoom mode fills the view and crops the video instead of letterboxing it.
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                player = exoPlayer
            }
            playVideo(it)
        }
    }

    override fun bindClickListeners() {
        super.bindClickListeners()
        findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            EventTracker.track(StringDecoderFacade.decodeString(""), EventTracker.createEvent(
                page_name = StringDecoderFacade.decodeString(""),
                page_position = StringDecoderFacade.decodeString(""),
                button_name = StringDecoderFacade.decodeString(""),
                page_state = StringDecoderFacade.decodeString("")
            ))
            finish()
        }
        findViewById<TextView>(R.id.tvAdd).setOnClickListener {
            EventTracker.track(StringDecoderFacade.decodeString(""), EventTracker.createEvent(
                page_name = StringDecoderFacade.decodeString(""),
                page_position = StringDecoderFacade.decodeString(""),
                button_name = StringDecoderFacade.decodeString(""),
                page_state = StringDecoderFacade.decodeString(""),
                content_id = wallpaperBean?.id?.toString() ?: "",
                home_content_type = MulticlassWallpaperListAct.getPostTypeName(postTypeCode)
            ))
            wallpaperBean?.run {
                // Asks for room for one item; on false the click ends here, after its tracking
                // event has already been sent, and nothing is posted.
                if (!MulticlassWallpaperAct.checkCapacity(1)) return@setOnClickListener
                // Wraps this single bean in a one-element list for subscribers.
                EventBus.getDefault().post(WallPaperList(arrayListOf(this)))
                MainConfigHelper.showProgressBar(StringDecoderFacade.decodeString(""), activity = this@MultiWallpaperDetailAct)
                // Close the page a second after the wallpaper has been posted
                Handler(Looper.getMainLooper()).postDelayed({
                    MainConfigHelper.removeProgressBar(this@MultiWallpaperDetailAct)
                    ToastUtils.showShort(StringDecoderFacade.decodeString(""))
                    finish()
                }, 1000)
            }
        }
    }

    /**
     * Created on first access and shared by the player view and playVideo.
     */
    val exoPlayer: VideoPlayer by lazy {
        VideoPlayer.Builder(this).build().apply {
            setRepeatMode(1)
            setPlaybackSpeed(1F)
        }
    }

    private fun playVideo(bean: WallPaperBean) {
        // A null video URL returns before the player is given any media.
        val mediaItem = MediaItem.fromUri(bean.videoUrl ?: return)
        exoPlayer.setMediaItem(mediaItem)
        exoPlayer.prepare()
        exoPlayer.play()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player's resources once the activity is torn down.
        exoPlayer.release()
    }

    override fun onStart() {
        super.onStart()
        // Fires each time the page becomes visible, so returning to it sends the event again.
        EventTracker.track(StringDecoderFacade.decodeString(""), EventTracker.createEvent(
            page_name = StringDecoderFacade.decodeString(""),
            page_position = StringDecoderFacade.decodeString(""),
            page_state = StringDecoderFacade.decodeString(""),
            content_id = wallpaperBean?.id?.toString() ?: "",
            home_content_type = MulticlassWallpaperListAct.getPostTypeName(postTypeCode)
        ))
    }

}
