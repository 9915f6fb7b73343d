/*
 * Holds one string constant, decoded once when Constants is initialized.
 */
package unnamed;

public interface ConstantsHolder {

    public interface Constants {
        String constant = StringDecoderFacade.decodeString("");
    }
}
