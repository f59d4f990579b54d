/*
 * Encrypts a UTF-8 string with an RSA public key given as Base64 X.509 text, using PKCS#1 v1.5
 * padding. The input is cut into chunks of the cipher's reported block size, each chunk is
 * encrypted by its own doFinal, and the results are concatenated. Any failure is logged and yields
 * null instead of an exception.
 */
package crypto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import logging.ExceptionLogger;

public class RsaUtils {

    public static byte[] encrypt(String contents, String publicKeyString) {
        ByteArrayOutputStream bout = null;
        byte[] orgData = null;
        try {
            PublicKey pubkey = createPublicKey("RSA", publicKeyString);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, pubkey);
            byte[] data = contents.getBytes("UTF-8");
            int blockSize = cipher.getBlockSize();
            bout = new ByteArrayOutputStream();
            int contentSize = blockSize;
            for (int i = 0; i < data.length; i += contentSize) {
                // The last chunk shrinks to the bytes left: 300 bytes with a block size of 117
                // give chunks of 117, 117 and 66.
                if ((data.length - i) < contentSize) {
                    contentSize = (data.length - i);
                }
                bout.write(cipher.doFinal(data, i, contentSize));
            }
            orgData = bout.toByteArray();
        } catch (Exception e) {
            ExceptionLogger.log(e);
        } finally {
            if (bout != null) {
                try {
                    bout.close();
                } catch (IOException e) {
                    ExceptionLogger.log(e);
                }
            }
        }
        // Still null here if any step above threw.
        return orgData;
    }

    /**
     * Decodes the Base64 text with Base64Utils into an X.509 SubjectPublicKeyInfo spec and builds
     * the key for the named algorithm; bad text or an unknown algorithm throws to the caller.
     */
    public static PublicKey createPublicKey(String algorithm, String pubKey) throws NoSuchAlgorithmException, Exception {
        byte[] decodedKey = Base64Utils.decode(pubKey);
        X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(decodedKey);
        KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
        return keyFactory.generatePublic(publicKeySpec);
    }
}
