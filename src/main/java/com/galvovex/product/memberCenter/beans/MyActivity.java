/*
 * Serializable bean for one activity entry: identifiers, title, status, start and end times,
 * participant and engagement counts, and content and share URLs. JSON deserialization fills the
 * fields by name, and plain getters and setters read and write them. MyActivityResponse wraps a
 * list of these entries for a response whose list key holds them.
 */
package com.galvovex.product.memberCenter.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so an entry can be stored or passed whole through Java serialization.
 */
public class MyActivity implements Serializable {

    private int type;
    private int articleType;
    private int fileId;
    /**
     * publishtime has no getter or setter here, so only reflection, as a JSON library uses, can
     * fill or read it.
     */
    private String publishtime;
    private String activityStatus;
    private int siteId;
    private String title;
    private String startTime;
    private String endTime;
    /**
     * count has its own getter and setter and is kept apart from participatorNum and countLimited;
     * nothing here links the three.
     */
    private int count;

    private int participatorNum;  // 参加人数
    private int entryType;
    private String theContentUrl;
    private int nameListExist;
    /**
     * No code here compares participatorNum with countLimited; deciding whether, say, 30 joined
     * out of a limit of 50 leaves room is up to the caller.
     */
    private int countLimited;  // 人数上限
    private int countDiscuss;  // 讨论数
    private int countPraise;   // 点赞数
    private String theShareUrl;



    public int getType() {
        return type;
    }

    public int getArticleType() {
        return articleType;
    }

    public int getFileId() {
        return fileId;
    }

    public String getActivityStatus() {
        return activityStatus;
    }

    public int getSiteId() {
        return siteId;
    }

    public String getTitle() {
        return title;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getParticipatorNum() {
        return participatorNum;
    }

    public int getEntryType() {
        return entryType;
    }

    public String getTheContentUrl() {
        return theContentUrl;
    }


    public int getNameListExist() {
        return nameListExist;
    }

    public int getCountLimited() {
        return countLimited;
    }

    public int getCountDiscuss() {
        return countDiscuss;
    }

    public int getCountPraise() {
        return countPraise;
    }

    public String getTheShareUrl() {
        return theShareUrl;
    }

    public int getCount() {
        return count;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public void setActivityStatus(String activityStatus) {
        this.activityStatus = activityStatus;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }


    public void setEntryType(int entryType) {
        this.entryType = entryType;
    }


    public void setNameListExist(int nameListExist) {
        this.nameListExist = nameListExist;
    }

    public void setCountLimited(int countLimited) {
        this.countLimited = countLimited;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTheContentUrl(String theContentUrl) {
        this.theContentUrl = theContentUrl;
    }


    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setParticipatorNum(int participatorNum) {
        this.participatorNum = participatorNum;
    }

    public void setCountDiscuss(int countDiscuss) {
        this.countDiscuss = countDiscuss;
    }

    public void setCountPraise(int countPraise) {
        this.countPraise = countPraise;
    }


    public void setTheShareUrl(String theShareUrl) {
        this.theShareUrl = theShareUrl;
    }

    /**
     * Inner rather than static class, so creating one with new needs an enclosing MyActivity
     * instance. Its public list is the only field and stays null until something fills it.
     */
    public class MyActivityResponse {
        public List<com.galvovex.product.memberCenter.beans.MyActivity> list;
    }
}
