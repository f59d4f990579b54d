/*
 * Plays one audio URL at a time through a single shared MediaPlayer that is created lazily and
 * kept for reuse. play resets the player whenever it already exists, so starting a new URL stops
 * the previous one. It then sets the source, prepares asynchronously and starts playback once
 * preparation finishes. stop only resets the player, so the next play reuses the same instance.
 */
package app.util2;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class AudioPlayer {
    private static MediaPlayer player;

    public static void play(String url, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (player == null) {
            player = new MediaPlayer();
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    // Returning false from onError makes MediaPlayer also call the completion
                    // listener, so callers get onCompletion after an error too.
                    player.reset();
                    return false;
                }
            });
        }else {
            player.reset();
        }
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnCompletionListener(onCompletionListener);
            player.setDataSource(url);
            player.prepareAsync();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    player.start();
                }
            });
        } catch (IllegalArgumentException e) {
            // Setup failures are printed and swallowed, so the caller gets no signal and the
            // completion listener is not called.
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void stop() {
        if (player != null) {
            player.reset();
        }
    }
}
