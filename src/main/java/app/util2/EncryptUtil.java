package app.util2;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests sent to the member server: MD5 (32 lower-case hex digits) of sign strings and codes, and
 * the password as it is sent (its MD5, so the plain password never leaves the phone).
 */
public class EncryptUtil {

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encrypt(String password) {
        return md5(password);
    }
}
