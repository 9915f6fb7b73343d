package unnamed

/** The request codes of the app's picture and video pickers, and the picker's media types and mode. */
object MediaRequestCodes {
    const val imageRequest = 1101
    const val videoRequest = 1102

    @JvmStatic fun getPictureCode() = imageRequest
    @JvmStatic fun getVideoCode() = videoRequest
    @JvmStatic fun primaryCode() = imageRequest
    @JvmStatic fun secondaryCode() = videoRequest

    /** The picker's media types: pictures, videos. */
    @JvmStatic fun imageType() = com.luck.picture.lib.config.SelectMimeType.ofImage()
    @JvmStatic fun videoType() = com.luck.picture.lib.config.SelectMimeType.ofVideo()

    /** The picker's default mode: one item. */
    @JvmStatic fun defaultMode() = com.luck.picture.lib.config.SelectModeConfig.SINGLE
}
