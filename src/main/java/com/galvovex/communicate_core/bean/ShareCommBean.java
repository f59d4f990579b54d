/*
 * Plain holder of the share content a module passes to ShareService.share: a title, a text, a
 * link, a remote image address and a local image path. Its fields start null, and a share
 * implementation has to expect any of them unset.
 */
package com.galvovex.communicate_core.bean;

/**
 * What a module hands to the share service.
 */
public class ShareCommBean {
    private String title;
    private String text;
    private String url;
    private String imageUrl;
    private String imagePath;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImagePath() {
        return imagePath;
    }
}
