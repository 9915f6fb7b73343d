/*
 * Binds wallpaper items in a list, showing each item's cover image and like count, then playing
 * its video in place of the image once the video is ready. convert fills the text and image, then
 * calls setupPlayer. setupPlayer builds a looping player, gives it the item's video, picks the
 * volume from a module preference and prepares it. When the player becomes ready, its listener
 * attaches it to the item's view, starts playback and hides the cover. A single player field is
 * shared across bindings, and releasePlayer pauses, releases and clears it.
 */
package com.dalritro.pipi.wallpaper.recommend.popular

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.ImageLoader4
import unnamed.MediaItem
import unnamed.StringDecoderFacade
import unnamed.VideoPlayer

class PopularRecommendAdapter : BaseQuickAdapter<WallPaperBean, BaseViewHolder>(R.layout.item_popular_recommend) {

    private  val logTag = StringDecoderFacade.decodeString("")

    /**
     * Holds only the most recently built player, because each call to setupPlayer overwrites it.
     */
    private var player: VideoPlayer? = null

    /**
     * Needs item.videoUrl to be non-null: the !! checks throw before the player gets a media item.
     */
    private fun setupPlayer(holder: BaseViewHolder, item: WallPaperBean) {
        // 初始化并准备播放器
        player = VideoPlayer.ExoPlayerBuilder(
            context
        ).build()

        // REPEAT_MODE_ONE plays the single media item over and over.
        player?.repeatMode = Player.REPEAT_MODE_ONE

        player?.addListener(object : Player.Listener {
            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                super.onMediaItemTransition(mediaItem, reason)
                Tag.instance.logWithDefaults( StringDecoderFacade.decodeString(""))
            }

            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                Tag.instance.logWithDefaults(StringDecoderFacade.decodeString("") + error.errorCodeName)
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                when (playbackState) {
                    Player.STATE_IDLE -> {
                        Tag.instance.logWithDefaults( StringDecoderFacade.decodeString(""))
                    }
                    Player.STATE_BUFFERING -> {
                        Tag.instance.logWithDefaults( StringDecoderFacade.decodeString(""))
                    }
                    // On ready, the video takes over from the cover: the view hides its controls
                    // and zooms to fill. The player read from the shared field at that moment is
                    // attached and started, and the image is removed from layout.
                    Player.STATE_READY -> {
                        Tag.instance.logWithDefaults( StringDecoderFacade.decodeString(""))
                        holder.itemView.findViewById<StyledPlayerView>(R.id.popularRecommendSurfaceView).useController = false
                        holder.itemView.findViewById<StyledPlayerView>(R.id.popularRecommendSurfaceView).resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                        holder.itemView.findViewById<StyledPlayerView>(R.id.popularRecommendSurfaceView).visibility = View.VISIBLE
                        holder.itemView.findViewById<StyledPlayerView>(R.id.popularRecommendSurfaceView).player =
                            player
                        player?.play()
                        holder.itemView.findViewById<ImageView>(R.id.popularRecommendImage).visibility = View.GONE
                    }
                    Player.STATE_ENDED -> {
                        Tag.instance.logWithDefaults( StringDecoderFacade.decodeString(""))
                    }
                }
            }
        })

        Tag.instance.logWithDefaults(StringDecoderFacade.decodeString("") + item.videoUrl!!)
        val mediaItem = MediaItem.fromUri(item.videoUrl!!)
        player?.setMediaItem(mediaItem)
        player?.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
        // A true preference mutes the video (volume 0); false plays it at full volume (1).
        var preference: Boolean = WallPaperModuleHelper.isPrefEnabled()
        Log.d(logTag,StringDecoderFacade.decodeString("") + preference)
        if (preference) {
            // 关闭声音
            player?.volume = 0f
        } else {
            // 开启声音
            player?.volume = 1f
        }
        // prepare comes last, so loading starts with the media item, scaling mode and volume
        // already set.
        player?.prepare()
    }


    /**
     * Pauses before release, then nulls the field so that later calls do nothing.
     */
    fun releasePlayer() {
        player?.pause()
        player?.release()
        player = null
    }

    /**
     * The cover image is loaded first and stays visible until the player reports the ready state.
     */
    override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
        holder.itemView.findViewById<TextView>(R.id.setUpSum).text = item.likeNumStr + StringDecoderFacade.decodeString("")
        ImageLoader4.with(context)
            .load(item.wallpaperImg)
            .into(holder.itemView.findViewById<ImageView>(R.id.popularRecommendImage))
        setupPlayer(holder, item)
        Tag.instance.logWithDefaults( StringDecoderFacade.decodeString("") + holder.itemId)
    }
}
