/*
 * Full-screen popup that plays the video at the course type's URL. The player is built lazily on
 * first use in onCreate, loaded with the media and prepared so it plays once ready. It is then
 * attached to the view with controls and fit scaling, and dismissing pauses and releases it.
 */
package com.dalritro.pipi.wallpaper.base

import android.content.Context
import android.widget.ImageView
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem

class CourseVideoDialog(
    var mContext: Context,
    var type: CourseType
) : BaseFullScreenPopupView(mContext) {

    private val player by lazy {
        ExoPlayer.Builder(mContext).build()
            .apply {
                this.setRepeatMode(1)
                // With playWhenReady set, playback starts by itself as soon as preparation
                // completes.
                this.setPlayWhenReady(true)
                val mediaItem = MediaItem.fromUri(type.url)
                this.setMediaItem(mediaItem)
                this.setVolume(1f)
                this.prepare()
            }
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.imgClose).setOnClickListener { dismiss() }
        val playerView = findViewById<StyledPlayerView>(com.dalritro.pipi.wallpaper.R.id.playerView)
        playerView.apply {
            useController = true
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            // Inside apply this sets the view's player, and the call triggers the lazy build
            // above.
            player = getVideoPlayer()
        }

    }

    override fun onDismiss() {
        super.onDismiss()
        getVideoPlayer().pause()
        // Frees the player's media resources once the popup is dismissed.
        getVideoPlayer().release()
    }

    override fun getImplLayoutId(): Int = com.dalritro.pipi.wallpaper.R.layout.dialog_course_video

    private fun getVideoPlayer(): ExoPlayer = player

}
