/*
 * Response wrapper that holds code, status, two separate text fields msg and message, and a list
 * of DataBean question-and-answer records. None of these fields are linked. Each getter returns
 * exactly what its setter stored, and the data list is shared by reference, not copied. Reading
 * the first record means calling getData().get(0), and data stays null until setData runs.
 */
package com.galvovex.product.memberCenter.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without declaring serialVersionUID, so the serialization runtime derives
 * one from the class shape. Adding, removing or retyping fields changes that value, and streams
 * written before such a change are then rejected on read with InvalidClassException.
 */
public class MySubscribeAsk implements Serializable {

    /**
     * code and status are two independent ints, both 0 when absent. The class does not derive one
     * from the other or decide which of them signals success.
     */
    private int code;
    /**
     * msg and message are separate fields, and setting one leaves the other untouched, so a reader
     * may need to check both.
     */
    private String msg;
    private String message;
    private int status;
    /**
     * Records keep the order given to setData. No sorting by questionTime or questionId happens
     * here.
     */
    private List<DataBean> data;


    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * One record of eighteen independent fields: the question-side fields, the answer-side fields,
     * status and xyID. When the answer-side setters are never called, those Strings stay null and
     * those ints stay 0.
     */
    public static class DataBean {

        private String answer;
        /**
         * answerDuration and questionDuration are plain ints, and this class fixes no unit for
         * them.
         */
        private int answerDuration;
        /**
         * answerTime and questionTime are raw Strings that are never parsed here. Comparing them
         * as Strings is lexicographic and is chronological only when the text format makes the two
         * orders agree.
         */
        private String answerTime;
        private int answerType;
        private String answererIcon;
        private int answererID;
        private String answererName;
        private String question;
        private int questionDuration;
        private int questionId;
        private String questionTime;
        private int questionType;
        private String questionerIcon;
        private int questionerID;
        private String questionerName;
        private String questionerPhone;
        /**
         * Separate from the outer MySubscribeAsk status. The two values are never compared or
         * copied into each other here.
         */
        private int status;
        private int xyID;

        public String getAnswer() {
            return answer;
        }

        public int getAnswerDuration() {
            return answerDuration;
        }

        public String getAnswerTime() {
            return answerTime;
        }

        public int getAnswerType() {
            return answerType;
        }

        public int getAnswererID() {
            return answererID;
        }

        public String getAnswererIcon() {
            return answererIcon;
        }

        public String getAnswererName() {
            return answererName;
        }

        public String getQuestion() {
            return question;
        }

        public int getQuestionDuration() {
            return questionDuration;
        }

        public int getQuestionId() {
            return questionId;
        }

        public String getQuestionTime() {
            return questionTime;
        }

        public int getQuestionType() {
            return questionType;
        }

        public int getQuestionerID() {
            return questionerID;
        }

        public String getQuestionerIcon() {
            return questionerIcon;
        }

        public String getQuestionerName() {
            return questionerName;
        }

        public String getQuestionerPhone() {
            return questionerPhone;
        }

        public int getStatus() {
            return status;
        }

        public int getXyID() {
            return xyID;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setAnswerDuration(int answerDuration) {
            this.answerDuration = answerDuration;
        }

        public void setAnswerTime(String answerTime) {
            this.answerTime = answerTime;
        }

        public void setAnswerType(int answerType) {
            this.answerType = answerType;
        }

        public void setAnswererID(int answererID) {
            this.answererID = answererID;
        }

        public void setAnswererIcon(String answererIcon) {
            this.answererIcon = answererIcon;
        }

        public void setAnswererName(String answererName) {
            this.answererName = answererName;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public void setQuestionDuration(int questionDuration) {
            this.questionDuration = questionDuration;
        }

        public void setQuestionId(int questionId) {
            this.questionId = questionId;
        }

        public void setQuestionTime(String questionTime) {
            this.questionTime = questionTime;
        }

        public void setQuestionType(int questionType) {
            this.questionType = questionType;
        }

        public void setQuestionerID(int questionerID) {
            this.questionerID = questionerID;
        }

        public void setQuestionerIcon(String questionerIcon) {
            this.questionerIcon = questionerIcon;
        }

        public void setQuestionerName(String questionerName) {
            this.questionerName = questionerName;
        }

        public void setQuestionerPhone(String questionerPhone) {
            this.questionerPhone = questionerPhone;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setXyID(int xyID) {
            this.xyID = xyID;
        }
    }
}
