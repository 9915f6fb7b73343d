package com.dalritro.pipi.wallpaper.base

import android.content.Context
import android.widget.ImageView
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import unnamed.d3
import unnamed.t2

class CourseVideoDialog(
    var mContext: Context,
    var type: CourseType
) : BaseFullScreenPopupView(mContext) {

    private val player by lazy {
        t2.u73a9u7545u7545u60f3u7545u8f6cu7545u7545u60f3u8f6c(mContext).想想想想畅转转玩玩转()
            .apply {
                this.setRepeatMode(1)
                this.转玩转转畅玩想畅(true)
                val mediaItem = d3.想畅畅畅转(type.url)
                this.玩畅畅畅玩畅转畅畅(mediaItem)
                this.畅转转想转畅想玩想畅(1f)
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
            player = getVideoPlayer()
        }

    }

    override fun onDismiss() {
        super.onDismiss()
        getVideoPlayer().pause()
        getVideoPlayer().release()
    }

    override fun getImplLayoutId(): Int = com.dalritro.pipi.wallpaper.R.layout.dialog_course_video

    private fun getVideoPlayer(): t2 = player

}
