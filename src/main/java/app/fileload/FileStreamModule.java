package app.fileload;

import java.io.File;
import java.io.InputStream;

import i3.b_2;

import image.pipeline.a_2;
import image.pipeline.d_2;
import image.pipeline.e_2;

import s2.j_2;

import w2.o_2;

public class FileStreamModule implements b_2<InputStream, File> {
    private final a_2<InputStream> streamEncoder;
    private final d_2<File, File> fileDecoder = new FileResourceDecoder();
    /**
     * The stream decoder keeps no state, so one shared instance serves every module; the File
     * decoder is created per module.
     */
    private static final UnsupportedStreamDecoder UNSUPPORTED_DECODER = new UnsupportedStreamDecoder();

    private static class UnsupportedStreamDecoder implements d_2<InputStream, File> {
        private UnsupportedStreamDecoder() {
        }

        @Override
        public j_2<File> a(InputStream source, int width, int height) {
            // Always throws, so any path that asks this module to decode a File from an
            // InputStream fails at that point rather than returning a result.
            throw new Error("You cannot decode a File from an InputStream by default, try either #diskCacheStratey(DiskCacheStrategy.SOURCE) to avoid this call or #decoder(ResourceDecoder) to replace this Decoder");
        }

        @Override
        public String getId() {
            return "";
        }
    }

    public FileStreamModule() {
        o_2 encoder = new o_2();
        this.streamEncoder = encoder;
    }

    @Override
    public a_2<InputStream> a() {
        return this.streamEncoder;
    }

    @Override
    public e_2<File> c() {
        return z2.b_2.c();
    }

    @Override
    public d_2<InputStream, File> d() {
        return UNSUPPORTED_DECODER;
    }

    @Override
    public d_2<File, File> f() {
        return this.fileDecoder;
    }
}
