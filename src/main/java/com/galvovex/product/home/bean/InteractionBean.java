/*
 * Holds one interaction item as private fields behind plain getters and setters, plus a picture
 * array that can be read raw or as a freshly built list. It is Serializable, so its fields must
 * stay serializable for the object to be written.
 */
package com.galvovex.product.home.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InteractionBean implements Serializable{
private int fileId;
    private String version;
    private int articleType;
    private String theContentUrl;
    private String theShareUrl;
    private String title;
    private String publishtime;
    private int sourceType;
    private String content;
    private int countDiscuss;
    private String imageUrl;
    private int groupId;
    private String groupName;
    private String isAnswered;
    /**
     * Package-private with no modifier, so code in the same package can read or replace the array
     * directly without going through setPics.
     */
    String[]   pics;

    /**
     * A serializable non-static inner class holding two strings. Each instance keeps a reference
     * to its enclosing InteractionBean, which is serialized along with it.
     */
    class  Attachments implements  Serializable{
        String type;
        String url;

    }


    public int getArticleType() {
        return articleType;
    }

    public String getContent() {
        return content;
    }

    public int getCountDiscuss() {
        return countDiscuss;
    }

    public int getFileId() {
        return fileId;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    /**
     * Returns a new list on every call, copying the array's entries in order. A null or empty
     * array gives an empty list, never null, and null entries are copied as they are. For pics
     * {"a","b"} the result is ["a","b"], and adding to that list leaves pics unchanged.
     */
    public List<String> getImageList() {
        List<String> images=new ArrayList<>();
        if (pics!=null&&pics.length>0){
            for (String url:pics) {
                images.add(url);
            }
        }
        return images;
    }

    public String getImageUrl() {
        return imageUrl;
    }


    public String getIsAnswered() {
        return isAnswered;
    }

    /**
     * Returns the stored array itself, so writing into it changes this bean's pictures.
     */
    public String[] getPics() {
        return pics;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getTheContentUrl() {
        return theContentUrl;
    }

    public String getTheShareUrl() {
        return theShareUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getVersion() {
        return version;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCountDiscuss(int countDiscuss) {
        this.countDiscuss = countDiscuss;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }


    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsAnswered(String isAnswered) {
        this.isAnswered = isAnswered;
    }

    /**
     * Stores the given array reference without copying. Null is accepted and makes getImageList
     * return an empty list.
     */
    public void setPics(String[] pics) {
        this.pics = pics;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setTheContentUrl(String theContentUrl) {
        this.theContentUrl = theContentUrl;
    }

    public void setTheShareUrl(String theShareUrl) {
        this.theShareUrl = theShareUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Lists every field except pics, so the picture URLs never appear in this text.
     */
    @Override
    public String toString() {
        return "InteractionBean{" +
                "fileId=" + fileId +
                ", version='" + version + '\'' +
                ", articleType=" + articleType +
                ", theContentUrl='" + theContentUrl + '\'' +
                ", theShareUrl='" + theShareUrl + '\'' +
                ", title='" + title + '\'' +
                ", publishtime='" + publishtime + '\'' +
                ", sourceType=" + sourceType +
                ", content='" + content + '\'' +
                ", countDiscuss=" + countDiscuss +
                ", imageUrl='" + imageUrl + '\'' +
                ", groupId=" + groupId +
                ", groupName='" + groupName + '\'' +
                ", isAnswered='" + isAnswered + '\'' +
                '}';
    }
}
