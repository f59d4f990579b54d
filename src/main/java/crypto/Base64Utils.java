package crypto;

import android.util.Base64;

/**
 * Base64 text to bytes, as RsaUtils reads a public key.
 */
public class Base64Utils {

    public static byte[] decode(String base64) {
        return Base64.decode(base64, Base64.DEFAULT);
    }
}
