/*
 * Both labels are decoded through StringDecoderFacade again on every call.
 */
package unnamed

/**
 * 我的页面里会员与非会员的标签文案
 */
object VipLabels {
    fun vipLabel(): String = StringDecoderFacade.decodeString("")

    fun normalLabel(): String = StringDecoderFacade.decodeString("")
}
