package cafe.adriel.androidaudioconverter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cafe.adriel.androidaudioconverter.callback.IConvertCallback;
import cafe.adriel.androidaudioconverter.callback.ILoadCallback;
import cafe.adriel.androidaudioconverter.model.AudioFormat;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for AndroidAudioConverter (the real one runs a bundled FFmpeg binary): converts a WAV
 * recording to MP3 with the jump3r encoder, on a background thread, writing the result beside the
 * input under the format's extension, and reports it on the main thread.
 */
public class AndroidAudioConverter {
    private File file;
    private AudioFormat format;
    private IConvertCallback callback;

    private AndroidAudioConverter() {
    }

    /** The encoder is part of the app, so there is nothing to load. */
    public static void load(Context context, ILoadCallback callback) {
        // onSuccess is called at once on the caller's thread, and onFailure never is. The library
        // instead loads its FFmpeg binary here and reports onFailure when that fails.
        callback.onSuccess();
    }

    public static AndroidAudioConverter with(Context context) {
        return new AndroidAudioConverter();
    }

    public AndroidAudioConverter setFile(File file) {
        this.file = file;
        return this;
    }

    public AndroidAudioConverter setFormat(AudioFormat format) {
        this.format = format;
        return this;
    }

    public AndroidAudioConverter setCallback(IConvertCallback callback) {
        this.callback = callback;
        return this;
    }

    public void convert() {
        final File input = file;
        final AudioFormat target = format;
        final IConvertCallback result = callback;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                File output = null;
                Exception error = null;
                try {
                    if (input == null || !input.canRead()) {
                        throw new IOException("The file to convert is not readable: " + input);
                    }
                    String name = input.getName();
                    int dot = name.lastIndexOf('.');
                    output = new File(input.getParentFile(),
                            (dot > 0 ? name.substring(0, dot) : name) + "." + target.getFormat());
                    // jump3r always writes MP3 whatever the target format is, so only the output
                    // file's extension follows the format.
                    int code = new de.sciss.jump3r.Main().run(
                            new String[]{"--silent", input.getPath(), output.getPath()});
                    if (code != 0 || !output.isFile()) {
                        throw new IOException("Encoding " + input + " failed (" + code + ")");
                    }
                } catch (Exception e) {
                    error = e;
                }
                final File converted = output;
                final Exception failure = error;
                if (result != null) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (failure == null) {
                                result.onSuccess(converted);
                            } else {
                                result.onFailure(failure);
                            }
                        }
                    });
                }
            }
        }, "AudioConverter").start();
    }
}
