package tv.danmaku.ijk.media.player.misc;

/** Stand-in for ijkplayer's ITrackInfo: one track of a media source. */
public interface ITrackInfo {
    IMediaFormat getFormat();

    String getInfoInline();

    String getLanguage();

    int getTrackType();
}
