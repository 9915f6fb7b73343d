package unnamed

/** The page a wallpaper event happened on, sent with the event as its hidden code [value]. */
enum class PageSource(val value: String) {
    DYNAMIC_PAGE(StringDecoderFacade.decodeString("")),
    STATIC_PAGE(StringDecoderFacade.decodeString("")),
    GRAVITY_PAGE(StringDecoderFacade.decodeString("")),
    COMMON(StringDecoderFacade.decodeString("")),
    OTHER(StringDecoderFacade.decodeString("")),
    NONE(StringDecoderFacade.decodeString("")),
    CHARGE(StringDecoderFacade.decodeString("")),
    TEXT_LOCK(StringDecoderFacade.decodeString("")),
    DYNAMIC(StringDecoderFacade.decodeString("")),
    DETAIL(StringDecoderFacade.decodeString(""));

    companion object {
        @JvmStatic fun getSource() = COMMON
        @JvmStatic fun getCommonSource() = COMMON
        @JvmStatic fun getOtherSource() = OTHER
        @JvmStatic fun gravityPage() = GRAVITY_PAGE
        @JvmStatic fun sourceNone() = NONE
        @JvmStatic fun sourceCharge() = CHARGE
        @JvmStatic fun sourceTextLock() = TEXT_LOCK
        @JvmStatic fun sourceDynamic() = DYNAMIC
        @JvmStatic fun sourceDetail() = DETAIL
        @JvmStatic fun sourceOther() = OTHER
    }
}
