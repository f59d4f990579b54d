package app.player;

import com.galvovex.product.widget.videoplayer.VideoPlayer;

/**
 * Keeps the one video player that is playing now, so that starting another player, leaving a
 * screen or scrolling a list away can stop it.
 */
public class PlayerManager {
    private static final PlayerManager instance = new PlayerManager();

    private VideoPlayer currentPlayer;

    private PlayerManager() {
    }

    public static PlayerManager getInstance() {
        return instance;
    }

    public VideoPlayer getCurrentPlayer() {
        return currentPlayer;
    }

    /** null clears it. */
    public void setCurrentPlayer(VideoPlayer player) {
        currentPlayer = player;
    }

    /** Releases the current player, if any; release() also clears it here. */
    public void releaseCurrentPlayer() {
        if (currentPlayer != null) {
            currentPlayer.release();
            currentPlayer = null;
        }
    }
}
