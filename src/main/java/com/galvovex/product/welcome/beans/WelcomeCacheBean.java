package com.galvovex.product.welcome.beans;

/**
 * One cached splash media file, by file name.
 */
public class WelcomeCacheBean {
    private String name;

    public WelcomeCacheBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
