package tv.danmaku.ijk.media.player.misc;

/** Stand-in for ijkplayer's IMediaFormat: a media format's keyed values. */
public interface IMediaFormat {
    int getInteger(String name);

    String getString(String name);
}
