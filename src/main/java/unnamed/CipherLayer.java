package unnamed;

/**
 * Encodes and decodes data with {@link android.util.Base64} using the given flags,
 * optionally chained with another cipher.
 */
public class CipherLayer implements Cipher {

    private int flags = 0;
    private Cipher next;


    /**
     * Passes the data through the chained cipher, if any, then encodes it.
     *
     * @param data data to encode
     * @return encoded data, or null if the input or the chained result is null
     */
    @Override
    public byte[] encrypt(byte[] data) {
        if (data == null) return null;
        if (next != null) {
            data = next.encrypt(data);
        }
        if (data == null) return null;
        return android.util.Base64.encode(data, flags);
    }

    /**
     * Decodes the data, then passes it through the chained cipher, if any.
     *
     * @param bin data to decode
     * @return decoded data, or null if the input is null
     */
    @Override
    public byte[] decrypt(byte[] bin) {
        if (bin == null) return null;
        byte[] data = android.util.Base64.decode(bin, flags);
        if (next != null) {
            data = next.decrypt(data);
        }
        return data;
    }

    /**
     * Chains the given cipher, using default flags.
     *
     * @param next chained cipher
     */
    public CipherLayer(Cipher next) {
        this.next = next;
    }

    /**
     * Chains the given cipher, using the given flags.
     *
     * @param next  chained cipher
     * @param flags codec flags
     */
    public CipherLayer(Cipher next, int flags) {
        this.next = next;
        this.flags = flags;
    }

    public CipherLayer(int flags) {
        this.flags = flags;
    }

}
