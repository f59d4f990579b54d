package transcode;

import java.util.HashMap;
import java.util.Map;

import n3.g_2;

public class TranscoderRegistry {
    private static final g_2 KEY = new g_2();

    private final Map<g_2, ResourceTranscoder<?, ?>> transcoders = new HashMap<>();

    public <Z, R> ResourceTranscoder<Z, R> findTranscoder(Class<Z> resourceClass,
                                                          Class<R> transcodeClass) {
        if (resourceClass.equals(transcodeClass)) {
            return (ResourceTranscoder<Z, R>) IdentityTranscoder.get();
        }
        ResourceTranscoder<Z, R> result;
        synchronized (KEY) {
            KEY.a(resourceClass, transcodeClass);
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
        transcoders.put(new g_2(decodedClass, transcodedClass), transcoder);
    }

}
