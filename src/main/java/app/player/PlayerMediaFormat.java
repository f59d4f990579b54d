/*
 * Adapts a platform MediaFormat to ijk's IMediaFormat by passing integer and string lookups by key
 * through to the wrapped format.
 */
package app.player;

import android.annotation.TargetApi;
import android.media.MediaFormat;
import android.os.Build;

import tv.danmaku.ijk.media.player.misc.IMediaFormat;

public class PlayerMediaFormat implements IMediaFormat {
    private final MediaFormat format;

    public PlayerMediaFormat(MediaFormat format) {
        this.format = format;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public int getInteger(String name) {
        // With no format, integer lookups return 0 and string lookups return null, so a missing
        // format looks the same as a zero or absent value.
        if (format == null) {
            return 0;
        }
        return format.getInteger(name);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public String getString(String name) {
        if (format == null) {
            return null;
        }
        return format.getString(name);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public String toString() {
        // 128 is only the starting capacity. The output has the form of the full class name
        // followed by {format} or {null}.
        final int MAX_LEN = 128;
        StringBuilder out = new StringBuilder(MAX_LEN);

        out.append(getClass().getName());
        out.append('{');

        if (format != null) {
            out.append(format.toString());
        } else {
            out.append("null");
        }

        out.append('}');
        return out.toString();
    }
}
