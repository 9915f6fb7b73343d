package unnamed

/** ExoPlayer's media item under the name the screens import. */
typealias MediaItem = com.google.android.exoplayer2.MediaItem
