package unnamed;

/**
 * Another name under which the ad code reads its hidden strings; it hands them to {@link StringDecoderFacade}.
 */
public class QuadrupleFactory {
    public static String decodeString(String encoded) {
        return StringDecoderFacade.decodeString(encoded);
    }
}
