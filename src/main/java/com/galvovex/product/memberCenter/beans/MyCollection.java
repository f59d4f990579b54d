/*
 * Serializable bean for one item in a collection list, with its kind, title, column, counts,
 * pictures and several URLs. The TYPE_ constants name the article, live, PDF, subject, Q&A and
 * activity kinds. CollectionResponse wraps a list of these items.
 */
package com.galvovex.product.memberCenter.beans;

import java.io.Serializable;
import java.util.List;

public class MyCollection implements Serializable {

    /**
     * Plain int with no range check, so any value, including one with no TYPE_ constant, is stored
     * as given.
     */
    private int type;
    private String columnCasName;
    private String column;
    private int articleID;
    private int articleType;
    private int fileId;
    private String title;
    private String picSmall;
    private String publishtime;
    /**
     * time and publishtime are two independent strings; nothing here converts between them.
     */
    private String time;
    private String imgUrl;
    private int countDiscuss;
    private int countPraise;
    /**
     * url and urlPad are separate strings with their own getters, so a caller picks one; neither
     * falls back to the other when null.
     */
    private String url;
    private String urlPad;
    private String contentUrl;
    /**
     * Integer codes for kinds of item. They are not contiguous and not declared in numeric order:
     * 2 has no name, and TYPE_QA (5) comes before TYPE_SUBJECT (4).
     */
    public final static int TYPE_ARTICLE = 0;
    public final static int TYPE_LIVE = 1;
    public final static int TYPE_PDF = 3;
    public final static int TYPE_QA = 5;
    public final static int TYPE_SUBJECT = 4;
    public final static int TYPE_ACTIVITY = 6;
    private int linkID;

    public int getType() {
        return type;
    }

    public String getColumn() {
        return column;
    }

    public int getArticleID() {
        return articleID;
    }

    public int getArticleType() {
        return articleType;
    }

    public int getFileId() {
        return fileId;
    }

    public String getTitle() {
        return title;
    }

    public String getPicSmall() {
        return picSmall;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public String getTime() {
        return time;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlPad() {
        return urlPad;
    }

    public String getContentUrl() {
        return contentUrl;
    }


    public int getCountDiscuss() {
        return countDiscuss;
    }

    public int getCountPraise() {
        return countPraise;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setColumn(String column) {
        this.column = column;
    }

    public void setArticleID(int articleID) {
        this.articleID = articleID;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPicSmall(String picSmall) {
        this.picSmall = picSmall;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setCountDiscuss(int countDiscuss) {
        this.countDiscuss = countDiscuss;
    }

    public void setCountPraise(int countPraise) {
        this.countPraise = countPraise;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlPad(String urlPad) {
        this.urlPad = urlPad;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }


    public String getColumnCasName() {
        return columnCasName;
    }

    public void setColumnCasName(String columnCasName) {
        this.columnCasName = columnCasName;
    }

    public int getLinkID() {
        return linkID;
    }

    public void setLinkID(int linkID) {
        this.linkID = linkID;
    }

    /**
     * Inner, non-static class, so new needs an enclosing MyCollection instance. Its public list is
     * the only field and stays null until filled.
     */
    public class CollectionResponse {
        public List<MyCollection> list;
    }
}
