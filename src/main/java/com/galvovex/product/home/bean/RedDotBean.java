/*
 * Holds nine boolean flags, a message time string and a list of unknown element type, each with a
 * plain getter and setter and no checks. Flags read false and the other two read null until set.
 */
package com.galvovex.product.home.bean;

import java.util.List;

public class RedDotBean {

    private boolean entry;
    /**
     * Each flag is independent, so setting one never changes another.
     */
    private boolean discussReplay;
    private boolean feedBackReply;
    private boolean trace;
    private boolean xyQuestion;
    private boolean qa;
    private boolean subjectAns;
    private boolean subjectQA;
    private boolean tipoffReply;
    /**
     * Kept as text, with no date parsing or format check in this class.
     */
    private String messageTime;
    /**
     * Typed List<?>, so elements come out only as Object and need a cast, and the setter accepts a
     * list of any element type.
     */
    private List<?> columns;

    public boolean isEntry() {
        return entry;
    }

    public void setEntry(boolean entry) {
        this.entry = entry;
    }

    public boolean isDiscussReplay() {
        return discussReplay;
    }

    public void setDiscussReplay(boolean discussReplay) {
        this.discussReplay = discussReplay;
    }

    public boolean isFeedBackReply() {
        return feedBackReply;
    }

    public void setFeedBackReply(boolean feedBackReply) {
        this.feedBackReply = feedBackReply;
    }

    public boolean isTrace() {
        return trace;
    }

    public void setTrace(boolean trace) {
        this.trace = trace;
    }

    public boolean isXyQuestion() {
        return xyQuestion;
    }

    public void setXyQuestion(boolean xyQuestion) {
        this.xyQuestion = xyQuestion;
    }

    public boolean isQa() {
        return qa;
    }

    public void setQa(boolean qa) {
        this.qa = qa;
    }

    public boolean isSubjectAns() {
        return subjectAns;
    }

    public void setSubjectAns(boolean subjectAns) {
        this.subjectAns = subjectAns;
    }

    public boolean isSubjectQA() {
        return subjectQA;
    }

    public void setSubjectQA(boolean subjectQA) {
        this.subjectQA = subjectQA;
    }

    public boolean isTipoffReply() {
        return tipoffReply;
    }

    public void setTipoffReply(boolean tipoffReply) {
        this.tipoffReply = tipoffReply;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(String messageTime) {
        this.messageTime = messageTime;
    }

    /**
     * Returns the stored list itself, or null if it was never set, so callers must check before
     * iterating.
     */
    public List<?> getColumns() {
        return columns;
    }

    public void setColumns(List<?> columns) {
        this.columns = columns;
    }
}
