package unnamed

/** Hidden strings of the landing renderer: the same passthrough as StringDecoderFacade (hands its input back). */
object Decode16 {
    @JvmStatic
    fun decodeString(param: String): String = StringDecoderFacade.decodeString(param)
}
