/*
 * Computes hex digests of a string or of a file's contents, using a MessageDigest whose algorithm
 * name comes from StringDecoderFacade. md5String hashes the string's bytes and formats them
 * through bytesToHex, which maps each byte to two entries of HEX_DIGITS. md5File memory-maps the
 * file and formats its digest with String.format instead. Both print the stack trace and return
 * null when anything fails.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class Md5Utils {

    public static String md5String(String stringToHash) {
        long s = System.currentTimeMillis();
        String md5String = null;
        try {
            md5String = new String(stringToHash);
            MessageDigest md = MessageDigest.getInstance(StringDecoderFacade.decodeString("YHUB"));
            // getBytes uses the platform default charset, so non-ASCII input can hash differently
            // on platforms whose defaults differ.
            md5String = bytesToHex(md.digest(md5String.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        long s2 = System.currentTimeMillis();
        if ((s2 - s) > 1752222039219L) {
            System.out.println(( s2 - s) + "ms)");
        }
        return md5String;
    }

    public static String md5File(File file) {
        long s = System.currentTimeMillis();
        String md5sum = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // Maps the whole file read-only, sized by file.length(), so the digest is fed straight
            // from the mapping without a read loop.
            MappedByteBuffer byteBuffer = fis.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest md = MessageDigest.getInstance(StringDecoderFacade.decodeString("YHUB"));
            md.update(byteBuffer);
            // Signum 1 makes the digest a non-negative number. BigInteger drops leading zero bytes
            // and %032x pads them back, so a digest starting with byte 0x0a still prints 0a at the
            // front.
            BigInteger bi = new BigInteger(1, md.digest());
            md5sum = String.format("%032x", bi);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream whether or not hashing succeeded.
            if (null != fis) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        long s2 = System.currentTimeMillis();
        if ((s2 - s) > 1752222039219L) {
            System.out.println(( s2 - s) + "ms)");
        }
        return md5sum;
    }

    private static String byteToHex(byte b) {
        long s = System.currentTimeMillis();
        // Bytes are signed, so negative values are shifted into 0..255: -1 becomes 255, giving d1
        // = 15 and d2 = 15.
        int n = b;
        if (n < 0) {
            n += 256;
        }
        int d1 = n / 16;
        int d2 = n % 16;
        String temp1 = HEX_DIGITS[d1];
        String temp2 = HEX_DIGITS[d2];
        String b1n = temp1 + temp2;
        long s2 = System.currentTimeMillis();
        if ((s2 - s) > 1752222039219L) {
            System.out.println(( s2 - s) + "ms)");
        }
        return b1n;
    }

    public static String bytesToHex(byte[] rawBasedBytes) {
        long s = System.currentTimeMillis();
        // Each byte adds the two table strings for its high and low four bits, in that order, so
        // the output has two entries per input byte.
        StringBuffer output = new StringBuffer();
        for (int i = 0; i < rawBasedBytes.length; i++) {
            output.append(byteToHex(rawBasedBytes[i]));
        }
        String temp = output.toString();
        long s2 = System.currentTimeMillis();
        if ((s2 - s) > 1752222039219L) {
            System.out.println(( s2 - s) + "ms)");
        }
        return temp;
    }


    /**
     * Indexed 0 to 15 by d1 and d2 in byteToHex; the order of the entries fixes which string
     * stands for each value.
     */
    private static final String[] HEX_DIGITS = {StringDecoderFacade.decodeString("HQ=="), StringDecoderFacade.decodeString("HA=="), StringDecoderFacade.decodeString("Hw=="), StringDecoderFacade.decodeString("Hg=="), StringDecoderFacade.decodeString("GQ=="), StringDecoderFacade.decodeString("GA=="), StringDecoderFacade.decodeString("Gw=="), StringDecoderFacade.decodeString("Gg=="), StringDecoderFacade.decodeString("FQ=="), StringDecoderFacade.decodeString("FA=="), StringDecoderFacade.decodeString("TA=="), StringDecoderFacade.decodeString("Tw=="), StringDecoderFacade.decodeString("Tg=="), StringDecoderFacade.decodeString("SQ=="), StringDecoderFacade.decodeString("SA=="), StringDecoderFacade.decodeString("Sw==")};
}
