/*
 * Contract for keys that write their identity into a MessageDigest hash.
 */
package image.pipeline;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public interface CacheKey {
    void updateDigest(MessageDigest hash) throws UnsupportedEncodingException;
}
