package unnamed

/** ExoPlayer's media item under the name the lock screen imports. */
typealias PlayerMediaItem = com.google.android.exoplayer2.MediaItem
