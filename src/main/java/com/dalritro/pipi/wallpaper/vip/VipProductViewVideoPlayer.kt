/*
 * Gives VipProductView a factory lambda. Each call builds a separate muted VideoPlayer from the
 * view's context, with repeat mode 1 and an empty listener attached.
 */
package com.dalritro.pipi.wallpaper.vip

import unnamed.PlayerListener
import unnamed.VideoPlayer

val VipProductView.videoPlayer: () -> VideoPlayer
    get() {
        return {
            VideoPlayer.ExoPlayerBuilder(context).build().apply {
                setRepeatMode(1)
                addListener(object : PlayerListener {})
                setVolume(0f)
            }
        }
    }
