/*
 * Names each wallpaper event kind with a string value taken from StringDecoderFacade when the enum
 * loads. The companion accessors give Java callers fixed defaults.
 */
package unnamed

/** What a wallpaper event reports (seen, previewed, downloaded, liked, applied), as its hidden code [value]. */
enum class ReportSource(val value: String) {
    WALLPAPER_DETAIL(StringDecoderFacade.decodeString("")),
    DOWNLOAD(StringDecoderFacade.decodeString("")),
    LIKE(StringDecoderFacade.decodeString("")),
    PREVIEW(StringDecoderFacade.decodeString("")),
    GRAVITY(StringDecoderFacade.decodeString("")),
    RESOURCES_TYPE(StringDecoderFacade.decodeString("")),
    RESOURCES_APPLIED(StringDecoderFacade.decodeString("")),
    RESOURCES_CHANNEL(StringDecoderFacade.decodeString(""));

    /**
     * getSource, getDefaultSource and defaultReportSource all return WALLPAPER_DETAIL, and getFrom
     * returns RESOURCES_APPLIED.
     */
    companion object {
        @JvmStatic fun getSource() = WALLPAPER_DETAIL
        @JvmStatic fun getDefaultSource() = WALLPAPER_DETAIL
        @JvmStatic fun defaultReportSource() = WALLPAPER_DETAIL
        @JvmStatic fun getFrom() = RESOURCES_APPLIED
        @JvmStatic fun previewSource() = PREVIEW
        @JvmStatic fun gravitySource() = GRAVITY
    }
}
