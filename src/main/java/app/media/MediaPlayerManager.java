/*
 * Holds one lazily created MediaPlayer shared through static methods, with a paused flag that
 * pause sets and play or release clear.
 */
package app.media;

import android.media.MediaPlayer;

public class MediaPlayerManager {

    private static MediaPlayer player;
    public static boolean paused = false;

    public static MediaPlayer getPlayer() {
        if (player == null) {
            player = new MediaPlayer();
        }
        return player;
    }

    public static MediaPlayer peekPlayer() {
        return player;
    }

    /**
     * A pause that throws IllegalStateException is only logged, and paused stays as it was.
     */
    public static void pause() {
        if (player != null) {
            try {
                player.pause();
                paused = true;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    public static void release() {
        if (player != null) {
            paused = false;
            player.release();
            // Nulling the field lets the next getPlayer build a fresh player, while peekPlayer
            // returns null until then.
            player = null;
        }
    }

    public static void play() {
        if (player != null) {
            player.start();
            paused = false;
        }
    }

}
