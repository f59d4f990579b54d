/*
 * Holds one album for the picker, filled field by field through its setters and read back through
 * its getters with no checks, so any string stays null and imageCount zero until set.
 */
package com.galvovex.shufa.multiselectpic.bean;

/**
 * One album (media store bucket): its id, name, cover image path and image count.
 */
public class BucketBean {

    private String bucketId;
    private String bucketName;
    private String cover;
    private int imageCount;

    public String getBucketId() {
        return bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    @Override
    public String toString() {
        // Meant for logs; a null field prints as the word null.
        return "BucketBean{bucketId=" + bucketId + ", bucketName=" + bucketName + ", cover=" + cover
                + ", imageCount=" + imageCount + "}";
    }
}
