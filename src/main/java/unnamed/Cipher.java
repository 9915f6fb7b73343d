package unnamed;

/** A reversible transformation of bytes (CipherLayer encodes with it and chains another one). */
public interface Cipher {
    byte[] encrypt(byte[] data);

    byte[] decrypt(byte[] data);
}
