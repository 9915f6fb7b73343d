package unnamed;

/** The hidden strings of the ad and stats files: the same passthrough as {@link StringDecoderFacade}. */
public final class StringDecoder {
    public static String decode(String param) {
        return StringDecoderFacade.decodeString(param);
    }

    public static String decodeString(String param) {
        return StringDecoderFacade.decodeString(param);
    }
}
