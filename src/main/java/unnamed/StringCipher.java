package unnamed;

/**
 * The cipher behind {@link StringDecoderFacade}. The project's strings stay hidden: each call hands its input back
 * unchanged (nothing is decoded or encoded here).
 */
public final class StringCipher {
    public String decrypt(String param, String key) {
        return param;
    }

    public String encrypt(String param, String key) {
        return param;
    }

    public boolean verify(String param, String key) {
        return param != null;
    }
}
