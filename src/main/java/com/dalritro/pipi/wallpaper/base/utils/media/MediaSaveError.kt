package com.dalritro.pipi.wallpaper.base.utils.media

/** Why saving a picture or video to the gallery failed. */
class MediaSaveError(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
