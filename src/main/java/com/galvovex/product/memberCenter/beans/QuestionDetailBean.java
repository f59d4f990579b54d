/*
 * Carries the details of one question and its answer as a mutable bean with thirty-one private
 * fields. Each field has a getter that returns the stored value and a setter that replaces it,
 * with no validation, parsing or derived values. Numeric fields start at 0 and object fields at
 * null until a setter runs, so a 0 or null cannot be told apart from a value that was never
 * supplied. Setters keep the given reference as is, so a caller still holding an object passed in
 * sees the same object the matching getter returns.
 */
package com.galvovex.product.memberCenter.beans;

import java.util.List;

public class QuestionDetailBean {

    private String nickName;
    private String askerSex;
    private String userName;
    private String askerPhone;
    /**
     * Like every int field here, this starts at 0 when unset, so 0 can also mean the value was
     * never supplied.
     */
    private int subjectID;
    private String portrait;
    private String publishtime;
    /**
     * A separate field from answername below. The two names differ only in the case of one letter,
     * and each has its own accessor pair, so setting one leaves the other unchanged.
     */
    private String answerName;
    private String title;
    private int fileId;
    private int countPraise;
    private String inviteIDS;
    private String content;
    private int questionContentType;
    private String userIcon;
    private int answerType;
    /**
     * Declared as Object, so it can hold any value, and every caller must check and cast it before
     * use.
     */
    private Object location;
    private String inviteName;
    private String answerID;
    /**
     * A long rather than an int, so it holds values beyond the int range; getVersion returns it
     * unchanged.
     */
    private long version;
    /**
     * An int, not a boolean, so any number can be stored; nothing in this class limits it to
     * particular values.
     */
    private int hasAnswer;
    private int questionContentDuration;
    private int countDiscuss;
    /**
     * Differs from answerName only in case; the two are independent fields.
     */
    private String answername;
    private String answerTime;
    private int questionIsInvited;
    private String answer;
    private int answerContentType;
    private int answerContentDuration;
    private int answerStatus;
    /**
     * A wildcard list: setAttachments accepts a list of any element type, and elements read
     * through getAttachments come back typed as Object.
     */
    private List<?> attachments;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAskerSex() {
        return askerSex;
    }

    public void setAskerSex(String askerSex) {
        this.askerSex = askerSex;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAskerPhone() {
        return askerPhone;
    }

    public void setAskerPhone(String askerPhone) {
        this.askerPhone = askerPhone;
    }

    public int getSubjectID() {
        return subjectID;
    }

    public void setSubjectID(int subjectID) {
        this.subjectID = subjectID;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public String getAnswerName() {
        return answerName;
    }

    public void setAnswerName(String answerName) {
        this.answerName = answerName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public int getCountPraise() {
        return countPraise;
    }

    public void setCountPraise(int countPraise) {
        this.countPraise = countPraise;
    }

    public String getInviteIDS() {
        return inviteIDS;
    }

    public void setInviteIDS(String inviteIDS) {
        this.inviteIDS = inviteIDS;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getQuestionContentType() {
        return questionContentType;
    }

    public void setQuestionContentType(int questionContentType) {
        this.questionContentType = questionContentType;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public int getAnswerType() {
        return answerType;
    }

    public void setAnswerType(int answerType) {
        this.answerType = answerType;
    }

    /**
     * Returns the same reference that setLocation stored, without copying or casting it.
     */
    public Object getLocation() {
        return location;
    }

    public void setLocation(Object location) {
        this.location = location;
    }

    public String getInviteName() {
        return inviteName;
    }

    public void setInviteName(String inviteName) {
        this.inviteName = inviteName;
    }

    public String getAnswerID() {
        return answerID;
    }

    public void setAnswerID(String answerID) {
        this.answerID = answerID;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public int getHasAnswer() {
        return hasAnswer;
    }

    public void setHasAnswer(int hasAnswer) {
        this.hasAnswer = hasAnswer;
    }

    public int getQuestionContentDuration() {
        return questionContentDuration;
    }

    public void setQuestionContentDuration(int questionContentDuration) {
        this.questionContentDuration = questionContentDuration;
    }

    public int getCountDiscuss() {
        return countDiscuss;
    }

    public void setCountDiscuss(int countDiscuss) {
        this.countDiscuss = countDiscuss;
    }

    public String getAnswername() {
        return answername;
    }

    public void setAnswername(String answername) {
        this.answername = answername;
    }

    public String getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(String answerTime) {
        this.answerTime = answerTime;
    }

    public int getQuestionIsInvited() {
        return questionIsInvited;
    }

    public void setQuestionIsInvited(int questionIsInvited) {
        this.questionIsInvited = questionIsInvited;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getAnswerContentType() {
        return answerContentType;
    }

    public void setAnswerContentType(int answerContentType) {
        this.answerContentType = answerContentType;
    }

    public int getAnswerContentDuration() {
        return answerContentDuration;
    }

    public void setAnswerContentDuration(int answerContentDuration) {
        this.answerContentDuration = answerContentDuration;
    }

    public int getAnswerStatus() {
        return answerStatus;
    }

    public void setAnswerStatus(int answerStatus) {
        this.answerStatus = answerStatus;
    }

    /**
     * Returns the stored list itself, so changes made through the result also change this bean's
     * attachments.
     */
    public List<?> getAttachments() {
        return attachments;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes made through that list are
     * visible via getAttachments. Passing null clears the field.
     */
    public void setAttachments(List<?> attachments) {
        this.attachments = attachments;
    }
}
