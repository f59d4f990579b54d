/*
 * Maps a pair of decoded and target classes to the transcoder registered for that pair. When both
 * classes are the same, it returns the identity transcoder without a lookup. When no transcoder is
 * registered for the pair, it throws IllegalArgumentException.
 */
package transcode;

import java.util.HashMap;
import java.util.Map;

import com.bumptech.glide.util.MultiClassKey;

public class TranscoderRegistry {
    /**
     * One shared key is reused for every lookup. The synchronized block keeps its set-then-get
     * sequence from being interleaved by concurrent callers.
     */
    private static final MultiClassKey KEY = new MultiClassKey();

    private final Map<MultiClassKey, ResourceTranscoder<?, ?>> transcoders = new HashMap<>();

    public <Z, R> ResourceTranscoder<Z, R> findTranscoder(Class<Z> resourceClass,
                                                          Class<R> transcodeClass) {
        if (resourceClass.equals(transcodeClass)) {
            return (ResourceTranscoder<Z, R>) IdentityTranscoder.get();
        }
        ResourceTranscoder<Z, R> result;
        synchronized (KEY) {
            KEY.set(resourceClass, transcodeClass);
            @SuppressWarnings("unchecked")
            ResourceTranscoder<Z, R> otherResult = (ResourceTranscoder<Z, R>) transcoders.get(KEY);
            result = otherResult;
        }
        if (result == null) {
            throw new IllegalArgumentException("No transcoder registered for " + resourceClass + " and "
                    + transcodeClass);
        }
        return result;
    }

    public <Z, R> void register(Class<Z> decodedClass, Class<R> transcodedClass,
                                ResourceTranscoder<Z, R> transcoder) {
        // Registering the same class pair again replaces the earlier transcoder.
        transcoders.put(new MultiClassKey(decodedClass, transcodedClass), transcoder);
    }

}
