package unnamed

/** ExoPlayer's video size under the name the players' listeners import. */
typealias VideoSize = com.google.android.exoplayer2.video.VideoSize
