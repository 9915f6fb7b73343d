package unnamed;

/** The hidden strings of the config keys and routes: like StringDecoderFacade, it hands its input back. */
public final class EncryptStrings {
    private EncryptStrings() {
    }

    public static String DecryptString(String value) {
        return StringDecoderFacade.decodeString(value);
    }
}
