package unnamed;

/** Values going into the mediation's request messages: a missing value goes as an empty string. */
public final class ParamEncoder {
    private ParamEncoder() {
    }

    public static String encode(String value) {
        return value == null ? "" : value;
    }
}
