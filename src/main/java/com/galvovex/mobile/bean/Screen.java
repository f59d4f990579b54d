package com.galvovex.mobile.bean;

/**
 * The display width in pixels, for sizing thumbnails.
 */
public class Screen {

    private final int width;

    public Screen(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }
}
