/*
 * Serializable data holder for one list item, used as the item type of DorveVoListFragment's list
 * and adapter. Most fields are public and also have a plain getter and setter, so code may read or
 * write them either way. toString prints most fields in a fixed order. The inner DorveVoResponse
 * class wraps a list of these items.
 */
package com.galvovex.product.dorvevo.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No explicit serialVersionUID is declared, so Java serialization derives one from the class
 * shape, and adding, removing or retyping a field changes it.
 */
public class DorveVoBean implements Serializable {

    /**
     * Unset fields keep Java defaults: null for strings and the list, 0 for ints, false for the
     * boolean.
     */
    public String theContentUrl;
    public int fileId;
    public int articleType;
    public String version;
    public String theShareUrl;
    public String title;
    public String publishtime;
    public int sourceType;
    public String content;
    public int countDiscuss;
    public int countPraise;
    public String imageUrl;
    public int groupId;
    public String groupName;
    public String isAnswered;
    /**
     * Holds a reference to the caller's list, so changes made through that list after setPics are
     * seen here, and the reverse.
     */
    public ArrayList<String> pics;
    public String status;
    public String currentStatus;
    public int isOpen;
    public int evaluation;
    public String regionName;
    public int regionId;
    public String department;
    public int departmentID;
    public String realName;
    public String phone;
    /**
     * Has no getter or setter and is left out of toString, so it is reached only through the
     * public field.
     */
    public int aStatus;
    /**
     * The only private field, so outside code reaches it only through getPicBig and setPicBig;
     * toString leaves it out.
     */
    private String picBig;

    /**
     * Has no accessor, is not part of toString, and starts as false until someone writes the field
     * directly.
     */
    public boolean newDiscuss;


    public String getTheContentUrl() {
        return theContentUrl;
    }

    public int getFileId() {
        return fileId;
    }

    public int getArticleType() {
        return articleType;
    }

    public String getVersion() {
        return version;
    }

    public String getTheShareUrl() {
        return theShareUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getContent() {
        return content;
    }

    public int getCountDiscuss() {
        return countDiscuss;
    }

    public int getCountPraise() {
        return countPraise;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getIsAnswered() {
        return isAnswered;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that edits it changes this bean's
     * contents.
     */
    public ArrayList<String> getPics() {
        return pics;
    }

    public String getStatus() {
        return status;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public int getEvaluation() {
        return evaluation;
    }

    public String getRegionName() {
        return regionName;
    }

    public int getRegionId() {
        return regionId;
    }

    public String getDepartment() {
        return department;
    }

    public int getDepartmentID() {
        return departmentID;
    }

    public String getRealName() {
        return realName;
    }

    public String getPhone() {
        return phone;
    }

    public String getPicBig() {
        return picBig;
    }

    public void setTheContentUrl(String theContentUrl) {
        this.theContentUrl = theContentUrl;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setTheShareUrl(String theShareUrl) {
        this.theShareUrl = theShareUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCountDiscuss(int countDiscuss) {
        this.countDiscuss = countDiscuss;
    }

    public void setCountPraise(int countPraise) {
        this.countPraise = countPraise;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setIsAnswered(String isAnswered) {
        this.isAnswered = isAnswered;
    }

    /**
     * Stores the given reference as is; passing null makes getPics return null.
     */
    public void setPics(ArrayList<String> pics) {
        this.pics = pics;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public void setEvaluation(int evaluation) {
        this.evaluation = evaluation;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setDepartmentID(int departmentID) {
        this.departmentID = departmentID;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPicBig(String picBig) {
        this.picBig = picBig;
    }

    /**
     * Prints fileId first, then the other fields in the order listed here, not the declaration
     * order. Null strings show as 'null' inside quotes. currentStatus is printed without quotes,
     * and picBig, aStatus and newDiscuss do not appear at all.
     */
    @Override
    public String toString() {
        return "DorveVoBean{" +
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
                ", countPraise=" + countPraise +
                ", imageUrl='" + imageUrl + '\'' +
                ", groupId=" + groupId +
                ", groupName='" + groupName + '\'' +
                ", isAnswered='" + isAnswered + '\'' +
                ", pics=" + pics +
                ", status='" + status + '\'' +
                ", currentStatus=" + currentStatus +
                ", isOpen=" + isOpen +
                ", evaluation=" + evaluation +
                ", regionName='" + regionName + '\'' +
                ", regionId=" + regionId +
                ", department='" + department + '\'' +
                ", departmentID=" + departmentID +
                ", realName='" + realName + '\'' +
                ", phone='" + phone + '\'' +
                '}';
    }

    /**
     * A non-static inner class: creating one with new needs an enclosing DorveVoBean, and it does
     * not implement Serializable.
     */
    public class DorveVoResponse {

        /**
         * Starts as null until a caller or a deserializer assigns it.
         */
        public List<DorveVoBean> list;

    }

}
