/*
 * Tells Glide how to get a File from an InputStream source. The stream encoder writes the raw
 * stream to the disk cache, and no result is encoded. A File comes only from reading that cached
 * source back through the file decoder. Decoding straight from a stream always throws, so a load
 * must go through the source disk cache or supply its own decoder.
 */
package app.fileload;

import java.io.File;
import java.io.InputStream;

import com.bumptech.glide.provider.DataLoadProvider;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.ResourceEncoder;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.model.StreamEncoder;

public class FileStreamModule implements DataLoadProvider<InputStream, File> {
    private final Encoder<InputStream> streamEncoder;
    private final ResourceDecoder<File, File> fileDecoder = new FileResourceDecoder();
    private static final UnsupportedStreamDecoder UNSUPPORTED_DECODER = new UnsupportedStreamDecoder();

    private static class UnsupportedStreamDecoder implements ResourceDecoder<InputStream, File> {
        private UnsupportedStreamDecoder() {
        }

        @Override
        public Resource<File> decode(InputStream source, int width, int height) {
            throw new Error("You cannot decode a File from an InputStream by default, try either #diskCacheStratey(DiskCacheStrategy.SOURCE) to avoid this call or #decoder(ResourceDecoder) to replace this Decoder");
        }

        @Override
        public String getId() {
            return "";
        }
    }

    public FileStreamModule() {
        StreamEncoder encoder = new StreamEncoder();
        this.streamEncoder = encoder;
    }

    @Override
    public Encoder<InputStream> getSourceEncoder() {
        return this.streamEncoder;
    }

    @Override
    public ResourceEncoder<File> getEncoder() {
        // The File result is not written to the cache a second time; getCacheDecoder reads the
        // cached source file instead.
        return com.bumptech.glide.load.resource.NullResourceEncoder.get();
    }

    @Override
    public ResourceDecoder<InputStream, File> getSourceDecoder() {
        return UNSUPPORTED_DECODER;
    }

    @Override
    public ResourceDecoder<File, File> getCacheDecoder() {
        return this.fileDecoder;
    }
}
