package app.share;

/**
 * Told which gift (by id) was tapped in the gift list of a live room.
 */
public interface OnGiftSelectedListener {
    void onGiftSelected(int giftId);
}
