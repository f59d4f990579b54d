/*
 * Plain record for one question and its reply, with five Strings and two ints that read as null
 * and 0 until set.
 */
package com.galvovex.product.memberCenter.beans;

/**
 * The annotation makes the compiler warn wherever this class is used outside other deprecated
 * code. The class itself keeps working unchanged.
 */
@Deprecated
public class MyQuestion {

    private String answer;        //回复内容
    private String answerTime;  //回复时间
    private int filedId;          //附件id
    private int topicID;        //话题id


    private String question;    //提问内容

    private String answerer;    //回复者名称
    private String answererIcon;    //回复者头像

    /**
     * Returns whatever setAnswer stored, or null if it was never called. No trimming or default
     * text is applied.
     */
    public String getAnswer() {
        return answer;
    }

    public String getAnswerTime() {
        return answerTime;
    }

    public String getAnswerer() {
        return answerer;
    }

    public String getAnswererIcon() {
        return answererIcon;
    }

    public int getFiledId() {
        return filedId;
    }

    public String getQuestion() {
        return question;
    }

    public int getTopicID() {
        return topicID;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAnswerTime(String answerTime) {
        this.answerTime = answerTime;
    }

    public void setAnswerer(String answerer) {
        this.answerer = answerer;
    }

    public void setAnswererIcon(String answererIcon) {
        this.answererIcon = answererIcon;
    }

    public void setFiledId(int filedId) {
        this.filedId = filedId;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setTopicID(int topicID) {
        this.topicID = topicID;
    }
}
