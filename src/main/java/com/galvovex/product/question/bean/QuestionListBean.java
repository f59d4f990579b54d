/*
 * Holds one question-list entry with its title, content, answerer, counts, closed flags and
 * attachments. Several getters derive display values from it: counts become decimal strings,
 * closed flags become booleans, and the first attachment of type "1" is picked out as an image
 * URL. QuestionResponse groups a list of these entries with a subIDs string.
 */
package com.galvovex.product.question.bean;

import java.io.Serializable;
import java.util.List;

public class QuestionListBean implements Serializable {

    /**
     * A non-static inner class, so creating one requires an enclosing QuestionListBean instance.
     */
    public class QuestionResponse{
        public List<QuestionListBean> list;

        public String subIDs;

    }

    String answerer;

    public String answererIcon;

    String answererPicUrl;


    List<Attachments> attachments;

    String content;
    String group;
    String pubtime;
    String sourceType;
    private String status;
    String title;
    long version;
    int countAnswer;
    int countQuestion;
    int discussClosed;
    int fileId;
    int questionClosed;

    long countFan;


    public String getAnswerer() {
        return answerer;
    }

    public String getAnswererIcon() {
        return answererIcon;
    }

    public String getAnswererPicUrl() {
        return answererPicUrl;
    }

    public List<Attachments> getAttachments() {
        return attachments;
    }

    /**
     * Turns countFan into a decimal string, for example 1200 gives "1200". Both setAttentions(int)
     * and setCountFan(long) write this field.
     */
    public String getAttentions() {
        return ""+countFan;
    }

    public String getContent() {
        return content;
    }

    public long getCountFan() {
        return countFan;
    }

    public int getFileId() {
        return fileId;
    }

    /**
     * Returns the url of the first attachment whose type is exactly "1". A null list, an empty
     * list or no match gives "". The "1".equals order tolerates a null type, but a null element in
     * the list would throw NullPointerException.
     */
    public String getFirstImageUrl() {
        if(attachments != null && attachments.size() >0){
            for (Attachments attachment:
                 attachments) {
                if("1".equals(attachment.type)) {
                    return attachment.url;
                }
            }
        }
        return "";
    }

    public String getGroup() {
        return group;
    }

    public String getPubtime() {
        return pubtime;
    }

    /**
     * The string form of countQuestion, which is set through setQuestionCounts.
     */
    public String getQuestionCounts() {
        return ""+countQuestion;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public long getVersion() {
        return version;
    }

    /**
     * Only the exact value 1 means closed: 2 gives false here, while isQuestionClosed treats any
     * positive value, such as 2, as closed.
     */
    public boolean isDiscussClose(){
        return discussClosed == 1;
    }

    public boolean isQuestionClosed(){
        return  questionClosed >0;
    }

    public void setAnswerer(String answerer) {
        this.answerer = answerer;
    }

    public void setAnswererIcon(String answererIcon) {
        this.answererIcon = answererIcon;
    }

    public void setAnswererPicUrl(String answererPicUrl) {
        this.answererPicUrl = answererPicUrl;
    }

    public void setAttachments(List<Attachments> attachments) {
        this.attachments = attachments;
    }

    public void setAttentions(int attentions) {
        this.countFan = attentions;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCountFan(long countFan) {
        this.countFan = countFan;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }


    public void setGroup(String group) {
        this.group = group;
    }

    public void setPubtime(String pubtime) {
        this.pubtime = pubtime;
    }

    public void setQuestionCounts(int questionCounts) {
        this.countQuestion = questionCounts;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    /**
     * A non-static inner class, so each instance holds a reference to its enclosing
     * QuestionListBean, and serializing an attachment also serializes that bean.
     */
    class Attachments implements Serializable {

        String type;
        String url;
    }

}
