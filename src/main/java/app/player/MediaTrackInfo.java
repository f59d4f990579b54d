/*
 * Wraps the platform MediaPlayer's track descriptions in the ITrackInfo interface; fromPlayer
 * wraps a whole track list and getFormat wraps a track's MediaFormat in PlayerMediaFormat. Each
 * getter returns a fixed fallback when the wrapped info is null.
 */
package app.player;

import android.annotation.TargetApi;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.os.Build;

import tv.danmaku.ijk.media.player.misc.IMediaFormat;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

public class MediaTrackInfo implements ITrackInfo {
    private final MediaPlayer.TrackInfo info;

    private MediaTrackInfo(MediaPlayer.TrackInfo info) {
        this.info = info;
    }

    /**
     * Keeps the player's track order; this returns null rather than an empty array when the player
     * gives no track array.
     */
    public static MediaTrackInfo[] fromPlayer(MediaPlayer mp) {
        return wrapAll(mp.getTrackInfo());
    }

    private static MediaTrackInfo[] wrapAll(MediaPlayer.TrackInfo[] ts) {
        if (ts == null)
            return null;

        MediaTrackInfo[] dst = new MediaTrackInfo[ts.length];
        for (int i = 0; i < ts.length; ++i) {
            dst[i] = new MediaTrackInfo(ts[i]);
        }
        return dst;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public IMediaFormat getFormat() {
        // Either a null track or a track that reports no format yields null.
        if (info == null) {
            return null;
        }
        MediaFormat format = info.getFormat();
        if (format == null) {
            return null;
        }
        return new PlayerMediaFormat(format);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public String getInfoInline() {
        if (info != null) {
            return info.toString();
        }
        return "null";
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public String getLanguage() {
        if (info == null) {
            // With no track, the language falls back to "und", the code for an undetermined
            // language.
            return "und";
        }
        return info.getLanguage();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public int getTrackType() {
        if (info == null) {
            // With no track, the type is 0, the platform's unknown track type.
            return 0;
        }
        return info.getTrackType();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public String toString() {
        // 128 is only the builder's starting capacity; longer text still fits. The output has the
        // form MediaTrackInfo{...}.
        final int MAX_LEN = 128;
        StringBuilder out = new StringBuilder(MAX_LEN);

        out.append(getClass().getSimpleName());
        out.append('{');

        if (info != null) {
            out.append(info.toString());
        } else {
            out.append("null");
        }

        out.append('}');
        return out.toString();
    }
}
