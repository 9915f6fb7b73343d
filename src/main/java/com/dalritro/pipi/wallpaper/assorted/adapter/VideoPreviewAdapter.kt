/*
 * Shows wallpaper previews, each with a still image loaded through Glide, and plays one item's
 * video at a time through a single shared player. startPlayback moves that player onto the chosen
 * row's TextureView and records playingPosition. The player listener uses playingPosition to find
 * that row's texture and fit it to the video size. The player is created lazily on first playback,
 * and after release() this lazy instance is not created again.
 */
package com.dalritro.pipi.wallpaper.assorted.adapter

import android.app.Activity
import android.view.TextureView
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.Player
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.assorted.bean.AssortedWallpaperBean
import unnamed.AppPrefs
import unnamed.GlideLoader
import com.chad.library.adapter.base.module.LoadMoreModule
import unnamed.MediaItem
import unnamed.VideoPlayer
import unnamed.VideoSize

class VideoPreviewAdapter(val activity: Activity) :
    BaseQuickAdapter<AssortedWallpaperBean, BaseViewHolder>(R.layout.item_assorted_wallpaper_video),
    LoadMoreModule {
    private val exoPlayer: VideoPlayer by lazy {
        val exoPlayerBuilder = VideoPlayer.ExoPlayerBuilder(context).build().apply {
            // Each video loops forever, muted, and starts as soon as it is prepared.
            repeatMode = Player.REPEAT_MODE_ONE
            playWhenReady = true
            volume = 0f
            addListener(object : Player.Listener {
                override fun onVideoSizeChanged(videoSize: VideoSize) {
                    super.onVideoSizeChanged(videoSize)
                    // If the row at playingPosition is not currently laid out, for example because
                    // it was scrolled away, the method returns and no resize happens.
                    val surfaceHeight = recyclerViewOrNull
                        ?.findViewHolderForLayoutPosition(playingPosition)
                        ?.itemView
                        ?.findViewById<TextureView>(R.id.surfaceView)
                        ?.measuredHeight
                        ?: return
                    val surfaceWidth = recyclerViewOrNull
                        ?.findViewHolderForLayoutPosition(playingPosition)
                        ?.itemView
                        ?.findViewById<TextureView>(R.id.surfaceView)
                        ?.measuredWidth
                        ?: return
                    val textureView = recyclerViewOrNull
                        ?.findViewHolderForLayoutPosition(playingPosition)
                        ?.itemView
                        ?.findViewById<TextureView>(R.id.surfaceView) ?: return
                    AppPrefs.adjustVideoSize(
                        textureView,
                        surfaceWidth,
                        surfaceHeight,
                        videoSize.width,
                        videoSize.height
                    )
                }

                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)
                    // Calls play again whenever the player becomes ready, for example after
                    // buffering.
                    if (playbackState == Player.STATE_READY) {
                        exoPlayer.play()
                    }
                }
            })
        }
        exoPlayerBuilder
    }

    private var playingPosition = 0

    fun startPlayback(position: Int, holder: BaseViewHolder? = null) {
        // An explicit holder is used first, then a lookup by layout position. If the row is not
        // attached, the method returns and keeps the old playingPosition. The position must also
        // be a valid index into data.
        val viewHolder = holder ?: recyclerViewOrNull?.findViewHolderForLayoutPosition(position) ?: return
        playingPosition = position
        val mediaItem = com.google.android.exoplayer2.MediaItem.Builder()
            .setUri(data[position].videoUrl)
            .setMediaId(position.toString())
            .build()
        // Pointing the shared player at this row's surface moves the video output away from the
        // row that played before.
        exoPlayer.setVideoTextureView(viewHolder.itemView.findViewById(R.id.surfaceView))
        exoPlayer.setMediaItem(mediaItem)
        exoPlayer.prepare()
        exoPlayer.play()
    }


    override fun convert(holder: BaseViewHolder, item: AssortedWallpaperBean) {
        GlideLoader.with(context).load(item.imgUrl)
            .into(holder.itemView.findViewById<ImageView>(R.id.surfaceImageView))
        // Only row 0 starts on its own. Its holder is passed directly because during binding the
        // RecyclerView lookup may not return it. Each time row 0 is bound again, playback switches
        // back to item 0.
        if (holder.layoutPosition == 0) {
            startPlayback(0, holder)
        }
    }

    fun release() {
        exoPlayer.release()
    }
}
