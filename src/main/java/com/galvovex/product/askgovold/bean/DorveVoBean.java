/*
 * Holds one serializable record of ints, strings and a string array. It keeps public fields with
 * plain get and set accessors, and a toString prints every field. The nested DorveVoResponse wraps
 * a list of these records.
 */
package com.galvovex.product.askgovold.bean;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding, removing
 * or retyping a field changes it and stops earlier serialized instances from deserializing.
 */
public class DorveVoBean implements Serializable {

    /**
     * Every field is public, so code can read and write them directly as well as through the
     * accessors below. The accessors add no checks or conversion, so both paths behave the same.
     * Unset int fields read as 0, and unset String and array fields read as null.
     */
    public int fileId;
    public String version;
    public int articleType;
    public String theContentUrl;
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
    /**
     * isAnswered and status are kept as text, while currentStatus, isOpen and evaluation are ints.
     * No accessor converts between them, so callers must read each one in its own type.
     */
    public String isAnswered;
    public String status;
    public int currentStatus;
    public int isOpen;
    public int evaluation;
    public String regionName;
    public int regionId;
    public String department;
    public int departmentID;
    public String realName;
    public String phone;
    /**
     * May be null. toString handles that through Arrays.toString, which prints null.
     */
    public String[] pics;

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getArticleType() {
        return articleType;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public String getTheContentUrl() {
        return theContentUrl;
    }

    public void setTheContentUrl(String theContentUrl) {
        this.theContentUrl = theContentUrl;
    }

    public String getTheShareUrl() {
        return theShareUrl;
    }

    public void setTheShareUrl(String theShareUrl) {
        this.theShareUrl = theShareUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCountDiscuss() {
        return countDiscuss;
    }

    public void setCountDiscuss(int countDiscuss) {
        this.countDiscuss = countDiscuss;
    }

    public int getCountPraise() {
        return countPraise;
    }

    public void setCountPraise(int countPraise) {
        this.countPraise = countPraise;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getIsAnswered() {
        return isAnswered;
    }

    public void setIsAnswered(String isAnswered) {
        this.isAnswered = isAnswered;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public int getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(int evaluation) {
        this.evaluation = evaluation;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public int getDepartmentID() {
        return departmentID;
    }

    public void setDepartmentID(int departmentID) {
        this.departmentID = departmentID;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Returns the stored array itself, not a copy, so changes to its elements show up in this
     * bean.
     */
    public String[] getPics() {
        return pics;
    }

    /**
     * Keeps the caller's array reference, so later edits to that array change this bean too.
     */
    public void setPics(String[] pics) {
        this.pics = pics;
    }

    @Override
    public String toString() {
        // The field order here differs from declaration order: pics is printed right after
        // isAnswered. Strings are wrapped in single quotes, so a null prints as 'null', the same
        // as the literal text null. realName and phone are included, so logging this writes them
        // out.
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
                ", pics=" + Arrays.toString(pics) +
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
     * Wrapper whose list holds the parsed entries. It is a non-static inner class, so creating one
     * needs an enclosing DorveVoBean instance.
     */
    public class DorveVoResponse {
        /**
         * Null until assigned; nothing in this class fills it.
         */
        public List<DorveVoBean> list;
    }
}
