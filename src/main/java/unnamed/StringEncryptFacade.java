package unnamed;

/** The hidden strings of the pet and page code: like StringDecoderFacade, hands its input back unchanged. */
public final class StringEncryptFacade {
    private StringEncryptFacade() {
    }

    public static String decrypt(String param) {
        return StringDecoderFacade.decodeString(param);
    }
}
