package unnamed;

/** The hidden strings of the SDK core's network code: like StringDecoderFacade, hands its input back unchanged. */
public final class StringCodec {
    private StringCodec() {
    }

    public static String decode(String param) {
        return StringDecoderFacade.decodeString(param);
    }

    public static String decodeString(String param) {
        return StringDecoderFacade.decodeString(param);
    }
}
